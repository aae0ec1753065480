/*
 * Groups immutable data classes for a response whose single Data object bundles Core, Manag and
 * UserInfo sections with a Status.
 */
package com.ixdavio.supplier.model

class OAMainBean {
    data class MainData(val data: Data,val status:Status)
    data class Data(val core: Core, val manag: Manag, val user_info: UserInfo)

    /**
     * Core pairs Double amounts for month and today with Int shop counts.
     */
    data class Core(
        val month: Double,
        val month_mean: Double,
        val month_valid_shops: Int,
        val today: Double,
        val today_shops: Int,
        val today_valid_shops: Int
    )

    data class Manag(val all_est: Double, val month_est: Double, val today_est: Double)
    data class UserInfo(val nick_name: String, val shop_id: String, val user_id: String, val user_name: String,val user_rank:String,val headimg:String)
}

/*
 * Mutable data holders: MainData wraps a list of Data records with a Status, and each Data holds
 * per-user strings and integer sums.
 */
package com.ixdavio.supplier.model

class BabyBean {
    data class MainData(
        var data: List<Data>,
        var status: Status
    )
    data class Data(
        var fensi_sum: Int,
        var headimgurl: String,
        var is_fenxiao: String,
        var name: String,
        var reg_time: String,
        var user_id: String,
        var shop_sum: Int,
        var vip_sum: Int
    )

}

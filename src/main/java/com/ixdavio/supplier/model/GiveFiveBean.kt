/*
 * Models a response with a bonus id, a message and user details, beside a Status.
 */
package com.ixdavio.supplier.model

class GiveFiveBean {
    data class MainData(
        val data: Data,
        val status: Status
    )

    data class Data(
        val bonus_id: String,
        val msg: String,
        val user_info: UserInfo
    )

    /**
     * user_id is a String, not a number.
     */
    data class UserInfo(
        val headimgurl: String,
        val mobile_phone: String,
        val nickname: String,
        val user_id: String
    )
}

/*
 * MainData pairs a code and message with a list of Data entries, each holding a user id, nickname
 * and head image.
 */
package com.ixdavio.supplier.model

/// 获取直播间管理人员信息
class LiveManagementUserBean {
    data class MainData(
        val `data`: List<Data>,
        val code: Int,
        val message: String
    )

    data class Data(
        val headimg: String,
        val nick_name: String,
        val user_id: Int
    )
}

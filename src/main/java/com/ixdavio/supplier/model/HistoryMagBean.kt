/*
 * Models a response whose data list holds history messages, each with sender profile, text and a
 * Long timestamp.
 */
package com.ixdavio.supplier.model

//历史消息记录实体类
class HistoryMagBean {
    data class MainData(
        val code: Int,
        val `data`: List<Data>,
        val message: String
    )

    data class Data(
        val headimg: String,
        val message: String,
        val nickname: String,
        val time: Long,
        val user_id: String,
        val is_anchor:String
    )
}

/*
 * Holds the shape of a response whose MainData carries a numeric code, a message and a list of
 * Data records.
 */
package com.ixdavio.supplier.model

class PlayerListBean {

    data class MainData(
        val code: Int,
        val data: List<Data>,
        val message: String
    )

    /**
     * Data keeps both createTime and create_time as separate Int fields. Content is typed Any, so
     * callers must check its type before use.
     */
    data class Data(
        val content: Any,
        val cover: String,
        val createTime: Int,
        val create_time: Int,
        val direction: Int,
        val gId: String,
        val id: Int,
        val isBuy: Boolean,
        val maxMemberNum: Int,
        val mediaFormat: Int,
        val memberNum: Int,
        val praise: Int,
        val price: String,
        val publish_url: String,
        val shareCover: String,
        val state: Int,
        val streamId: Int,
        val title: String,
        val uId: Int,
        val userId: Int,
        val userName: String,
        val userPortrait: String
    )
}

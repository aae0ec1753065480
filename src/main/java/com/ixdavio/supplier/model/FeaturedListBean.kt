/*
 * Declares plain data classes with no logic of their own: MainData pairs an integer code and a
 * message with a list of Data entries, and each Data entry carries its own list of Product
 * entries.
 */
package com.ixdavio.supplier.model

/**
 * Has no members of its own and only groups the nested classes under one name.
 */
class FeaturedListBean {

    data class MainData(
            val code: Int,
            val data: List<Data>,
            val message: String
    )

    /**
     * Only memberNum, yuyue, is_sub, video_start_time, video_close_time and lastId are var, so
     * they alone can change after construction.
     */
    data class Data(
        val content: String,
        val cover: String,
        val createTime: Int,
        val direction: Int,
        val gId: String,
        val id: String,
        val userHeadimg: String,
        val is_stopped: Int,
        val maxMemberNum: Int,
        val mediaFormat: Int,
        var memberNum: String,
        var yuyue: String,
        val praise: Long,
        val price: String,
        val products: ArrayList<Product>,
        val shareCover: String,
        val start_time: Long,
        val streamId: Int,
        val target_url: String,
        val title: String,
        val uId: Int,
        val userId: Int,
        val userName: String,
        val userPortrait: String,
        var is_sub: Boolean,
        var video_start_time: String,
        var video_close_time: String,
        var lastId: String
    )

    /**
     * Keeps the price as a String, as Data does.
     */
    data class Product(
        val cover: String,
        val id: Int,
        val name: String,
        val price: String
    )
}

/*
 * Nested immutable data classes hold a live room response: MainData wraps a status code and
 * message around Data, which pairs a list of Good items with one RoomInfo.
 */
package com.ixdavio.supplier.model

// 获取直播间的信息
class LiveInfoBean {
    data class MainData(
        val code: Int,
        val data: Data,
        val message: String
    )

    data class Data(
        val goods: List<Good>,
        val room_info: RoomInfo
    )

    /**
     * Both prices are strings, while goods_id and goods_number are Int, so price arithmetic needs
     * a conversion first.
     */
    data class Good(
        val goods_id: Int,
        val goods_img: String,
        val goods_name: String,
        val goods_number: Int,
        val promote_price: String,
        val shop_price: String
    )

    data class RoomInfo(
        val cover: String,
        val createTime: Long,
        val gId: String,
        val id: Int,
        val maxMemberNum: String,
        val mediaFormat: Int,
        val praise: String,
        val price: String,
        val start_time: Long,
        val status: Int,
        val streamId: Int,
        val title: String,
        val uId: Int,
        val userId: Int,
        val userName: String,
        val userPortrait: String
    )
}

/*
 * Plain data holders describing one nested record: MainData wraps a Data payload and a Status, and
 * Data pairs a Group of Recommend entries with a list of Info items, each carrying one Goods. The
 * classes hold only mutable properties and contain no logic.
 */
package com.ixdavio.supplier.model

/**
 * FindBean declares no members of its own and only groups the nested classes under one name.
 */
class FindBean {

    data class MainData(
        var `data`: Data,
        var status: Status
    )

    data class Data(
        var group: Group,
        var info: List<Info>
    )

    data class Status(
        var succeed: Int
    )

    data class Group(
        var recommend: List<Recommend>
    )

    data class Info(
        var admin_id: String,
        var content: String,
        var create_time: String,
        var down_num: String,
        var goods: Goods,
        var group_id: String,
        var img: ArrayList<String>,
        var imgsize: List<List<String>>,
        var info_id: String,
        var info_status: String,
        var material_id: String,
        var share_num: String,
        var title: String,
        var topic_type: String,
        var writer_head_img: String,
        var writer_id: String,
        var writer_name: String,
        var video_url: String,
        var video_cover_url: String
    )

    data class Goods(
        var goods_id: String,
        var goods_name: String,
        var goods_thumb: String,
        var now_price: String,
        var split_money: Double
    )

    data class Recommend(
        var background_img: String,
        var description: String,
        var group_name: String,
        var head_img: String,
        var id: String,
        var is_join: String
    )


}

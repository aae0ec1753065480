/*
 * Nested data classes that only hold values: MainData pairs a list of Data entries with a Status,
 * and each Data entry carries one Goods plus text, images and counts.
 */
package com.ixdavio.supplier.model

class GroupDetailBean {
    data class MainData(
        var data: List<Data>,
        var status: Status
    )

    data class Status(
        var succeed: Int
    )

    /**
     * All twelve fields are non-null, so every Data instance needs a Goods and both image lists,
     * even if empty.
     */
    data class Data(
        var content: String,
        var create_time: String,
        var down_num: String,
        var goods: Goods,
        var img: ArrayList<String>,
        var imgsize: List<List<String>>,
        var info_id: String,
        var share_num: String,
        var title: String,
        var writer_head_img: String,
        var writer_name: String,
        var video_url: String
    )


    data class Goods(
        var goods_id: String,      //商品id
        var goods_name: String,    //商品名称
        var goods_thumb: String,   //商品图片
        var now_price: String,     //商品价格
        var split_money: Double    //返利
    )
}

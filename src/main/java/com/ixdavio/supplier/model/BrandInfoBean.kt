/*
 * Shapes a brand detail response: MainData pairs a Data payload with a Status, and Data holds the
 * brand's own fields plus its Good list.
 */
package com.ixdavio.supplier.model

class BrandInfoBean {

    data class MainData(
        val data: Data,
        var status: Status,
    )

    data class Data(
        val goods: List<Good>,
        val brand_id: String,
        val brand_img: String,
        val brand_log: String,
        val brand_name: String,
        val sell_number: String,
        val is_onshelf: String,//是否上架
    )

    /**
     * Unlike Data, every field here is var, so an item can be edited in place after it is built.
     */
    data class Good(
        var cat_id: String,
        var ghost_count: Int,
        var goods_img: String,
        var goods_name: String,
        var goods_number: String,
        var goods_thumb: String,
        var id: String,
        var market_price: String,
        var promote_price: String,
        var shop_price: String,
        var tag: List<String>,
        var url: String,
        var split_money: String,//分钱的钱
        var is_onshelf: String,//是否上架
        var share_url: String,
    )
}

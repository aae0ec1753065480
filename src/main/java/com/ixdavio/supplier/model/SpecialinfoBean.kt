package com.ixdavio.supplier.model

/**
 * Nests the response tree: MainData holds Data, Data holds Goods groups, and each group holds Good
 * items.
 */
class SpecialinfoBean {

    /**
     * The data property can be replaced after construction, but status cannot.
     */
    data class MainData(
            var data: Data,
            val status: Status)

    data class Data(
            var banner: List<BannerAd>,
            var goods_list: List<Goods>,
            var title: String)

    /**
     * A named group with an integer id and its own list of items.
     */
    data class Goods(
            var goods: List<Good>,
            var id: Int,
            var name: String)

    /**
     * All fields are Strings, prices, dates and flags included, so numeric or date use needs
     * parsing first.
     */
    data class Good(
            var goods_brief: String,
            var goods_id: String,
            var goods_name: String,
            var goods_name_style: String,
            var goods_thumb: String,
            var is_best: String,
            var is_hot: String,
            var is_new: String,
            var market_price: String,
            var org_price: String,
            var original_img: String,
            var promote_end_date: String,
            var promote_price: String,
            var promote_start_date: String,
            var shop_price: String,
            var url: String,
            var split_money:String
    )
}

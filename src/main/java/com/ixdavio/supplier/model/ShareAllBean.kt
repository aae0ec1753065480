/*
 * Plain data holders for share results: MainDataBanner pairs a DataBanner, which carries a brand
 * Info, with a Status, and MainData pairs a Data, which carries a GoodsView, with a Status.
 */
package com.ixdavio.supplier.model

/**
 * Has no members of its own; the nested data classes are not inner, so they are built without a
 * ShareAllBean instance, as ShareAllBean.MainData(...).
 */
class ShareAllBean {
    data class MainDataBanner(
        val data: DataBanner,
        val status: Status
    )

    data class MainData(
            var data: Data,
            var status: Status
    )

    /**
     * Only longimg and qrcode are var here, so they alone can be reassigned after construction.
     */
    data class DataBanner(
        val info: Info
            , val mini_app_username
            : String,
        val mini_path: String,
        val url: String,
        var longimg: String,
        var qrcode: String

        )


    /**
     * share_img is the only read-only field in Data.
     */
    data class Data (
            var goodsView: GoodsView,
            var goods_url: String,
            var link: String,
            var mini_path: String,
            var qrcode: String,
            var mini_app_username: String,
            val share_img: String
    )

    data class GoodsView(
            var goods_img: String,
            var goods_name: String,
            var goods_thumb_img: String,
            var market_price: String,
            var shop_price: String,
            var split_money: String,
            var desc: String
    )
    data class Info(
        val brand_img: String,
        val brand_name: String,
        val desc: String,
        val id: String,
        val img: String,
        val logo: String,
        val name:String
    )

}

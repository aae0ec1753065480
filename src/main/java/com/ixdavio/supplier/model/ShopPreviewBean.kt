/*
 * Nested immutable data classes under ShopPreviewBean describe a shop preview: store details,
 * slideshow entries, brand groups and single goods, wrapped together with a status.
 */
package com.ixdavio.supplier.model

class ShopPreviewBean {
    /**
     * Top-level wrapper: both fields are non-null, so a value exists only when data and status are
     * both supplied.
     */
    data class MainData(
        val data: Data,
        val status: Status
    )

    data class Data(
        val brand_group: List<BrandGroup>,
        val singleGoods: List<SingleGood>,
        val slideshow: List<Slideshow>,
        val storeInfo: StoreInfo
    )

    data class StoreInfo(
        val shop_desc: String,
        val shop_headimg: String,
        val shop_img: String,
        val shop_name: String
    )

    /**
     * is_belong is kept as a String, not a Boolean.
     */
    data class Slideshow(
        val ad_img: String,
        val ad_link: String,
        val ad_name: String,
        val is_belong: String
    )

    data class BrandGroup(
        val brand_desc: String,
        val brand_id: String,
        val brand_img: String,
        val brand_logo: String,
        val brand_name: String,
        val brand_url: String,
        val id: String
    )

    /**
     * Prices, goods_number and split_money are Strings, so they must be parsed before any
     * arithmetic; tag may be an empty list.
     */
    data class SingleGood(
        val goods_id: String,
        val goods_img: String,
        val goods_name: String,
        val goods_number: String,
        val goods_thumb: String,
        val id: String,
        val market_price: String,
        val promote_price: String,
        val shop_price: String,
        val split_money: String,
        val tag: List<String>,
        val url: String
    )
}

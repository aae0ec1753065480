/*
 * Nested data classes model a response envelope whose Data payload holds brand groups, a goods
 * list and a time window.
 */
package com.ixdavio.supplier.model

/**
 * The outer class has no members of its own; it only groups the nested types.
 */
class ShouyeRobNewBean {


    data class MainData(
        val data: Data, val code: Int, val message: String
    )

    data class Data(
        val brand: List<BrandBean>,
        val cat_id: Int,
        val goods: List<Good>,
        val show_message: String,
        val time_info: TimeInfo

    )


    data class TimeInfo(
        val current_time: Long, val end_time: Long, val start_time: Long
    )


    /**
     * is_onshelf is the only var, so a Good's shelf state can change in place; prices and
     * goods_number are held as strings.
     */
    data class Good(
        val cat_id: String,
        val ghost_count: Int,
        val goods_name: String,
        val goods_number: String,
        val goods_thumb: String,
        val id: String,
        var is_onshelf: String,
        val promote_price: String,
        val shop_price: String,
        val split_money: String,
        val tag: List<String>
    )


    data class BrandBean(
        val brand_goods: List<BrandGood>, val brand_id: String, val brand_img: String, val brand_name: String
    )

    /**
     * Same fields as Good minus is_onshelf, and every field is read-only.
     */
    data class BrandGood(
        val cat_id: String,
        val ghost_count: Int,
        val goods_name: String,
        val goods_number: String,
        val goods_thumb: String,
        val id: String,
        val promote_price: String,
        val shop_price: String,
        val split_money: String,
        val tag: List<String>
    )


}

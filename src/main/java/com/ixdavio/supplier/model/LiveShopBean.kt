/*
 * Nests a status wrapper around Data, which carries a Goods list plus five further string fields.
 */
package com.ixdavio.supplier.model

class LiveShopBean {
    data class MainData(
        val `data`: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val goods_list: List<Goods>,
        val goods_off_shelf: String,
        val goods_on_sale: String,
        val goods_on_sale_sum: String,
        val goods_off_shelf_sum: String,
        val add_url: String
    )

    /**
     * Each Goods entry keeps its price and edit fields as strings, while its two counts are
     * integers.
     */
    data class Goods(
        val ghost_count: Int,
        val goods_id: String,
        val goods_name: String,
        val goods_number: Int,
        val goods_thumb: String,
        val shop_price:String,
        val edit_goods:String
    )
}

/*
 * Holds cart data as nested data classes: MainData wraps a list of Data groups and a Status, and
 * each Data group owns a list of Goods. Only the var fields can change after construction.
 */
package com.ixdavio.supplier.model

class ShopCartBean {
    data class MainData(
            val data: List<Data>,
            val status: Status
    )

    /**
     * all_cheack is not derived here from the isCheckItem values in goods_list, so the two can
     * differ.
     */
    data class Data(
            val cart_type: String,
            val cart_type_name: String,
            val cart_type_name_img: String,
            val goods_list: List<Goods>,
            var all_cheack: Boolean
    )

    /**
     * Prices mix String and Double fields, so String amounts must be parsed before arithmetic.
     */
    data class Goods(
            val add_time: String,
            val expired_reason: String,
            val goods_attr: String,
            val goods_id: String,
            val goods_name: String,
            var goods_number: String,
            val goods_price: String,
            val goods_price_new: Double,
            val goods_sn: String,
            val goods_thumb: String,
            val is_diamond: String,
            val limited_buy_num: String,
            val market_price: String,
            val pid: String,
            val province_mo_num: Double,
            val province_mo_one: Double,
            val rec_id: String,
            val subtotal: String,
            val supplier_id: String,
            val suppliers_id: String,
            var isCheckItem: Boolean,
            var start_buy_num: String
    )
}

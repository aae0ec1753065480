/*
 * Nested data classes mirror a response tree: MainData wraps Data and Status, Data wraps Info, and
 * Info lists Good items.
 */
package com.ixdavio.supplier.model

class ShouyeRobBean {
    data class MainData(var data: Data, var status: Status)

    data class Data(var brandImg: Any, var info: Info)

    data class Info(var brand: Any, var goods: List<Good>, var start_time: String)

    data class Status(var succeed: Int)

    /**
     * Prices, ids and counts other than ghost_count are kept as strings; only split_money and
     * is_onshelf may be null.
     */
    data class Good(
            var cat_id: String, var end_time: String, var ghost_count: Int, var goods_name: String,
            var goods_number: String, var goods_thumb: String, var id: String, var market_price: String,
            var promote_price: String, var shop_price: String, var start_time: String, var split_money: String?,
            var is_onshelf: String?, var tag: List<String>, var url: String, var share_url: String
    )
}

/*
 * Models a goods cart as nested data classes: MainData pairs a list of Data groups with a Status,
 * and each Data group lists its Goods under a cart type.
 */
package com.ixdavio.supplier.model

class GoodsCarBean {
    data class MainData(
            var data: List<Data>,
            var status: Status
    )
    data class Data(
            var cart_type: String,
            var cart_type_name: String,
            var goods_list: List<Goods>

    )
    /**
     * Every field, including number, price and subtotal, is a String, so arithmetic on them needs
     * explicit parsing.
     */
    data class Goods(
        var add_time: String,
        var goods_attr: String,
        var goods_id: String,
        var goods_name: String,
        var goods_number: String,
        var goods_price: String,
        var goods_sn: String,
        var goods_thumb: String,
        var is_diamond: String,
        var pid: String,
        var rec_id: String,
        var subtotal: String,
        var suppliers_id: String
    )
    data class Status(
            var succeed: Int
    )
}

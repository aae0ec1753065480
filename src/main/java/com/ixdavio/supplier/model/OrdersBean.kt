/*
 * Holds data classes that mirror a nested order-list payload: MainData pairs a Data with a Status,
 * Data carries the list of Order records, and each Order carries its goods_list of
 * OrderGoodsChildBean entries alongside order, payment and shipping fields.
 */
package com.ixdavio.supplier.model

class OrdersBean {

    data class MainData(var data: OrdersBean.Data, var status: Status)

    data class Data(var orderList: List<Order>)

    /**
     * Every field is a String, amounts, counts and statuses included, so callers must parse them;
     * only goods_list, a list, and wuliu_shipping_no_sum, an Int, differ.
     */
    data class Order(
            var goods_list: List<OrderGoodsChildBean>,
            var order_id: String,
            var order_buyer: String,
            var order_sn: String,
            var order_status: String,
            var order_status_text: String,
            var order_time: String,
            var pay_status: String,
            var pay_status_text: String,
            var shipping_fee: String,
            var shipping_status: String,
            var shipping_status_text: String,
            var total_fee: String,
            var total_goods_number: String,
            var user_id: String,
            var wuliu_shipping_no_sum: Int,
            var shop_name: String,
            var icon:String
    )

    /**
     * One purchased item line; every property is a var except market_price, which is read-only
     * after construction.
     */
    data class Goods(
            var formated_goods_price: String,
            var formated_subtotal: String,
            var goods_attr: String,
            var goods_id: String,
            var goods_name: String,
            var goods_number: String,
            var goods_price: String,
            var goods_sn: String,
            var goods_thumb: String,
            var is_back: String,
            var product_id: String,
            var rec_id: String,
            var redirect_url: String,
            var split_money: String,
            var back_status: String,
            val market_price:String
    )


}

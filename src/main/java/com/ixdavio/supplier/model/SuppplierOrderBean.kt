/*
 * Holds nested data classes shaped like a supplier order list response. MainData wraps a Data
 * payload with a numeric code and a message. Data carries lastId and a list of Order. Each Order
 * lists its items as OrderGoodsChildBean. Goods, with its GoodsThumb, describes one ordered item
 * with its price, quantity and return fields.
 */
package com.ixdavio.supplier.model

import java.util.ArrayList

class SuppplierOrderBean {

    data class MainData(
        val `data`: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val lastId: String,
        val orderList: ArrayList<Order>
    )

    /**
     * Prices, counts and statuses are held as text except wuliu_shipping_no_sum. The two auction
     * flags default to "0" when the constructor is called without them.
     */
    data class Order(
        val goods_list: ArrayList<OrderGoodsChildBean>,
        val icon: String,
        val goods_id: String?,
        val order_buyer: String,
        val order_id: String,
        val order_sn: String,
        val order_status: String,
        val order_status_text: String,
        val order_time: String,
        val pay_status: String,
        val pay_status_text: String,
        val shipping_fee: String,
        val shipping_status: String,
        val shipping_status_text: String,
        val shop_name: String,
        val total_fee: String,
        val total_goods_number: String,
        val user_id: String?,
        val user_name: String?,
        val user_header_img: String?,
        val wuliu_shipping_no_sum: Int,
        val is_auction_order: String? = "0",
        val is_auction_order_create: String? = "0"
    )

    /**
     * dsf_order_sn and dsf_order_status are typed Any, so callers must check their runtime type
     * before using them.
     */
    data class Goods(
        val back_status: String,
        val dsf_order_sn: Any,
        val dsf_order_status: Any,
        val formated_goods_price: String,
        val formated_subtotal: String,
        val goods_attr: String,
        val goods_id: String,
        val goods_name: String,
        val goods_number: String,
        val goods_price: String,
        val goods_sn: String,
        val goods_thumb: GoodsThumb,
        val is_back: String,
        val market_price: String,
        val product_id: String,
        val rec_id: String,
        val redirect_url: String,
        val split_money: String,
        val status_back: String
    )

    data class GoodsThumb(
        val thumb_url: String
    )
}

/*
 * Models a nested order-list response: MainData carries a code, a message and Data, whose
 * orderList holds Order entries, each with its own goods_list.
 */
package com.ixdavio.supplier.model

import java.util.ArrayList

class OrderFromShopBean {
    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    )

    /**
     * Money, time, count and flag fields arrive as Strings, so callers must parse them before
     * comparing or adding.
     */
    data class Order(
        val goods_list: ArrayList<OrderGoodsChildBean>,
        val total_count: Int,
        val status: String,
        val money_paid: String,
        val order_time: String,
        val order_sn: String,
        val order_id: String,
        val user_name: String,
        val is_auction_order: String,
        val is_auction_order_create: String
    )

    data class Data(
        val orderList: ArrayList<Order>
    )
}

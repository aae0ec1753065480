/*
 * Nested data classes form one tree: MainData holds a Status and a Data, whose orderList holds
 * Order records, each with its own Goods list and one UserInfo.
 */
package com.ixdavio.supplier.model

class CustomerSeviceBean {

    data class MainData(
        var data: Data,
        var status: Status
    )

    data class Status(
        var succeed: Int
    )

    data class Data(
        var orderList: List<Order>
    )

    /**
     * Money amounts, times and statuses are kept as String, so any arithmetic or comparison needs
     * parsing first.
     */
    data class Order(
        var back_id: String,
        var back_sn: String,
        var goods_list: List<Goods>,
        var order_time: String,
        var refund_money: String,
        var shipping_status: String,
        var status_back: String,
        var url: String,
        var user_info: UserInfo
    )

    data class Goods(
        var back_goods_number: String,
        var back_goods_price: String,
        var goods_attr: String,
        var goods_name: String,
        var thumb: String
    )

    data class UserInfo(
        var tel: String,
        var user: String,
        var add_time: String,
        var url: String
    )
}

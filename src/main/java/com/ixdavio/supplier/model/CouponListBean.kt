/*
 * Nests the coupon-list data classes: MainData pairs a Data payload with a Status, and Data
 * carries the list of Bonu entries plus a separate count.
 */
package com.ixdavio.supplier.model

class CouponListBean {
    data class MainData(
        var data: Data,
        var status: Status
    )

    data class Data(
        var bonus: List<Bonu>,
        var count: Int
    )

    /**
     * Every field except is_belong is a non-null String, so amounts, dates and ids stay as text.
     */
    data class Bonu(
        var bonus_id: String,
        var goods_id_list: String,
        var min_goods_amount: String,
        var supplier_id: String,
        var type_money: String,
        var type_name: String,
        var use_end_date: String,
        var use_start_date: String,
        var used_time: String,
        var user_id: String,
        var type: String,
        var bonus_use_time: String,
        var bonus_type: String,
        var countdown: String,
        var bonus_use_con: String,
        var is_belong: Int,
        var ad_link: String
    )

    data class Status(
        var succeed: Int
    )
}

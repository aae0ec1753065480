/*
 * Declares nested data classes that form one tree of immutable values: MainData wraps a Data and a
 * Status, and Data pairs one OrderList with a list of Payment entries.
 */
package com.ixdavio.supplier.model

/**
 * Holds no state and only namespaces the nested classes, which are referenced as
 * PayOrderBean.MainData and so on.
 */
class PayOrderBean {

    data class MainData(val data: Data, val status: Status)
    data class Data(val orderList: OrderList, val paymentList: List<Payment>)
    /**
     * Fees and ids are non-null Strings, so any numeric value stays as text.
     */
    data class Payment(val format_pay_fee: String, val pay_code: String, val pay_id: String, val pay_name: String)
    /**
     * Amounts, times and statuses are all non-null Strings.
     */
    data class OrderList(val address: String, val city: String, val consignee: String, val country: String,
                val district: String, val formated_add_time: String, val formated_bonus: String,
                val formated_discount: String, val formated_expire_time: String, val formated_goods_amount: String,
                val formated_money_paid: String, val formated_order_amount: String, val formated_pay_time: String,
                val formated_shipping_fee: String, val formated_shipping_time_end: String,
                val formated_surplus: String, val formated_tb_money: String,
                val froms: String, val mobile: String, val order_amount: String, val order_id: String,
                val order_sn: String, val order_status: String, val pay_name: String,
                val pay_status: String, val pay_time: String, val province: String,
                val shipping_id: String, val shipping_status: String, val shipping_time_end: String,
                val user_id: String, val whosbuyer: String)
}

/*
 * Nested immutable data classes model a response: MainData wraps one Data with a code and message,
 * and Data carries money totals plus a list of Money entries.
 */
package com.ixdavio.supplier.model

class RecordSupplierShopBean {

    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val frozen_money: String,
        val money_list: List<Money>,
        val settled_money: String,
        val supplier_money: String,
        val bond_money: String,
    )

    /**
     * Amounts and times are all kept as String, so callers must parse them before doing
     * arithmetic.
     */
    data class Money(
        val order_id: String,
        val id: String,
        val add_time: String,
        val order_sn: String,
        val rebate_log_id: String,
        val result_money: String,
        val texts: String,
        val title: String,
        val type: String
    )

}

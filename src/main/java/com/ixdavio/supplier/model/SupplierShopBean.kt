/*
 * Models a supplier shop response as nested immutable data classes: MainData carries a code, a
 * message and Data, which groups the finance, profile, order-count, tool and backlog sections.
 * Amounts and counts are all held as strings.
 */
package com.ixdavio.supplier.model

class SupplierShopBean {
    data class MainData(
        val `data`: Data,
        val code: Int,
        val message: String
    )

    /**
     * back_log is the only nullable section, so only it may be absent.
     */
    data class Data(
        val sup_finance: SupFinance,
        val sup_info: SupInfo,
        val sup_order: SupOrder,
        val sup_tool: SupTool,
        val back_log: BackLog?
    )

    data class SupInfo(
        val header_img: String,
        val user_name: String
    )
    data class SupFinance(
        val bond_money: String,
        val not_set_money: String,
        val today_order_money: String,
        val today_order_sum: String,
        val user_money: String,
        val supplier_id:String
    )
    data class SupOrder(
        val await_pay_num: String,
        val await_ship_num: String,
        val back_order_num: String,
        val shipped_num: String,
        val back_order_url: String,
        
    )
    data class SupTool(
        val freigh_template: String
    )

    data class BackLog(
        val status: String
    )
}

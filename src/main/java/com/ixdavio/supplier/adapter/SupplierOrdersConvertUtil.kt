/*
 * Puts the order-status description supplied by OrderStatusUtil into item_order_flagTv; the status
 * value itself is not used.
 */
package com.ixdavio.supplier.adapter

import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.utils.tool.OrderStatusUtil

class SupplierOrdersConvertUtil(private val helper: MyBaseViewHolder) : OrderStatusUtil() {

    override fun getOrderStatus(status: ConstansTypeValue.ORDER_STATUS, orderDesc: String) {
        helper.setText(R.id.item_order_flagTv, orderDesc)
    }
}

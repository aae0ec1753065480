/*
 * Writes the order description string into item_order_flagTv of the given row holder and ignores
 * the status value passed with it.
 */
package com.ixdavio.supplier.adapter

import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.utils.tool.OrderStatusUtil

class OrderFromShopStatusHelper(private val helper: MyBaseViewHolder) : OrderStatusUtil() {

    override fun getOrderStatus(status: ConstansTypeValue.ORDER_STATUS, orderDesc: String) {
        helper.setText(R.id.item_order_flagTv, orderDesc);
    }
}

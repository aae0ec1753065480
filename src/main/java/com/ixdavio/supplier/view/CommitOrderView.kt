/*
 * Single no-argument callback that implementers use to create an order.
 */
package com.ixdavio.supplier.view

interface CommitOrderView {

    /**
     * 创建订单
     */
    fun onCreateOrder()
}

/*
 * Callback passing an OrderDetailBean goods item and whether it is an after-sale case.
 */
package com.ixdavio.supplier.view

import com.ixdavio.supplier.model.OrderDetailBean

interface IClikSaleView {


    /**
     * 售后
     */
    fun onClik(isAfterSale: Boolean, item: OrderDetailBean.Goods)
}

/*
 * Single no-argument callback telling a listener that goods selection changed.
 */
package com.ixdavio.supplier.view

interface BuyCarCheckView {

    /**
     * 选择商品
     */
    fun clikChildCheck()


}

/*
 * Callback passing a price as a string together with the isalipay flag.
 */
package com.ixdavio.supplier.view

interface IClikOrderView {

    /**
     * 回调
     */
    fun onClik(price:String,isalipay:Boolean)


}

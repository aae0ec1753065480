/*
 * Single callback passing one integer to the listener.
 */
package com.ixdavio.supplier.view

interface IClikLiveSetingDilogView {

    /**
     * 回调
     */
    fun onClik(itme: Int)

}

/*
 * Single callback with no arguments; the call itself is the whole signal.
 */
package com.ixdavio.supplier.view

interface IClikView {

    /**
     * 回调
     */
    fun onClik()


}

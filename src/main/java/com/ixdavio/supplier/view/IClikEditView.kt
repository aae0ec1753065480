/*
 * Single callback that hands one string of information back to the listener.
 */
package com.ixdavio.supplier.view

interface IClikEditView {

    /**
     * 回调
     */
    fun onClik(info: String)

}

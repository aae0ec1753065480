/*
 * Callback handing back two strings, cont and content, in that order.
 */
package com.ixdavio.supplier.view

interface IClikSecondView {


    /**
     * 回调
     */
    fun onClik(cont:String,content:String)


}

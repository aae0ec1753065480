/*
 * Single callback that delivers one result string to the listener.
 */
package com.ixdavio.supplier.view

interface IReturnView {

    /**
     * 回调
     */
    fun onMsgResult(result:String)


}

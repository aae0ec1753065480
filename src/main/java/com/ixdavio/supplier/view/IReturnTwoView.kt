/*
 * Two separate string result callbacks, so one listener can tell two kinds of result apart.
 */
package com.ixdavio.supplier.view

interface IReturnTwoView {

    /**
     * 回调
     */
    fun onMsgResult(result:String)



    fun onMsgTwoResult(result: String)
}

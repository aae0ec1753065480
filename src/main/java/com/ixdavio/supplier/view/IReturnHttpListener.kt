/*
 * Result and failure callbacks, each passing an integer item and a string.
 */
package com.ixdavio.supplier.view

interface IReturnHttpListener {

    /**
     * 回调
     */
    fun onMsgResult(item: Int, result: String)


    /**
     * 失败回调
     */
    fun onFail(item: Int, result: String)

}

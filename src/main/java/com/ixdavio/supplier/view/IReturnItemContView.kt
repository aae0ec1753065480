/*
 * Single callback passing an integer item, an integer cont and a result string.
 */
package com.ixdavio.supplier.view

interface IReturnItemContView {

    /**
     * 回调
     */
    fun onMsgResult(item:Int, cont: Int, result:String)


}

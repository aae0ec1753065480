/*
 * Single callback pairing an integer item with a result string.
 */
package com.ixdavio.supplier.view

interface IReturnItemView {

    /**
     * 回调
     */
    fun onMsgResult(item:Int,result:String)


}

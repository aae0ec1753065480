package com.ixdavio.supplier.view

/**
 * 具有两个回调事件的view、
 */
interface IRefreshHttpView {

    /**
     * 刷新
     */
    fun onMsgRefresh(result: String)


    /**
     * 加载更多
     */
    fun onMsgLoad(result: String)

}

package com.ixdavio.supplier.view

/**
 * 具有三个回调事件的view、
 */
interface IRefreshFailHttpView {


    /**
     * 网络失败回调
     */
    fun onFail(result: String)

    /**
     * 刷新回调
     */
    fun onMsgRefresh(result: String)

    /**
     * 加载回调
     */
    fun onMsgLoad(result: String)



}

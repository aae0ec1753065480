/*
 * Paged order loading, where load and refresh each take an Activity, an Int status and a page
 * number.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface IOrderPresenter {
    //加载
    fun doLoad(activity: Activity, status: Int,pager:Int)
    //刷新
    fun doRefresh(activity: Activity, status: Int,pager:Int)
}

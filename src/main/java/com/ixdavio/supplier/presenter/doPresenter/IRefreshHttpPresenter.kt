/*
 * Paged load and refresh contract filtered by one non-null info string and a page number.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface IRefreshHttpPresenter {


    //加载
    fun doLoad(activity: Activity, info: String, pager : Int)


    //刷新
    fun doRefresh(activity: Activity, info: String, pager : Int)
}

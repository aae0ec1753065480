/*
 * Paged load and refresh contract whose filters arrive as a non-null HashMap of strings, plus a
 * page number.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface IRefreshHttpMapPresenter {

    //加载
    fun doLoad(activity: Activity, info: HashMap<String,String>, pager:Int)

    //刷新
    fun doRefresh(activity: Activity, info: HashMap<String,String>, pager:Int)
}

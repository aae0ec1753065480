/*
 * Single request method taking an Activity, a nullable info string and an Int item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

/**
 * 请求网络请求的接口
 */
interface HttpItemContPresenter {
    fun doHttp(activity: Activity, info: String ?, item: Int)
}

/*
 * Activity request taking a nullable String map, plus an onDestory hook every implementer must
 * provide.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

/**
 * 请求网络请求的接口
 */
interface HttpItemPresenter {
    fun doHttp(activity: Activity, map: Map<String, String> ?, item: Int)
    //返回数据之后需要
    fun onDestory()
}

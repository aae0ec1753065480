/*
 * Minimal request contract: one method that needs only an Activity.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

/**
 * 请求网络请求的接口
 */
interface HttpPresenter {
    fun doHttp(activity: Activity)
}

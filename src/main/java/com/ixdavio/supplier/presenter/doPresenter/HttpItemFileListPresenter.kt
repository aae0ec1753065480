/*
 * Declares one download method taking a Context, a nullable URL list and an Int item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.content.Context

interface HttpItemFileListPresenter {/**
 * 请求网络请求的接口
 */

    fun downloadFileHttp(activity: Context, urlArry: List<String>?, item: Int)

}

/*
 * Requests the VIP data with the user token through a shared HTTP API and forwards each reply or
 * error, tagged with the caller's item number, to a nullable view. Once onDestory clears the view,
 * later callbacks do nothing.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemFailView

class BabyFansPresenter(
        var iReturnItemView: IReturnItemFailView?,
        override val basecontext: Activity
) : HttpItemPresenter, HttpBaseListRequestUtil {
    // Only the first request shows the loading dialog
    var isShow = true
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val  dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_MY_VIP, map, BaseApplication.Companion.USERTOKEN)
        // isShow is read here before being cleared, so the first call passes true and every later
        // call passes false.
        getJson(dataForMapAddToken, this, item,isShow)
        isShow = false
    }

    override fun onDestory() {
        iReturnItemView = null
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // A null message reaches the view as the text "null", because Kotlin's toString on a null
        // value returns that string.
        iReturnItemView?.onFail(item, errorMsg.toString())
    }

    override fun onSuccess(result: String?, item: Int) {
        iReturnItemView?.onMsgResult(item, result.toString())
    }
}

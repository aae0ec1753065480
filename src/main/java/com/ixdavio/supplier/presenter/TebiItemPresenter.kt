/*
 * Sends a parameter map with the user token to one fixed endpoint through getJson, with this
 * presenter as the callback, and passes each successful response, tagged with its item number, to
 * the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class TebiItemPresenter(private var iReturnItemView: IReturnItemView?, override val basecontext: Activity)
    : HttpItemPresenter, HttpBaseListRequestUtil {
    // Only the first request shows the progress indicator
    var isShow = true
    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    /**
     * Failures are dropped, and the view gets no call.
     */
    override fun onFault(errorMsg: String?, item: Int) {}
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                UrlUtil.STR_AUTOEDT,
                map,
                BaseApplication.USERTOKEN
        )
        getJson(observable, this, item, isShow)
        // Every later doHttp on this presenter runs without the indicator.
        isShow = false
    }

    override fun onDestory() {
        // Later responses then reach no view, because the safe call skips a null view.
        iReturnItemView = null
    }

}

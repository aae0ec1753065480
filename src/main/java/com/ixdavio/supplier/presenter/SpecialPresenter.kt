/*
 * Requests diamond data through the shared HTTP API with the user token and hands the outcome to
 * an optional view, tagged with the caller's item number. doHttp passes this object to getJson so
 * results can return through onSuccess or onFault, and onDestory drops the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemFailView

class SpecialPresenter(
    var iReturnItemView: IReturnItemFailView?,
    override val basecontext: Activity
) :
    HttpItemPresenter, HttpBaseListRequestUtil {
    // Only the first request shows the progress indicator
    var isShow = true
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val diamond = HttpMethods.getinstance().httpApi.getDataForMapAddToken(
            UrlUtil.STR_DIAMOND, map, BaseApplication.USERTOKEN
        )
        // isShow is read before being cleared, so only the first call passes true.
        getJson(diamond, this, item, isShow)
        isShow = false
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", not as null.
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onDestory() {
        // After this, the safe calls in onSuccess and onFault skip any late response.
        iReturnItemView = null
    }

    override fun onFault(errorMsg: String?, item: Int) {
        //获取失败
        iReturnItemView?.onFail(item, errorMsg.toString())
    }

}

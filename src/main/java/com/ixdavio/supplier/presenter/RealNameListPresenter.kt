/*
 * Posts a request map to the ID-card endpoint with the user token and forwards each result or
 * error, tagged with the caller's item number, to the listener until onDestory clears it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * 实名认证列表
 */
class RealNameListPresenter(var activity: Activity, var iReturnHttpListener: IReturnHttpListener?) : HttpItemPresenter, HttpBaseListRequestUtil {
    /**
     * Stays true only until the first doHttp returns, so one instance shows loading once.
     */
    var isShow = true
    override val basecontext: Activity
        get() = activity

    /**
     * A null result reaches the listener as the text "null", because toString is called on the
     * nullable value.
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnHttpListener?.onMsgResult(item, result.toString())

    }

    override fun onFault(errorMsg: String?, item: Int) {
        iReturnHttpListener?.onFail(item, errorMsg.toString())
    }

    override fun onDestory() {
        // After this, onSuccess and onFault quietly drop responses through the safe calls.
        iReturnHttpListener = null
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val observable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi
                .getDataForMapAddToken(UrlUtil.STR_ID_CARD, map, BaseApplication.USERTOKEN)
        // Only the first request shows the loading indicator
        getJson(observable, this as OnSuccessAndFaultListener, item, isShow)
        isShow = false
    }
}

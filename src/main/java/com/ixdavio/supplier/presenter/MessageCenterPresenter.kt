/*
 * Sends a form map to the news-box endpoint with the user token and hands each reply, with its
 * item number, to the attached view. getJson reports back through onSuccess or onFault, and after
 * onDestory the view is gone, so later replies are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody

class MessageCenterPresenter : HttpItemPresenter, HttpBaseListRequestUtil {
    private var iReturnItemView: IReturnItemView? = null
    override val basecontext: Activity
    var isShow = true

    constructor(iReturnItemView: IReturnItemView?, basecontext: Activity) {
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }

    override fun onDestory() {
        iReturnItemView = null
    }

    /**
     * A null result reaches the view as the text "null", since Kotlin's toString on a null
     * receiver returns that.
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    /**
     * Failures are ignored, so the view gets no callback for them.
     */
    override fun onFault(errorMsg: String?, item: Int) {}

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // The loading dialog is only shown for the first request
        var http: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_NEWS_BOX, map, BaseApplication.USERTOKEN)
        getJson(http, this, item, isShow)
        // This is cleared only after getJson has read it, and because it is public, callers may
        // set it back to true.
        isShow = false
    }
}

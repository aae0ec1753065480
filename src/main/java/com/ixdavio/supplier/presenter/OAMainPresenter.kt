/*
 * Sends an authenticated POST request chosen by an item code, and relays the reply or the error
 * text to a listener under that code. doHttp hands the call to getJson with this object as
 * callback; onDestory clears the listener so later replies are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

class OAMainPresenter(private var iReturnItemView: IReturnHttpListener?,
                      override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        when (item) {
            // Codes Int_ZREO and Int_TWO hit the same endpoint, and any unmatched code sends
            // nothing.
            Int_ZREO,Int_TWO -> {
                getJson(HttpMethods.getinstance().httpApi.postDataForMap(
                        UrlUtil.STR_VUSER_USER_RANK, map, BaseApplication.USERTOKEN),
                        this, item)
            }
            Int_ONE -> {
                getJson(HttpMethods.getinstance().httpApi.postDataForMap(
                        UrlUtil.STR_NEWS_BOX, map, BaseApplication.USERTOKEN),
                        this, item)
            }
        }
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the listener as the text "null".
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
       iReturnItemView?.onMsgResult(item, errorMsg.toString())
    }

    override fun onDestory() {
       iReturnItemView = null
    }
}

/*
 * Sends HTTP requests chosen by an item code and returns each raw response string to the attached
 * view, tagged with that code. doHttp adds the user token, passes this presenter to getJson, and
 * onSuccess forwards results until onDestory detaches the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class CouponFragmentPresenter(
    private var iReturnItemView: IReturnItemView?,
    override val basecontext: Activity
) : HttpItemPresenter, HttpBaseListRequestUtil {
    // Only the first default request shows the loading indicator
    var isShow = true

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", because toString is called on a
        // nullable String.
        if (iReturnItemView != null) iReturnItemView!!.onMsgResult(item, result.toString())
    }

    /**
     * Failures are ignored, so the view gets no callback for them.
     */
    override fun onFault(errorMsg: String?, item: Int) {}

    override fun onDestory() {
        // Later responses are then dropped instead of reaching the view.
        iReturnItemView = null
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if (Int_THREE == item) {
            val retrofitObservable = HttpMethods.getinstance().getHttpApi()
                .getDataForMapAddToken(UrlUtil.STR_AUTOEDT, map, BaseApplication.USERTOKEN)
            getJson(retrofitObservable, this, item, false)
        } else if (Int_FOUR == item) {
            val retrofitObservable = HttpMethods.getinstance().getHttpApi()
                .postDataForMap(UrlUtil.STR_USER_INFO_VIP, map, BaseApplication.USERTOKEN)
            getJson(retrofitObservable, this, item, false)
        } else {
            val retrofitObservable = HttpMethods.getinstance().getHttpApi()
                .getDataForMapAddToken(UrlUtil.STR_AUTOEDT, map,BaseApplication.USERTOKEN)
            getJson(retrofitObservable, this, item, isShow)
            // Cleared right after the call, so later default requests pass false even if this one
            // fails.
            isShow = false
        }
    }


}

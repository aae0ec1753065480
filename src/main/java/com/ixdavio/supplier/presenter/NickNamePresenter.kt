/*
 * Posts a parameter map with the user token to the user-info endpoint and hands the reply, tagged
 * with the caller's item code, to the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class NickNamePresenter(private var iReturnItemView: IReturnItemView?,override val basecontext: Activity) : HttpItemPresenter , HttpBaseRequestUtil {

    /**
     * Failures are ignored, so the view gets no callback.
     */
    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun onSuccess(result: String?, item: Int) {

        // A null result reaches the view as the text "null", since Kotlin's toString on null
        // returns that.
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val observable =  HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USERINFO_VIP, map,BaseApplication.USERTOKEN)
        getJson(observable, this, item)
    }

    override fun onDestory() {
        // Clearing the view turns any later callback into a no-op.
        iReturnItemView = null
    }
}

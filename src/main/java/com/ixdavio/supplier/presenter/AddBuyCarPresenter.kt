/*
 * Posts a cart-creation request built from the caller's form map and the stored user token; the
 * raw response reaches the view through onSuccess, tagged with the caller's item code.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class AddBuyCarPresenter(var iReturnItemView: IReturnItemView, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    override fun onSuccess(result: String?, item: Int) {
        // For a null result, toString() sends the text "null" to the view.
        iReturnItemView.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity,map: Map<String, String>?, item: Int) {

        var httpApi = HttpMethods.getinstance().httpApi

        // The not-null assertion throws if the shared instance has no httpApi.
        var observable = httpApi!!.postDataForMap(UrlUtil.STR_CART_CREATE,map, BaseApplication.USERTOKEN)

        // The item code is passed along so the callbacks can report with it.
        getNoJson(observable, this, item)
    }

    override fun onDestory() {
        TODO("Not yet implemented")
    }


}

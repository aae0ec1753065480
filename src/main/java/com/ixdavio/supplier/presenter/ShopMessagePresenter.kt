/*
 * Fetches shop details over HTTP with the stored user token and hands the response text to a
 * listener. doHttp passes this presenter to getJson as the callback, along with the item code, and
 * onSuccess forwards results to iReturnItemView until onDestory clears it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

import io.reactivex.Observable

import okhttp3.ResponseBody

class ShopMessagePresenter(iReturnItemView: IReturnHttpListener?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    var iReturnItemView: IReturnHttpListener? = null

    init {
        this.iReturnItemView = iReturnItemView
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Only the Int_ZREO item code starts a request; any other code does nothing.
        if (item == Int_ZREO) {
            val observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_VUSER_V_SHOP_DETAIL, map, BaseApplication.USERTOKEN)
            this.getJson(observable, this, item)
        }
    }


    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView != null) {
            // A null result reaches the listener as the text "null" through toString.
            iReturnItemView!!.onMsgResult(item, result.toString())
        }
    }

    override fun onDestory() {
        // After this, onSuccess finds no listener and drops any late result.
        iReturnItemView = null
    }

}

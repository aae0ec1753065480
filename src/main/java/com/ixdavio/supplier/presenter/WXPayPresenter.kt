/*
 * Posts payment requests for a view. doHttp sends the caller's map and the stored user token to
 * one of two payment endpoints, then passes the pending call, this object and the item number to
 * getJson.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class WXPayPresenter(var iReturnItemView: IReturnItemView?,
                     override val basecontext: Activity) :
        HttpItemPresenter, HttpBaseRequestUtil {


    /**
     * 微信支付网络请求
     */
    override fun doHttp(activity:Activity,map: Map<String, String>?, item: Int) {
        // The item value picks the endpoint and is forwarded unchanged to getJson, so the request
        // stays tagged with the number it was sent under.
        if (item == Int_ZREO) {
            getJson(HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_PAYMENT_RESPONSE, map, BaseApplication.USERTOKEN), this, item)
        } else {
            getJson(HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_PAYMENT_RESPONSE_WE, map, BaseApplication.USERTOKEN), this, item)
        }

    }


    override fun onDestory() {

    }

    override fun onSuccess(result: String?, item: Int) {

    }

    override fun onFault(errorMsg: String?, item: Int) {

    }
}

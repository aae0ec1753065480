/*
 * Sends the logistics requests for a view and passes their results back to it. doHttp maps an item
 * code to one of three endpoint URLs and builds a request from the given map plus the user token.
 * It then hands the request to getJsonProgressDialog with this presenter as the callback. Replies
 * arrive in onSuccess or onFault with the same item code, and are forwarded to the stored listener
 * until onDestory clears it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

class LogisticePresenter(
    iReturnItemView: IReturnHttpListener?,
    override val basecontext: Activity
) : HttpItemPresenter,
    HttpBaseRequestUtil {
    /**
     * Once onDestory sets this to null, both callbacks check it, so replies that arrive later are
     * dropped.
     */
    private var iReturnItemView: IReturnHttpListener? = iReturnItemView

    override fun onDestory() {
        iReturnItemView = null
    }

    /**
     * item==0: 物流公司
     * item==1: 物流列表
     * item==2: 单个物流
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Any other item value sends no request and never reaches either callback.
        if (Int_ZREO == item) {
            val observable =
                HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                    UrlUtil.STR_EXPRESS,
                    map,
                    BaseApplication.USERTOKEN
                )
            // Passing the same item code back lets the listener tell which of the three requests
            // answered.
            getJsonProgressDialog(activity, observable, this, Int_ZREO)
        } else if (Int_ONE == item) {
            val observable =
                HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                    UrlUtil.STR_DELIVERY,
                    map,
                    BaseApplication.USERTOKEN
                )
            getJsonProgressDialog(activity, observable, this, Int_ONE)
        } else if (Int_TWO == item) {
            val observable =
                HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                    UrlUtil.STR_DELIVERY_SINGLE,
                    map,
                    BaseApplication.USERTOKEN
                )
            getJsonProgressDialog(activity, observable, this, Int_TWO)
        }
    }

    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView != null) {
            // In Kotlin, toString on a null String yields "null", so the listener never receives a
            // null.
            iReturnItemView!!.onMsgResult(item, result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        if (iReturnItemView != null) {
            iReturnItemView!!.onFail(item, errorMsg.toString())
        }
    }
}

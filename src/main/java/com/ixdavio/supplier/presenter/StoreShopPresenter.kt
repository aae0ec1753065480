/*
 * Sends token-authenticated requests for shop details or user info, chosen by an item code, and
 * passes the outcome back to a view listener. doHttp builds the request from the shared
 * HttpMethods API and hands it to the inherited getJson, with this presenter as the success and
 * fault listener. onSuccess and onFault forward the item code and text to iReturnItemView, and
 * onDestory detaches that listener.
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

class StoreShopPresenter(
        var iReturnItemView: IReturnHttpListener?,
        override val basecontext: Activity
) : HttpItemPresenter, HttpBaseListRequestUtil {
    // Only the first request shows the loading indicator
    var isShow = true
    /**
     * These overrides only call the inherited defaults and add no behaviour.
     */
    override fun getJson(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int, isShowing: Boolean) {

        super.getJson(responsebody, succeslistener, item, isShowing)
    }
    override fun getJsonProgressDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int, isShowing: Boolean) {
        super.getJsonProgressDialog(context, responsebody, succeslistener, item, isShowing)
    }

    override fun getJsonProgressNoDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int, isShowing: Boolean) {
        super.getJsonProgressNoDialog(context, responsebody, succeslistener, item, isShowing)
    }

    override fun onSuccess(result: String?, item: Int) {
        // Calling toString on a null result passes the text "null" rather than throwing.
        iReturnItemView?.onMsgResult(item, result.toString())
    }
    override fun onFault(errorMsg: String?, item: Int) {
        iReturnItemView?.onFail(item, errorMsg.toString())
    }

    override fun onDestory() {
        // After this, the safe calls in onSuccess and onFault do nothing, so responses that arrive
        // later are dropped.
        iReturnItemView = null
    }
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val responsebody: Observable<ResponseBody>
        // Any item other than Int_ZREO or Int_ONE sends no request but still clears isShow.
        if (item == Int_ZREO) {
            responsebody = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_VUSER_V_SHOP_DETAIL, map, BaseApplication.USERTOKEN)
            getJson(responsebody, this, item, isShow)
        } else if (item == Int_ONE) {
            responsebody = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USERINFO, map, BaseApplication.USERTOKEN)
            getJson(responsebody, this, item, isShow)
        }
        // Cleared after every call, so a second doHttp passes false to getJson.
        isShow = false
    }
}

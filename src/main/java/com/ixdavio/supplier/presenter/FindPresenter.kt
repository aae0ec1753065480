/*
 * Requests one page of the discovery list from the server and hands the raw response text to an
 * IRefreshFailHttpView. doHttp builds the page parameters and sends the request with the user
 * token when BaseApplication.USERTOKEN is non-empty, and without it otherwise. It passes itself to
 * getJson as the listener along with the caller's item code. onSuccess uses that code to choose
 * between refreshing and appending in the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemOtherPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

class FindPresenter(
    private var iRefreshHttpView: IRefreshFailHttpView,
    override val basecontext: Activity) : HttpItemOtherPresenter, HttpBaseListRequestUtil, OnSuccessAndFaultListener,
    ConstantStringValue, ConstantIntValue {

    // Shows the loading dialog only for the first request
    var isShow = true

    /**
     * Item Int_ZREO routes to a refresh and Int_ONE routes to a load. Any other code is dropped
     * silently. A null result reaches the view as the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        if (item == Int_ZREO) {
            iRefreshHttpView.onMsgRefresh(result.toString())
        } else if (item == Int_ONE) {
            iRefreshHttpView.onMsgLoad(result.toString())
        }
    }

    /**
     * Failures go to onFail whatever the item code is.
     */
    override fun onFault(errorMsg: String?, item: Int) {
        iRefreshHttpView.onFail(errorMsg.toString())
    }

    override fun doHttp(activity: Activity, info: String?, pager: Int, item: Int) {
        val map = HashMap<String, String>()

        // The page number is sent as text, so pager 3 is sent as "3".
        map[PAGE] = pager.toString()
        map[STR_ACT] = STR_GROUP_INDEX

        // An empty token selects the anonymous endpoint call, and a non-empty token selects the
        // call that attaches it.
        if (StringUtils.isEmpty(BaseApplication.USERTOKEN)) {
            if (pager == 1) {
                val disposable = HttpMethods.getinstance().httpApi
                    .getDataForMap(UrlUtil.STR_DISCOVERY_VIP, map)
                getJson(disposable, this, item, isShow)
            } else {
                val disposable = HttpMethods.getinstance().httpApi
                    .getDataForMap(UrlUtil.STR_DISCOVERY_VIP, map)
                getJson(disposable, this, item, isShow)
            }
        } else {
            if (pager == 1) {
                val disposable = HttpMethods.getinstance().httpApi
                    .getDataForMapAddToken(
                        UrlUtil.STR_DISCOVERY_VIP,
                        map, BaseApplication.USERTOKEN
                    )
                getJson(disposable, this, item, isShow)
            } else {
                val disposable = HttpMethods.getinstance().httpApi
                    .getDataForMapAddToken(
                        UrlUtil.STR_DISCOVERY_VIP,
                        map, BaseApplication.USERTOKEN
                    )
                getJson(disposable, this, item, isShow)
            }
        }
        // Cleared only after the request has been handed to getJson, so only the first doHttp call
        // on this instance passes true.
        isShow = false
    }
}

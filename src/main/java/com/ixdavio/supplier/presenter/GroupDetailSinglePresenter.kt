/*
 * Sends token-carrying requests to the discovery endpoint and hands each successful response,
 * tagged with its request code, to the attached view. doHttp picks the request by code and passes
 * isShow to getJson, and onSuccess relays the result. onFault ignores failures, and onDestory
 * detaches the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class GroupDetailSinglePresenter : HttpItemPresenter, HttpBaseListRequestUtil {
    private var iRefreshHttpView: IReturnItemView? = null
    override val basecontext: Activity
    /**
     * Public and mutable, so a caller can set it back to true before a later doHttp call.
     */
    var isShow = true

    constructor(iRefreshHttpView: IReturnItemView?, basecontext: Activity) {
        this.iRefreshHttpView = iRefreshHttpView
        this.basecontext = basecontext
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result becomes the text "null" here, and nothing reaches the view once onDestory
        // has run.
        iRefreshHttpView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {
        iRefreshHttpView = null
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Codes outside these three send nothing, but the next line still clears isShow.
        when (item) {
            Int_ZREO, Int_ONE -> {
                val dataForMapAddToken = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_DISCOVERY, map, BaseApplication.USERTOKEN)
                getJson(dataForMapAddToken, this, item, isShow)
            }
            Int_TWO -> {
                val dataForMapAddToken1 = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_DISCOVERY, map, BaseApplication.USERTOKEN)
                getJson(dataForMapAddToken1, this, item, isShow)
            }
        }
        // only the first request shows the loading indicator
        isShow = false
    }
}

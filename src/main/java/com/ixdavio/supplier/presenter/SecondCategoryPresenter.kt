/*
 * Fetches the VIP goods list and hands each response to the attached view, on the refresh callback
 * or the load callback according to the item code passed in. doHttp starts a request, onSuccess
 * routes the result, and onDestory detaches the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshHttpView

class SecondCategoryPresenter(
    private var iRefreshHttpView: IRefreshHttpView?, override val basecontext: Activity
) :
    HttpItemPresenter, HttpBaseListRequestUtil {
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // When this holds, the request also carries BaseApplication.USERTOKEN; otherwise the same
        // URL and map are sent without it.
        if (ConstansTypeValue.isStoreAndPush()) {
            getJson(HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                UrlUtil.STR_GOODS_LIST_VIP, map,
                BaseApplication.USERTOKEN
            ), this, item, isShow)
        } else {
            getJson(HttpMethods.getinstance().httpApi.getDataForMap(
                UrlUtil.STR_GOODS_LIST_VIP,
                map
            ), this, item, isShow)
        }
        isShow = false
    }

    // Only the first request passes true; later requests pass false.
    var isShow: Boolean = true

    override fun onDestory() {
        // After this, onSuccess still runs, but its safe calls on the view do nothing.
        iRefreshHttpView = null
    }

    override fun onSuccess(result: String?, item: Int) {
        // Int_ZREO selects refresh; any other item value is treated as a load.
        if (item == Int_ZREO) {
            // A null result becomes the text "null", because Kotlin's toString on a null receiver
            // returns that string.
            iRefreshHttpView?.onMsgRefresh(result.toString())
        } else {
            iRefreshHttpView?.onMsgLoad(result.toString())
        }
    }

    /**
     * Failures reach neither callback, so the view is not told a request failed.
     */
    override fun onFault(errorMsg: String?, item: Int) {
    }

}

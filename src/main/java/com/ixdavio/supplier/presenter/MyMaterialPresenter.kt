/*
 * Posts the given map with the user token to the material URL and routes each reply to the
 * attached view by item: Int_ZREO goes to refresh, Int_ONE to load-more, and any failure to
 * onFail. Once onDestory clears the view, the `?.` calls quietly skip all later replies.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

class MyMaterialPresenter(var iReturnItemView: IRefreshFailHttpView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseListRequestUtil {

    /**
     * A result whose item matches neither constant is dropped, and a null result reaches the view
     * as the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        if (item == Int_ZREO) {
            iReturnItemView?.onMsgRefresh(result.toString())
        } else if (item == Int_ONE) {
            iReturnItemView?.onMsgLoad(result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        iReturnItemView?.onFail(errorMsg.toString())
    }

    override fun onDestory() {
        iReturnItemView = null
    }

    // The loading dialog is only shown for the first request
    var isShow = true
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        getJson(HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_MATERIAL, map, BaseApplication.USERTOKEN), this, item, isShow)
        // Nothing in this class sets this back to true, so every later call passes false.
        isShow = false
    }


}

/*
 * Posts a parameter map with the user token to the material endpoint and hands the request to
 * getJson with this presenter as listener. onSuccess and onFault pass the result to the view, and
 * onDestory detaches the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

class GoodsMaterialPresenter(var iRefreshFailHttpView: IRefreshFailHttpView?, var activity: Activity, override val basecontext: Activity) : HttpItemPresenter, HttpBaseListRequestUtil  {


    //是否显示进度条
    private var isShow = true

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val observable = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_MATERIAL, map, BaseApplication.USERTOKEN)
        getJson(observable, this, item, isShow)
        // Only the first request passes true for showing the progress bar; every later call passes
        // false.
        isShow = false
    }

    override fun onDestory() {
        // After this, the ?. calls below do nothing.
        iRefreshFailHttpView = null
    }

    override fun onSuccess(result: String?, item: Int) {
        // An item equal to Int_ZREO goes to onMsgRefresh; any other value goes to onMsgLoad.
        if (item == Int_ZREO) {
            iRefreshFailHttpView?.onMsgRefresh(result.toString())
        } else {
            iRefreshFailHttpView?.onMsgLoad(result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        iRefreshFailHttpView?.onFail(errorMsg!!.toString())
    }
}

/*
 * Requests the shop VIP display data using the stored user token and forwards each reply to the
 * view, tagged with the caller's item number. doHttp passes this presenter to getJson as the
 * callback, and onSuccess and onFault relay results until onDestory drops the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemFailView

class ShopVipPresenter(var iReturnItemView: IReturnItemFailView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseListRequestUtil {

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        iReturnItemView?.onFail(item, errorMsg.toString())
    }
    // Only the first request shows the loading indicator
    var isShow=true
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        var observable=HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_VSHOP_DISPLAY_VIP,map,BaseApplication.USERTOKEN)
        getJson(observable,this,item,isShow);
        isShow=false
    }

    override fun onDestory() {
        // Any later callback then does nothing, because of the safe calls.
        iReturnItemView=null
    }


}

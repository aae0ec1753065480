/*
 * Fetches pages of a shop's brand goods with the user token and passes each JSON reply to the
 * view. The item number given to doHttp goes with this presenter to getJson, and onSuccess uses it
 * to pick refresh or load.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshHttpView

class ShopManagerBrandPresenter(var iReturnItemView: IRefreshHttpView?,
                                override val basecontext: Activity):HttpItemPresenter, HttpBaseListRequestUtil {

    var isShow=true

    // item 0 is a refresh, any other item is a further page load
    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        if (item == Int_ZREO) iReturnItemView?.onMsgRefresh(result.toString()) else iReturnItemView?.onMsgLoad(result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val bodyObservable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                UrlUtil.STR_VUSER_MAN_VSHOP_BRANDGOODSPAGE,map,
                BaseApplication.USERTOKEN)
        // only the first request shows the loading indicator
        getJson(bodyObservable,this,item,isShow)
        // Nothing sets isShow back to true, so later refreshes also run without the indicator.
        isShow=false
    }

    override fun onDestory() {
        // Later callbacks then reach no view, through the safe calls.
        iReturnItemView=null
    }
}

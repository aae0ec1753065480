/*
 * Posts the caller's map and the user token to the single-goods page endpoint, then passes the
 * reply to the view, with item choosing the refresh or the load callback.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshHttpView

/**
 *
 * 商品单品
 *
 */
class ShopManagerSinglePresenter(iRefreshHttpView: IRefreshHttpView?, basecontext: Activity) : HttpItemPresenter, HttpBaseListRequestUtil {
    var iRefreshHttpView: IRefreshHttpView? = iRefreshHttpView
    override val basecontext: Activity = basecontext
    var isShow: Boolean=true

    /**
     * If item equals Int_ZREO the reply goes to onMsgRefresh, and any other value sends it to
     * onMsgLoad; a null result reaches the view as the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        if (item == Int_ZREO) {
            iRefreshHttpView?.onMsgRefresh(result.toString())
        } else {
            iRefreshHttpView?.onMsgLoad(result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val publishSubject = HttpMethods.getinstance().httpApi
                .getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_SINGLEGOODSPAGE,map, BaseApplication.USERTOKEN)
        // only the first request shows the loading indicator
        getJson(publishSubject, this,item, isShow)
        // Once this is cleared, every later doHttp call passes false to getJson.
        isShow=false
    }
    override fun onDestory() {
        // After this, the safe calls in onSuccess skip every reply, so late responses never reach
        // the released view.
        iRefreshHttpView=null
    }


}

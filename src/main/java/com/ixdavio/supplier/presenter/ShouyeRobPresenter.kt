/*
 * Fetches one page of goods for a category and passes the raw response string to an
 * IRefreshFailHttpView. doRefresh and doLoad build the same parameters and differ only in the tag
 * sent with the request: Int_ZREO for refresh and Int_ONE for load more. onSuccess uses that tag
 * to pick the view callback, while onFault reports every failure through onFail.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.IRefreshHttpPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

class ShouyeRobPresenter(override val basecontext: Activity, private var iRefreshHttpView: IRefreshFailHttpView) : IRefreshHttpPresenter, HttpBaseRequestUtil {

    override fun onSuccess(result: String?, item: Int) {
        // Any other item value is ignored silently. A null result reaches the view as the text
        // "null", since Kotlin's toString on a null receiver returns that.
        if (item == Int_ZREO) {
            //刷新
            iRefreshHttpView.onMsgRefresh(result.toString())
        } else if (item == Int_ONE) {
            //加载更多
            iRefreshHttpView.onMsgLoad(result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // Refresh and load failures are not told apart here.
        iRefreshHttpView.onFail(errorMsg.toString())
    }


    override fun doLoad(activity: Activity, catid: String, pager: Int) {
        val map = HashMap<String, String>()
        map.put(STR_CAT_ID, catid)
        map.put(PAGE, pager.toString())
        // When this is true, the request also carries BaseApplication.USERTOKEN; otherwise only
        // category and page are sent.
        if (ConstansTypeValue.isStoreAndPush()) {
            val dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_HOMEVIP_BUY_GOODS, map, BaseApplication.USERTOKEN)
            // Int_ONE makes onSuccess deliver this page to onMsgLoad.
            getJsonProgressDialog(activity, dataForMapAddToken, this as OnSuccessAndFaultListener, Int_ONE)
        } else {
            val dataForMap = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_HOMEVIP_BUY_GOODS, map)
            getJsonProgressDialog(activity, dataForMap, this as OnSuccessAndFaultListener, Int_ONE)
        }
    }

    override fun doRefresh(activity: Activity, catid: String, pager: Int) {
        val map = HashMap<String, String>()
        map.put(STR_CAT_ID, catid)
        map.put(PAGE, pager.toString())
        if (ConstansTypeValue.isStoreAndPush()) {
            val dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_HOMEVIP_BUY_GOODS, map, BaseApplication.USERTOKEN)
            // Int_ZREO routes this response to onMsgRefresh.
            getJsonProgressDialog(activity, dataForMapAddToken, this as OnSuccessAndFaultListener, Int_ZREO)
        } else {
            val dataForMap = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_HOMEVIP_BUY_GOODS, map)
            getJsonProgressDialog(activity, dataForMap, this as OnSuccessAndFaultListener, Int_ZREO)
        }
    }
}

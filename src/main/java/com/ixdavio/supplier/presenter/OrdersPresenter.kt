/*
 * Builds paged order-list requests and routes the replies to a refresh-capable view. doRefresh and
 * doLoad fill the same parameter map, then pass the token call to getJson tagged Int_ZREO or
 * Int_ONE. onSuccess uses that tag to pick onMsgRefresh or onMsgLoad. All failures go to onFail.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.IOrderPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

/**
 * 获取订单
 */
class OrdersPresenter(private var iRefreshHttpView: IRefreshFailHttpView, var istype: Boolean, override val basecontext: Activity) : IOrderPresenter, HttpBaseListRequestUtil {


    /**
     * The status argument indexes this list, so it must be 0 to 4; status 2 sends "101".
     */
    val arrayStatus = arrayListOf("911", "100", "101",
            "105", "102")

    /**
     * Read once at construction, so a later role change is not seen here.
     */
    var isShop = ConstansTypeValue.isStoreKeeper()

    var isShow = true

    override fun doRefresh(activity: Activity, status: Int, pager: Int) {
        val maps = HashMap<String, String>()
        maps.put(STR_COMPOSITE_STATUS, arrayStatus[status])
        maps.put(PAGE, pager.toString())
        // A store keeper with istype false sends no STR_IS_ONESELF; with istype true, Int_ONE;
        // anyone else, Int_ZREO.
        if (isShop) {
            if (istype) {
                maps.put(STR_IS_ONESELF, Int_ONE.toString())
            }
        } else {
            maps.put(STR_IS_ONESELF, Int_ZREO.toString())
        }
        val observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_GETORDER, maps, BaseApplication.USERTOKEN)
        getJson(observable, this, Int_ZREO, isShow)
        // Only calls before the first refresh finishes here pass true, including any doLoad made
        // earlier.
        isShow = false
    }

    override fun doLoad(activity: Activity, status: Int, pager: Int) {
        val maps = HashMap<String, String>()
        maps.put(STR_COMPOSITE_STATUS, arrayStatus[status])
        maps.put(PAGE, pager.toString())
        if (isShop) {
            if (istype) {
                maps.put(STR_IS_ONESELF, Int_ONE.toString())
            }
        } else {
            maps.put(STR_IS_ONESELF, Int_ZREO.toString())
        }
        val observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken( UrlUtil.STR_GETORDER, maps, BaseApplication.USERTOKEN)
        getJson(observable, this, Int_ONE, isShow)
    }

    override fun onSuccess(result: String?, item: Int) {
        // Tags other than these two are ignored.
        if (item == Int_ZREO)
            iRefreshHttpView.onMsgRefresh(result.toString())
        else if (item == Int_ONE)
            iRefreshHttpView.onMsgLoad(result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // A null message arrives as the text "null".
        iRefreshHttpView.onFail(errorMsg.toString())
    }
}

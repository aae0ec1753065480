/*
 * Fetches a paged order list, filtered by status, and hands the raw response text to an
 * IRefreshHttpView. Both requests go through getJson with a tag: Int_ZREO for refresh, Int_ONE for
 * load-more. onSuccess uses that tag to pick onMsgRefresh or onMsgLoad.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.IOrderPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshHttpView

class CustomerSevicePresenter(private var iRefreshHttpView: IRefreshHttpView, override val basecontext: Activity) : IOrderPresenter, HttpBaseListRequestUtil {
    /**
     * The status argument indexes this list, so only 0 to 3 are valid. For example, status 2 sends
     * "125", and status 4 throws.
     */
    val arrayStatus = arrayListOf<String>("123", "124", "125", "126")
    // Passed to getJson; cleared after the first refresh so later requests run without it
    var isShow=true
    override fun doRefresh(activity: Activity, status: Int, pager: Int) {
        val map = HashMap<String, String>()
        map[STR_COMPOSITE_STATUS] = arrayStatus.get(status)
        map[PAGE] = pager.toString()
        getJson(HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USER_LIST_VIP_GETORDER, map, BaseApplication.USERTOKEN), this, Int_ZREO,isShow)
        isShow=false
    }

    override fun doLoad(activity: Activity, status: Int, pager: Int) {
        val map = HashMap<String, String>()
        map[STR_COMPOSITE_STATUS] = arrayStatus.get(status)
        map[PAGE] = pager.toString()
        // isShow is never reset here, so it stays true until the first doRefresh runs.
        getJson(HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USER_LIST_VIP_GETORDER, map, BaseApplication.USERTOKEN), this, Int_ONE,isShow)
    }

    override fun onSuccess(result: String?, item: Int) {
        if (item == Int_ZREO) {
            // A null result reaches the view as the text "null".
            iRefreshHttpView?.onMsgRefresh(result.toString())
        } else if (item == Int_ONE) {
            iRefreshHttpView?.onMsgLoad(result.toString())
        }
    }

    /**
     * Failures are dropped, and the view gets no callback.
     */
    override fun onFault(errorMsg: String?, item: Int) {
    }


}

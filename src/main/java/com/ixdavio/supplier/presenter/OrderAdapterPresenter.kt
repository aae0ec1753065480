/*
 * Sends order actions triggered from adapter rows to the server and hands the raw response text
 * back to the view. doHttp picks an endpoint from the action code in item and from whether the
 * user is a store keeper, then posts the order id with the user token. onHttpPost posts a
 * caller-built map to any path. Both entry points store cont in the shared adapterCont before
 * requesting, and onSuccess reports item, adapterCont and the result to the view, so adapterCont
 * holds the cont of the latest call.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemOtherPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemContView

/**
 * 点击adapter 中的子view 请求网络
 */
class OrderAdapterPresenter(
    private var iReturnItemContView: IReturnItemContView,
    override val basecontext: Activity
) : HttpItemOtherPresenter, HttpBaseRequestUtil {
    override fun onFault(errorMsg: String?, item: Int) {
    }

    /**
     * A null result reaches the view as the text "null", because toString is called on the
     * nullable value.
     */
    override fun onSuccess(result: String?, item: Int) {
        //获取到的是啥。需返回出去
        iReturnItemContView.onMsgResult(
            item, adapterCont, result.toString()
        )
    }

    /**
     * Stays -1 until the first request, and both onHttpPost and doHttp overwrite it.
     */
    var adapterCont = -1

    /** Sends the form to the path as it is (the order list's actions); cont comes back with the result. */
    fun onHttpPost(map: Map<String, String>, url: String, item: Int, cont: Int) {
        adapterCont = cont
        getJson(HttpMethods.getinstance().httpApi.getDataForMapAddToken(url, map, BaseApplication.USERTOKEN), this, item)
    }

    override fun doHttp(activity: Activity, info: String?, cont: Int, item: Int) {
        // Stored before the request so that onSuccess can report it with the response.
        adapterCont = cont
        var map = HashMap<String, String>()
        // A null info throws NullPointerException here, before any request is sent.
        map.put(
            STR_ORDER_ID,
            info ?: throw NullPointerException()
        )

        // For example, an item equal to Int_ONE from a store keeper posts to
        // STR_ORDER_LIST_CANCELORDER, and other users get the ORDERVIP path instead. Any item
        // outside the three codes sends nothing, though adapterCont has already been updated.
        if (item == Int_ZREO) {//删除订单
            if (ConstansTypeValue.isStoreKeeper()) {
                getJson(
                    HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                        UrlUtil.STR_ORDER_LIST_DELORDER, map,
                        BaseApplication.USERTOKEN
                    ), this, item
                )
            } else {
                getJson(
                    HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                        UrlUtil.STR_ORDERVIP_LIST_DELORDER, map,
                        BaseApplication.USERTOKEN
                    ), this, item
                )
            }

        } else if (item == Int_ONE) {//取消订单
            if (ConstansTypeValue.isStoreKeeper()) {
                getJson(
                    HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                        UrlUtil.STR_ORDER_LIST_CANCELORDER, map,
                        BaseApplication.USERTOKEN
                    ), this, item
                )
            } else {
                getJson(
                    HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                        UrlUtil.STR_ORDERVIP_LIST_CANCELORDER, map,
                        BaseApplication.USERTOKEN
                    ), this, item
                )
            }

        } else if (item == Int_TWO) {//接单
            if (ConstansTypeValue.isStoreKeeper()) {
                getJson(
                    HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                        UrlUtil.STR_ORDER_RECEIVE, map,
                        BaseApplication.USERTOKEN
                    ), this, item
                )
            } else {
                getJson(
                    HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                        UrlUtil.STR_ORDERVIP_RECEIVE, map,
                        BaseApplication.USERTOKEN
                    ), this, item
                )
            }

        }
    }
}

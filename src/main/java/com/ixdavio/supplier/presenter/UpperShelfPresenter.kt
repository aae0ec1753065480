/*
 * Sends shelf requests to the server, choosing one of three endpoints by an integer code, and
 * hands successful results back to a view. doHttp builds the request with the user token and
 * passes it, itself and the code to getJson; onSuccess forwards results to the view, and onDestory
 * detaches it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * 上架
 */
public class UpperShelfPresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {
    /**
     * The code travels with the result so the view can tell the three requests apart; the template
     * turns a null result into the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView != null)
            iReturnItemView!!.onMsgResult(item, "$result")
    }
    override fun onFault(errorMsg: String?, item: Int) {

    }
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        var observable: Observable<ResponseBody>? = null;
        // An item code matching none of the three branches sends no request.
        if (item == Int_ZREO) {  //带走
            observable = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_PICKUPSHOPITEM, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)

        } else if (item == Int_ONE) {  //快速上货  按单品
            observable = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_QUICKDROPSHOPGOODS, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        } else if (item == Int_TWO) {  //快速上货  按品牌
            observable = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_QUICKDROPSHOPBRANDS, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        }

    }
    /**
     * After this, onSuccess finds no view and drops late results.
     */
    override fun onDestory() {
        iReturnItemView = null;
    }

}

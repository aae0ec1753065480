/*
 * Posts phone-change form requests with the stored user token and passes each raw reply text back
 * to a view, tagged with the request's item code. doHttp picks the endpoint by item: codes zero
 * and two post to the SMS endpoint, and one and three post to the user-safety endpoint. It then
 * hands the observable, this presenter and the item to getJson. onDestory drops the view, so
 * replies that arrive later are not delivered.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class ChangePhoneNoPresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Item codes other than these four send no request.
        if (item == Int_ZREO) {
            val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_SMS_NEW, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        } else if (item == Int_ONE) {
            val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_SAFE, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        } else if (item == Int_TWO) {
            val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_SMS_NEW, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        } else if (item == Int_THREE) {
            val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_SAFE, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        }
    }

    override fun onDestory() {
        iReturnItemView = null
    }

    override fun onSuccess(result: String?, item: Int) {
        // Checking for null lets a reply that arrives after onDestory pass without a crash; a null
        // result with the view still attached throws at the !!.
        if (iReturnItemView != null)
            iReturnItemView!!.onMsgResult(item, result!!.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }
}

/*
 * Sends the HTTP request chosen by an integer item code and passes the response text to a view,
 * tagged with that same code. doHttp picks the endpoint, HTTP method and token use for each code,
 * then hands the resulting Observable to getJson with this presenter as the callback object. The
 * view reference is the only mutable state, and onDestory clears it.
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

class ChangeSafePresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {
    override fun onSuccess(result: String?, item: Int) {
        // The safe call means responses arriving after onDestory are dropped.
        iReturnItemView?.let {
            // toString() turns a null result into the text "null", so the view is still called.
            it.onMsgResult(item, result.toString())
        }
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // There is no else branch, so a code not listed sends nothing.
        when (item) {
            Int_ZREO -> {
                // Code zero is the only request sent without the user token.
                val dataForMap: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_SMS, map)
                getJson(dataForMap, this, item)
            }
            // items ONE and FOUR send no request
            Int_ONE -> {
            }
            Int_TWO -> {
                val dataForMap: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_SAFE, map, BaseApplication.USERTOKEN)
                getJson(dataForMap, this, item)
            }
            // Codes TWO and THREE send the same POST, and only the item tag passed back differs.
            Int_THREE -> {
                val dataForMap: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_SAFE, map, BaseApplication.USERTOKEN)
                getJson(dataForMap, this, item)
            }
            Int_FOUR -> {
            }
            Int_FIVE -> {
                val dataForMap: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_WEIXIN_SIGNIN, map, BaseApplication.USERTOKEN)
                getJson(dataForMap, this, item)
            }
            Int_SIX -> {
                // Code SIX uses GET on the same endpoint that TWO and THREE post to.
                val dataForMap: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USER_SAFE, map, BaseApplication.USERTOKEN)
                getJson(dataForMap, this, item)
            }
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun onDestory(){
        iReturnItemView=null
    }

}

/*
 * Posts a payment result to one of two endpoints, chosen by an item code, and passes the raw
 * response text back to the view. doHttp builds the request and hands it to getJson with this
 * presenter as callback, and onSuccess forwards the result under the same item code. onDestory
 * clears the view so later callbacks do nothing.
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
 * Posts payment results (Alipay or WeChat) and hands the response to the view
 */
class AliPayPresenter(iReturnItemView: IReturnItemView?, basecontext: Activity) : HttpItemPresenter,HttpBaseRequestUtil {
    var iReturnItemView:IReturnItemView? = iReturnItemView
    override val basecontext:Activity = basecontext
    override fun onSuccess(result: String?, item: Int) {
        // A null result arrives at the view as the text "null", and nothing is called once the
        // view is cleared.
        iReturnItemView?.onMsgResult(item, result.toString())
    }
    override fun doHttp(activity: Activity, map: Map<String, String>?,item:Int) {
        // An item matching neither Int_ZREO nor Int_ONE sends no request.
        if(item == Int_ZREO) {
            val observable:Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMapAdress(UrlUtil.STR_PAYMENT_RESPONSE, map, BaseApplication.USERTOKEN)
            getJson(observable,this,item)
        }else if(item == Int_ONE){
            val observable:Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMapAdress(UrlUtil.STR_PAYMENT_RESPONSE_WE, map, BaseApplication.USERTOKEN)
            getJson(observable,this,item)
        }
    }
    override fun onFault(errorMsg: String?, item: Int) {

    }
    override fun onDestory() {
        iReturnItemView = null
    }
}

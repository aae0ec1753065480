/*
 * Sends POST requests chosen by an item code and passes the raw response text back to a view.
 * doHttp picks an endpoint by item and posts the map with BaseApplication.USERTOKEN through
 * HttpMethods. It then hands the observable to getJson with this presenter as the callback.
 * onSuccess forwards item and result to iReturnItemView, and onDestory clears that view so later
 * results go nowhere.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class BankAlipayPresenter : HttpBaseRequestUtil, HttpItemPresenter {

    var iReturnItemView : IReturnItemView?
    override val basecontext : Activity

    constructor(iReturnItemView: IReturnItemView?, basecontext: Activity) {
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", because toString on a nullable String
        // yields that string.
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        when(item) {
            Int_ZREO ->{

            }Int_ONE ->{

            }Int_THREE ->{
                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_GETCASH_ACT_GET_CASH_APPLY,map,BaseApplication.USERTOKEN)
                // The same item goes to getJson so that onSuccess can tell the view which request
                // finished.
                getJson(observable,this,item)
            }Int_TEN ->{
                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USERINFO,map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }
        }
    }

    override fun onDestory() {
        iReturnItemView = null
    }

}

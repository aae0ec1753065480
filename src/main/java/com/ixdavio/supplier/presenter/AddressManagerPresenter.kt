/*
 * Sends token-carrying HTTP requests through HttpMethods and hands each response back to an
 * IReturnItemView. doHttp picks an endpoint and parameter map by item code, then passes the call
 * to getJson with this presenter as callback; onSuccess forwards the result tagged with that same
 * item code so the view can tell responses apart.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class AddressManagerPresenter (private var iReturnItemView: IReturnItemView, override val basecontext:Activity):HttpItemContPresenter , HttpBaseListRequestUtil{
        override fun onFault(errorMsg: String?, item:Int) {
        }

        override fun onSuccess(result: String?,item:Int) {

                // A null result becomes the text "null" here, since toString is called on a
                // nullable.
                iReturnItemView.onMsgResult(item,result.toString())
        }
        /**
         * Shared by all doHttp calls on this instance.
         */
        var isShow=true
        /**
         *  Item int_ZREO loads the address list, item int_ONE loads the order address for the id in [info].
         *  The loading dialog is only shown on the first request.
         * */
        override fun doHttp(activity: Activity, info:String?, item: Int) {
                if (item== Int_ZREO) {
                        val map = HashMap<String, String>()
                        map[STR_ACT] = STR_ADDRESS_LIST
                        val dataForMapAddToken = HttpMethods.getinstance().httpApi
                                .getDataForMapAddToken(UrlUtil.STR_USERINFO_VIP, map, BaseApplication
                                        .USERTOKEN)
                        getJson(dataForMapAddToken, this, item, isShow)
                }else if (item==Int_ONE){
                        val map = HashMap<String, String>()
                        // Requires non-null info for this item; null throws NullPointerException
                        // before any request.
                        map[STR_ADDRESS_ID] = info!!
                        val dataForMapAddToken = HttpMethods.getinstance().httpApi
                                .getDataForMapAddToken(UrlUtil.STR_ORDER_ADDRESS, map,
                                        BaseApplication.USERTOKEN)
                        getJson(dataForMapAddToken, this, item, isShow)
                }
                // Runs after every call, even for an item code matching neither branch.
                isShow=false

        }


}

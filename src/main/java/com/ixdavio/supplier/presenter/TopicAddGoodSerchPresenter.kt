/*
 * Sends a keyword search request for one page and passes the reply to an IRefreshFailHttpView.
 * doHttp adds BaseApplication.USERTOKEN and hands the request to getJsonProgressDialog with this
 * presenter as callback, and onSuccess or onFault reports the outcome.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemOtherPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView
import java.util.HashMap

class TopicAddGoodSerchPresenter(private var iRefreshHttpView: IRefreshFailHttpView,override val basecontext: Activity):HttpItemOtherPresenter,HttpBaseRequestUtil{

    override fun onSuccess(result: String?, item: Int) {
        // Only item equal to Int_ZREO goes to onMsgRefresh, and every other value goes to
        // onMsgLoad. A null result arrives as the text "null".
        if(item==Int_ZREO){
            iRefreshHttpView.onMsgRefresh(result.toString())
        }else{
            iRefreshHttpView.onMsgLoad(result.toString())
        }
    }
    override fun onFault(errorMsg: String?, item: Int) {
        iRefreshHttpView.onFail(errorMsg.toString())
    }
    override fun doHttp(activity: Activity, keywords: String?, pager: Int, item: Int) {
        val map = HashMap<String, String>()
        // A null keywords throws NullPointerException before any request is built.
        map[STR_KEYWORDS] = keywords!!
        map[PAGE] = pager.toString()
        val dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_SEARCH,map, BaseApplication.USERTOKEN)
        getJsonProgressDialog(activity, dataForMapAddToken, this,item)
    }


}

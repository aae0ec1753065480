/*
 * Sends a receive-bonus request carrying a caller-supplied number and the stored session token,
 * then passes the response text and the item value to the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.view.IReturnItemView

class ReceiveCouponPresenter(private var iReturnItemView:IReturnItemView, override val basecontext: Activity):HttpItemContPresenter,HttpBaseRequestUtil{
    override fun doHttp(activity: Activity, info: String?,item:Int) {
        // The token is read through a preference delegate stored under STR_SID.
        val token: String by mPreferenceDelegates.preference(activity, STR_SID, "")
        val map = HashMap<String,String>()
        map[STR_ACT] = STR_RECEIVE_BONUS
        // A null info throws here, before any request is built.
        map[STR_NUMBER] = info!!

        val dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_SEARCH_VIP, map, token)
        // The item value is handed on with this presenter.
        getJson(dataForMapAddToken, this,item)
    }

    override fun onSuccess(result: String?,item:Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?,item: Int) {

    }
}

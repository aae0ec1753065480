/*
 * Fetches data from the STR_MY_VIP endpoint with the stored user token and passes the raw response
 * text to an IReturnItemView, tagged with the caller's item number; clearing the view in onDestory
 * makes later responses reach no one.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class BosysPresenter(
    var iReturnItemView: IReturnItemView?,
    override val basecontext: Activity
) : HttpItemPresenter,HttpBaseRequestUtil{

    override fun doHttp(activity: Activity, map: Map<String, String>?,item: Int){
        val bosys = HttpMethods.getinstance().httpApi
            .getDataForMapAddToken(UrlUtil.STR_MY_VIP, map, BaseApplication.USERTOKEN)
        getJson(bosys,this,item)
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result arrives as the string "null" through Kotlin's nullable toString, and
        // nothing is delivered once the view is null.
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {
        iReturnItemView = null
    }
}

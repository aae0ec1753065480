/*
 * Sends a visit-statistics request carrying the user token and hands the raw response string,
 * tagged with the caller's item number, to the view until onDestory detaches it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

/**
 * 浏览统计
 */
class VisitPresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {


    override fun onSuccess(result: String?, item: Int) {
            // A null result still reaches the view, as the text "null".
            iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
    }


    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        var httpApi = HttpMethods.getinstance().httpApi
        val dataForMapAddToken = httpApi.getDataForMapAddToken(UrlUtil.STR_STAT_STAT_VISIT, map, BaseApplication.USERTOKEN)
        // This presenter is passed in as the callback, alongside the unchanged item.
        getJson(dataForMapAddToken,this,item)
    }


    override fun onDestory() {
        // Once cleared, the safe call in onSuccess turns late responses into no-ops.
        iReturnItemView=null
    }

}

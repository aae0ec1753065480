/*
 * Posts a form map with the user token to the news box endpoint, passes the observable to getJson
 * with this presenter as listener, and hands each success result to the view together with the
 * item number it was requested with.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

import io.reactivex.Observable

import okhttp3.ResponseBody

class ExerciseMessgaePresenter(private var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter,HttpBaseListRequestUtil {
    // Only the first request shows the loading indicator
    var isShow = true
    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", since toString on a null String?
        // yields that.
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val  observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_NEWS_BOX, map, BaseApplication.USERTOKEN);
        getJson(observable, this, item,isShow)
        // Cleared after the first call, so later requests from this instance run without the
        // indicator.
        isShow = false
    }

    override fun onDestory() {
        // Once cleared, late onSuccess calls skip the view through the safe call.
        this.iReturnItemView = null
    }
}

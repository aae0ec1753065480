/*
 * Asks for the tebi list count over HTTP using the stored user token, then passes the raw response
 * text to the return-item view along with the request code given to getJson.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.ResponseBody

class TebiListPresenter(private var iReturnItemView: IReturnItemView, override val basecontext: Activity) : HttpPresenter, HttpBaseRequestUtil {

    /**
     * The request code passes through unchanged, and a null result reaches the view as the text
     * "null", since toString on a null String? returns that.
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnItemView.onMsgResult(item,  result.toString())
    }
    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun doHttp(activity: Activity) {
        val mapParam= HashMap<String, String>()
        mapParam[STR_ACT] = STR_TEBI_LIST_COUNT
        val key: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_AUTOEDT, mapParam, BaseApplication.USERTOKEN)
        // Int_ZREO is the code that comes back as item in onSuccess.
        getJson(key, this as OnSuccessAndFaultListener, Int_ZREO )
    }


}

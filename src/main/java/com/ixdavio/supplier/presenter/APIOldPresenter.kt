/*
 * Sends a request to a caller-given URL with a parameter map and the stored user token, then
 * passes the response text or error message to the listener given at construction. The item number
 * is carried unchanged through each call, so one listener can tell several requests apart.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * 请求提交Service或者其他的地址
 */
class APIOldPresenter(private var iReturnItemView: IReturnHttpListener,override val basecontext: Activity) : HttpLiveItemPresenter, HttpBaseRequestUtil {
    var strUtil = StringUtils()

    override fun doHttp(activity: Activity, otherUrl: String, map: Map<String, String>?, item: Int) {

        // The token is read when each request is made, not when the presenter is built.
        val mobservable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(otherUrl, map,BaseApplication.USERTOKEN)
        // Passing itself as the listener routes results back through onSuccess and onFault below,
        // with the same item.
        getOtherJson(mobservable, this as OnSuccessAndFaultListener, item)

    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null" rather than throwing.
        iReturnItemView.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // A null errorMsg likewise arrives as "null".
        iReturnItemView.onFail(item,errorMsg.toString())
    }

}

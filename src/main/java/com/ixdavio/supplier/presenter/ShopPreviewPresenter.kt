/*
 * Requests the shop display data with the user token and passes each successful response string,
 * tagged with the caller's item number, to the attached view. Failures reach no view, and after
 * onDestory clears the view, later responses are dropped.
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

class ShopPreviewPresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseListRequestUtil {
    // Only the first request shows the progress dialog
    private var isShow = true

    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView != null) {
            // result.toString() turns a null result into the text "null" instead of skipping the
            // callback.
            iReturnItemView!!.onMsgResult(item, result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val observable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                UrlUtil.STR_VUSER_VSHOP_DISPLAY, map,
                BaseApplication.USERTOKEN)
        // isShow is true only for the first doHttp call, because it is cleared right after this
        // request starts.
        getJson(observable, this as OnSuccessAndFaultListener, item, isShow)

        isShow = false
    }

    override fun onDestory() {
        iReturnItemView = null
    }

}

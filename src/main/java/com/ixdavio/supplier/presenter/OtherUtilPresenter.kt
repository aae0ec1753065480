/*
 * Sends a network request chosen by an integer item code and reports the text result or error to a
 * listener tagged with that same code, so one listener can tell concurrent requests apart.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

import io.reactivex.Observable

import okhttp3.ResponseBody

class OtherUtilPresenter(var iReturnItemView: IReturnHttpListener?, override val basecontext: Activity) :
    HttpItemPresenter,
    HttpBaseRequestUtil {
    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the listener as the string "null", not as null.
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        iReturnItemView?.onFail(item, errorMsg.toString())
    }

    override fun onDestory() {
        // After this, late responses still arrive, but the safe calls above drop them.
        iReturnItemView = null
    }


    /**
     * 根据 item 发起对应的网络请求
     *
     * @param activity
     * @param map
     * @param item
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // An item code matching no branch sends nothing and triggers no callback.
        when (item) {
            Int_ZREO -> {
                val call: Observable<ResponseBody> =
                    HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_OtherHOMEVIPINDEX, map)
                // This presenter and the item code are handed along, so the outcome can return
                // through onSuccess or onFault tagged with that code.
                getNoJson(call, this, item)
            }

            Int_ONE -> {
            }
        }
    }
}

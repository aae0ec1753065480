/*
 * Sends an authenticated category request and hands the raw response text, tagged with its request
 * code, to the attached view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody

class ShopCategorySearchPresenter(
    var iReturnItemView: IReturnItemView?,
    override val basecontext: Activity
) : HttpItemPresenter, HttpBaseRequestUtil {

    /**
     * A null result reaches the view as the text "null", because toString on a null String?
     * returns that word.
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnItemView?.onMsgResult(item, result.toString())
    }
    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Only this request code sends a call; any other item returns without doing anything.
        if (item == Int_ZREO) {
            var call: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_CATEGORY, map,
                BaseApplication.USERTOKEN
            )
            getJson(call, this as OnSuccessAndFaultListener, item)
        }

    }

    /**
     * After this, the safe call in onSuccess skips the view, so late responses reach nothing.
     */
    override fun onDestory() {
        iReturnItemView = null
    }


}

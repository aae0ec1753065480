/*
 * Posts a shop update with the caller's map and the stored user token, then hands the raw response
 * and the caller's item code back to the view. Calling onDestory clears the view, after which any
 * later result is dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class ShopNamePresenter : HttpItemPresenter, HttpBaseRequestUtil {
    /**
     * Nullable so onDestory can release the view; onSuccess checks it before each use.
     */
    var iReturnItemView: IReturnItemView? = null
    override val basecontext: Activity
    constructor(iReturnItemView: IReturnItemView?, basecontext: Activity) {
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }
    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView != null)
            // A null result arrives as the text "null", because toString on a nullable gives that.
            iReturnItemView!!.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // The token is read from BaseApplication at each call.
        val observable = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_VUSER_V_SHOP_UPDATE, map, BaseApplication.USERTOKEN)
        // The item code passed here is the one echoed back to onMsgResult.
        getJson(observable, this, item)
    }
    override fun onDestory() {
        iReturnItemView = null
    }

}

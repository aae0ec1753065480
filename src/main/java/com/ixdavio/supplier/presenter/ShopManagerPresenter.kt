/*
 * Requests shop details with the stored user token and passes each successful response to the
 * attached view, tagged with the caller's item number. onDestory clears the view, so responses
 * arriving later are dropped.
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

class ShopManagerPresenter(iReturnItemView: IReturnItemView?, override val basecontext: Activity): HttpItemPresenter, HttpBaseRequestUtil {

    /**
     * Nullable so onDestory can release the view; every use goes through a safe call.
     */
    var iReturnItemView: IReturnItemView?=null
    init {
        this.iReturnItemView = iReturnItemView
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", because toString on a null String?
        // returns that text.
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // The token is read from BaseApplication.USERTOKEN each time a request is built.
        var call:Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_VUSER_V_SHOP_DETAIL,
                map,BaseApplication.USERTOKEN)
        getJson(call, this as OnSuccessAndFaultListener, item)
    }

    override fun onDestory() {
        this.iReturnItemView =null
    }


}

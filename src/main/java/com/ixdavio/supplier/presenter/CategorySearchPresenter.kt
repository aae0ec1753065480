/*
 * Requests the category list and hands the raw response text to the view. doHttp picks one of
 * three endpoint and token combinations from the login token and the store setting, then passes
 * the request to getJson with this presenter as the listener, whose onSuccess and onFault
 * callbacks receive the outcome.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnView
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.util.HashMap

class CategorySearchPresenter(var iReturnView: IReturnView, override val basecontext: Activity) : HttpPresenter, HttpBaseRequestUtil {

    var strUtil=StringUtils()

    /**
     * A null result becomes the text "null" through toString, so the view never receives null.
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnView.onMsgResult(result.toString())
    }

    /**
     * Failures are ignored here, so the view gets no call on error.
     */
    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun doHttp(activity: Activity) {
        // The map is never filled, so every request carries no extra parameters.
        val map = HashMap<String, String>()
        var json: Observable<ResponseBody>
        // Without a token only the VIP category list is requested, anonymously
        if (strUtil.isEmpty(BaseApplication.USERTOKEN)){
            json = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_CATEGORY_VIP, map)
            this.getJson(json, this, Int_ZREO)
        }else if (ConstansTypeValue.isStoreAndPush()) {
            json = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_CATEGORY, map, BaseApplication.USERTOKEN)
            this.getJson(json, this, Int_ZREO)
        } else {
            json = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_CATEGORY_VIP, map, BaseApplication.USERTOKEN)
            this.getJson(json, this, Int_ZREO)
        }


    }
}

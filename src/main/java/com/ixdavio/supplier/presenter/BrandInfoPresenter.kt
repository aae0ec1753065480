/*
 * Fetches brand details and brand goods over HTTP and passes each raw response string to an
 * attached view, tagged with the caller's item code. The item code picks the endpoint, and
 * store-and-push mode picks the token-carrying call with the user token over the plain one.
 * Requests go through getJson with this presenter as listener, so results come back through
 * onSuccess. onDestory detaches the view, and responses after that are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody

class BrandInfoPresenter : HttpItemPresenter, HttpBaseListRequestUtil {
    var iReturnItemView: IReturnItemView? = null
    override val basecontext: Activity
    /**
     * Only the first doHttp call passes true to getJson; every later call passes false.
     */
    var isShow = true


    constructor(iReturnItemView: IReturnItemView?, basecontext: Activity) {
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }

    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView != null)
            // A null result reaches the view as the text "null", since Kotlin's toString on a null
            // receiver returns that.
            iReturnItemView!!.onMsgResult(item, result.toString())
    }


    override fun onDestory() {
        iReturnItemView = null
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {

        var mObservable: Observable<ResponseBody>? = null
        // Int_ZREO and Int_ONE request the brand view endpoint; Int_TWO and Int_THREE request the
        // brand goods endpoint.
        if (item == Int_ZREO || item == Int_ONE) {
            if (ConstansTypeValue.isStoreAndPush()) {
                mObservable = HttpMethods.getinstance().httpApi.getDataTokenForMapUrl(UrlUtil.UrlHandInfo + UrlUtil.STR_HOME_BRAND_ACT_BRAND_VIEW, map, BaseApplication.Companion.USERTOKEN)
            } else {
                mObservable = HttpMethods.getinstance().httpApi.getDataForMapUrl(UrlUtil.UrlHandInfo + UrlUtil.STR_HOMEVIP_BRAND_ACT_BRAND_VIEW, map)
            }
        } else if (item == Int_TWO || item == Int_THREE) {
            if (ConstansTypeValue.isStoreAndPush()) {
                mObservable = HttpMethods.getinstance().httpApi.getDataTokenForMapUrl(UrlUtil.UrlHandInfo + UrlUtil.STR_HOME_BUY_GOODS_ACT_BRAND_GOODS, map, BaseApplication.Companion.USERTOKEN)
            } else {
                mObservable = HttpMethods.getinstance().httpApi.getDataForMapUrl(UrlUtil.UrlHandInfo + UrlUtil.STR_HOMEVIP_BUY_GOODS_ACT_BRAND_GOODS, map)
            }
        }
        // Other item codes send no request
        if (mObservable != null)
            getJson(mObservable, this, item, isShow)
        // This is cleared even when no request was sent, so an unmatched item code on the first
        // call still uses up the true value.
        isShow = false
    }

    /**
     * Failures are not passed on, so the view gets no callback for them.
     */
    override fun onFault(errorMsg: String?, item: Int) {
    }

}

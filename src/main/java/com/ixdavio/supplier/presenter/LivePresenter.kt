/*
 * Sends live-page HTTP requests and passes their outcomes to a view listener. doHttp builds an
 * observable with the user token, and getOtherJson runs it with this presenter as the callback.
 * The callbacks onSuccess and onFault then forward the result or error to iReturnItemView, tagged
 * with the caller's item code so responses can be told apart.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import io.reactivex.Observable
import okhttp3.ResponseBody

class LivePresenter(private var iReturnItemView: IReturnHttpListener, override val basecontext: Activity) : HttpLiveItemPresenter, HttpBaseRequestUtil {

    var strUtil: StringUtils = StringUtils()

    /**
     * 描述: 购物车数量走商品接口，其余请求拼在直播地址后
     */
    override fun doHttp(activity: Activity, otherUrl: String, map: Map<String, String>?, item: Int) {
        // For this code, the caller's otherUrl and map are ignored, and a fresh map holding only
        // the STR_ACT entry is sent.
        if (item == buyCarCode) {
            val map1 = HashMap<String, String>()
            map1[STR_ACT] = CART_NUMBER
            val dataForMapAddToken: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_GOODS, map1, BaseApplication.USERTOKEN)
            /*发送请求*/
            getOtherJson(dataForMapAddToken, this as OnSuccessAndFaultListener, item)
        } else {
            // A null map is passed through unchanged.
            val observable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMapTwo(UrlUtil.LiveUrl + otherUrl, map, BaseApplication.USERTOKEN)
            /*发送请求*/
            getOtherJson(observable, this as OnSuccessAndFaultListener, item)
        }
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null" through Kotlin's nullable toString.
        iReturnItemView.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // A null errorMsg likewise becomes "null".
        iReturnItemView.onFail(item, errorMsg.toString())
    }

}

/*
 * Sends supplier HTTP requests for a view and returns each response through IReturnHttpListener,
 * tagged with the caller's integer item code. The do methods choose an endpoint and request style,
 * build the call through HttpMethods (with the user token where needed), then pass it with this
 * presenter and item to an inherited response helper. onSuccess and onFault drop the result if the
 * last recorded Activity is finishing.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpAPIItemInfoPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

//公用 itemView 回调callBack， 处理Base功能
class APINewInfoPresenter(private var iReturnItemView: IReturnHttpListener, override val basecontext: Activity) : HttpAPIItemInfoPresenter, HttpBaseRequestUtil {
    /**
     * Set only by doHttp and doYangHttp, so the two old-style methods are checked against whatever
     * Activity came before, or none.
     */
    var mContext: Activity? = null
    var strUtil = StringUtils()
    override fun doHttp(activity: Activity, otherUrl: String, map: Map<String, Any>?, item: Int) {
        mContext = activity
        //判断是否是查询购物车数量接口
        if (item == buyCarCode) {
            // The cart count query ignores otherUrl and map and sends a fixed action parameter to
            // the goods endpoint.
            val data = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_GOODS, hashMapOf(Pair(STR_ACT, CART_NUMBER)), BaseApplication.USERTOKEN)
            getOtherJson(data, this, item)

        } else {            val data = HttpMethods.getinstance().httpApi.postDataForMapInfoTwo(UrlUtil.LiveUrl + otherUrl, map, BaseApplication.USERTOKEN)
            // Any other item code posts map to otherUrl appended to the live base URL.
            getNewApi(data, this, item)
        }
    }

    override fun doOldHttp(activity: Activity, otherUrl: String, map: Map<String, Any>?, item: Int) {
        // No token is sent, and otherUrl is used as given.
        val data = HttpMethods.getinstance().httpApi.getDataForMapInfo(otherUrl, map)
        getOtherJson(data, this, item)
    }

    override fun doYangHttp(activity: Activity, otherUrl: String, map: HashMap<String, String>, item: Int) {
        mContext = activity
        // Only route 3 changes the host; 1, 2 and any other value post to the same api host.
        when (UserInfoHelper.instance().httpRouter) {
            1 -> {
                val data = HttpMethods.getinstance().httpApi.postDataForMapTwo("https://api.shop.example/$otherUrl", map, BaseApplication.USERTOKEN)
                getNewApi(data, this, item)

            }
            2 -> {
                val data = HttpMethods.getinstance().httpApi.postDataForMapTwo("https://api.shop.example/$otherUrl", map, BaseApplication.USERTOKEN)
                getNewApi(data, this, item)

            }
            3 -> {
                val data = HttpMethods.getinstance().httpApi.postDataForMapTwo("https://backend.shop.example/$otherUrl", map, BaseApplication.USERTOKEN)
                getNewApi(data, this, item)

            }
            else -> {
                val data = HttpMethods.getinstance().httpApi.postDataForMapTwo("https://api.shop.example/$otherUrl", map, BaseApplication.USERTOKEN)
                getNewApi(data, this, item)
            }
        }
    }

    override fun doOldPostHttp(activity: Activity, otherUrl: String, map: Map<String, Any>?, item: Int) {
        // Posts rather than gets, and is handled by getJson instead of getOtherJson.
        val data = HttpMethods.getinstance().httpApi.postDataForInfoMap(otherUrl, map)
        getJson(data, this, item)
    }

    override fun onSuccess(result: String?, item: Int) {
        val context = mContext
        // When mContext is null this guard is skipped and the result is always delivered.
        if (context != null && context.isFinishing) {
            return
        }
        // A null result reaches the listener as the text "null", because toString on a null
        // reference returns that string.
        iReturnItemView.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        val context = mContext
        if (context != null && context.isFinishing) {
            return
        }
        iReturnItemView.onFail(item, errorMsg.toString())
    }
}

/*
 * Requests shop-help data from the STR_USER_SHOP_HELP endpoint with an action value and passes
 * results back to the view. doHttp picks a token or tokenless request, then hands it, this
 * presenter and the item tag to getJson. onSuccess forwards the text to iReturnItemView with the
 * same item.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * @param  iReturnItemView 回调接口
 * onSuccess 和 http 返回  通过iReturnItemView回调得到返回
 * doHttp  http数据请求
 */
class AboutUsNewPresenter(
        private var iReturnItemView: IReturnItemView,
        override val basecontext: Activity
) : HttpItemContPresenter, HttpBaseRequestUtil {

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the string "null", because Kotlin's toString on a null
        // reference returns that text.
        iReturnItemView.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
    }

    override fun doHttp(activity: Activity, actinfo: String?, item: Int) {
        val map = HashMap<String, String>()
        // A null actinfo throws a NullPointerException here, before any request is built.
        map[STR_ACT] = actinfo!!
        var mApiService: Observable<ResponseBody>
        // When USERTOKEN is empty, the request is sent without a token; otherwise the token is
        // attached.
        if (StringUtils.isEmpty(BaseApplication.USERTOKEN)) {//为空传固定参数
            mApiService = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_USER_SHOP_HELP, map)
            getJson(mApiService, this, item)
        } else {
            mApiService = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USER_SHOP_HELP, map, BaseApplication.USERTOKEN)
            getJson(mApiService, this, item)
        }
    }


}

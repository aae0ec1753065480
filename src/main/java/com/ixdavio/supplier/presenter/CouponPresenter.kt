/*
 * Runs one of two token-carrying requests, chosen by the item code, and hands each raw string
 * result back to the attached view under that same code. Results reach the view only until
 * onDestory clears it.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class CouponPresenter(private var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseListRequestUtil {
    // 第一次加载这个界面
    var isShow = true
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if (item == Int_ZREO) {
            // 获取可用的红包接口
            var mMap = HashMap<String, String>()
            mMap.put(STR_ACT, STR_BONUS_LIST_COUNT)
            val dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_AUTOEDT, mMap, BaseApplication.USERTOKEN)
            getJson(dataForMapAddToken, this, Int_ZREO, isShow)
            // Only the first count request passes true to getJson; every later one passes false.
            isShow = false
        } else if (item == Int_ONE) {
            //获取会员等级
            val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_INFO_VIP, map, BaseApplication.USERTOKEN)
            getJson(observable, this, Int_ONE, false)
        }
    }

    override fun onDestory() {
        // After this, onSuccess finds a null view and drops any late result.
        iReturnItemView = null
    }

    override fun onSuccess(result: String?, item: Int) {
        // The local copy lets the null check smart-cast, since the property is a mutable var.
        val iReturnItemView = this.iReturnItemView
        if (iReturnItemView != null) {
            // A null result becomes the text "null".
            iReturnItemView.onMsgResult(item, result.toString())
        }
    }

    /**
     * Failures are ignored, so the view is never told about them.
     */
    override fun onFault(errorMsg: String?, item: Int) {
    }

}

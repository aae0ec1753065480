/*
 * Sends HTTP requests chosen by an item code and passes each reply back to a listener tagged with
 * the same code. doHttp builds the request: item Int_ONE loads the home index data, and item
 * Int_TWO loads the cart count. Replies return through onSuccess or onFault, which forward them to
 * iReturnView. onDestory clears the listener, so replies that arrive later are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

class XuanPinPresenter : HttpItemPresenter, HttpBaseRequestUtil {
    private var activity: Activity
    override val basecontext: Activity
        get() = activity
    /**
     * Nullable because onDestory clears it; every callback checks for null before use.
     */
    private var iReturnView: IReturnHttpListener?

    constructor(activity: Activity, iReturnView: IReturnHttpListener?) {
        this.activity = activity
        this.iReturnView = iReturnView
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if (item == Int_ONE) {//获取首页总数据
            // When this is true the request carries USERTOKEN; otherwise the same URL is called
            // without a token.
            if (ConstansTypeValue.isStoreAndPush()) {//用户信息
                val observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_HOMEVIPINDEX, map,
                        BaseApplication.USERTOKEN)
                getJson(observable, this, item)
            } else {//游客信息
                val dataForMap = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_HOMEVIPINDEX, map)
                getJson(dataForMap, this, item)
            }

        } else if (item == Int_TWO) {//购物车数量
            // With an empty token no request is made, so no callback arrives for Int_TWO.
            if (!StringUtils.isEmpty(BaseApplication.USERTOKEN)) {
                // Builds its own parameters and ignores the map passed in.
                val map1 = HashMap<String, String>()
                map1.put(STR_ACT, CART_NUMBER)
                val observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_GOODS,
                        map1, BaseApplication.USERTOKEN)
                getNewJson(observable, this, item)
            }

        }


    }

    /**
     * Codes other than these three are dropped, and a null result is sent on as the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        if (item == Int_ZREO) {
            if (iReturnView != null) {
                iReturnView!!.onMsgResult(item, result.toString())
            }
        } else if (item == Int_ONE) {
            if (iReturnView != null) {
                iReturnView!!.onMsgResult(item, result.toString())
            }
        } else if (item == Int_TWO) {
            if (iReturnView != null) {
                iReturnView!!.onMsgResult(item, result.toString())
            }
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        if (iReturnView != null) {
            // A null errorMsg becomes the text "null".
            iReturnView!!.onFail(item, errorMsg.toString())
        }
    }

    override fun onDestory() {
        iReturnView = null
    }
}

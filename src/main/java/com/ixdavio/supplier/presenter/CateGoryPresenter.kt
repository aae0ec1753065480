/*
 * Fetches one page of a category's goods list and passes the raw result string to the view.
 * doRefresh and doLoad send the same parameters: action, category id and page number. When
 * ConstansTypeValue.isStoreAndPush() is true they send the request with BaseApplication.USERTOKEN,
 * and without it otherwise. Refresh goes through getJsonProgressDialog with tag Int_ZREO, and load
 * goes through getJsonProgressNoDialog with tag Int_ONE. The helper's callbacks then route the
 * result by that tag.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.IRefreshHttpPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

class CateGoryPresenter(private var iRefreshHttpView: IRefreshFailHttpView, override val basecontext: Activity)
    : IRefreshHttpPresenter, HttpBaseListRequestUtil {
    /**
     * Starts true and is cleared only at the end of doRefresh, so later refresh calls pass false;
     * doLoad passes the current value without changing it.
     */
    var isShow = true
    override fun doRefresh(activity: Activity, cat_id: String, pager: Int) {
        val params = HashMap<String, String?>()
        params[STR_ACT] = STR_GET_ALL_GOODS
        params[STR_CAT_ID] = cat_id
        params[PAGE] = pager.toString()
        if (ConstansTypeValue.isStoreAndPush()) {
            val methods = HttpMethods.getinstance()
            val observable = methods.httpApi.getDataForMapAddToken(UrlUtil.STR_GOODS_LIST_VIP, params, BaseApplication.USERTOKEN)
            getJsonProgressDialog(activity, observable, this, Int_ZREO, isShow)
        } else {
            val methods = HttpMethods.getinstance()
            val observable = methods.httpApi.getDataForMap(UrlUtil.STR_GOODS_LIST_VIP, params)
            getJsonProgressDialog(activity, observable, this, Int_ZREO, isShow)
        }
        isShow = false

    }

    override fun doLoad(activity: Activity, cat_id: String, pager: Int) {
        val params = HashMap<String, String?>()
        params[STR_ACT] = STR_GET_ALL_GOODS
        params[STR_CAT_ID] = cat_id
        params[PAGE] = pager.toString()
        if (ConstansTypeValue.isStoreAndPush()) {
            val methods = HttpMethods.getinstance()
            val observable = methods.httpApi.getDataForMapAddToken(UrlUtil.STR_GOODS_LIST_VIP, params, BaseApplication.USERTOKEN)
            getJsonProgressNoDialog(activity, observable, this, Int_ONE, isShow)
        } else {
            val methods = HttpMethods.getinstance()
            val observable = methods.httpApi.getDataForMap(UrlUtil.STR_GOODS_LIST_VIP, params)
            getJsonProgressNoDialog(activity, observable, this, Int_ONE, isShow)
        }
    }

    /**
     * The tag given at request time picks the view method; any other tag is ignored.
     */
    override fun onSuccess(result: String?, item: Int) {
        if (item == Int_ZREO) {
            // A null result reaches the view as the text "null", because Kotlin's toString() on
            // null gives that.
            iRefreshHttpView.onMsgRefresh(result.toString())
        } else if (item == Int_ONE) {
            iRefreshHttpView.onMsgLoad(result.toString())
        }
    }

    /**
     * Both refresh and load failures go to onFail, whatever the tag.
     */
    override fun onFault(errorMsg: String?, item: Int) {
        iRefreshHttpView.onFail(errorMsg.toString())
    }

}

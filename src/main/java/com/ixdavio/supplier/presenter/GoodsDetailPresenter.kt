/*
 * Fetches the shopping-cart count for a signed-in user through the shared goods API, and forwards
 * the raw reply to the IReturnItemView together with the request code it came from.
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

import java.util.HashMap

class GoodsDetailPresenter(var iReturnItemView: IReturnItemView,override val basecontext: Activity) : HttpBaseRequestUtil,
        HttpItemContPresenter {

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null", because Any?.toString() is used; item
        // lets the view tell which request answered.
        iReturnItemView.onMsgResult(item,result.toString())

    }

    override fun onFault(errorMsg: String?, item: Int) {
    }


    /**
     * 购物车数量
     */
    override fun doHttp(activity: Activity, goodesid: String?,item: Int) {
        // Only the request code Int_ZREO is handled, and any other code returns without sending
        // anything.
        if (item == Int_ZREO) {
            // Without a stored user token no request is made, so the view receives no callback at
            // all.
            if (!StringUtils.isEmpty(BaseApplication.USERTOKEN)) {
                val map = HashMap<String, String>()
                map.put(STR_ACT, CART_NUMBER)
                val dataForMapAddToken = HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                    UrlUtil.STR_GOODS, map, BaseApplication.USERTOKEN)
                // Passes this presenter as the listener along with item, the same code that
                // onSuccess later hands to the view.
                this.getJsonNNoProgressNoDialog(dataForMapAddToken, this, item)
            }
        }
    }

}

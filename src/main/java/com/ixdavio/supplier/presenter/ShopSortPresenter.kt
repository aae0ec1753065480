/*
 * Sends shop-goods HTTP requests chosen by an item code and passes each successful response text,
 * tagged with that code, to the view. Int_ZREO and Int_ONE use the single-goods page, Int_TWO and
 * Int_THREE the brand-goods page, Int_FIVE item sorting and Int_SIX drop-shop-item, all with the
 * stored user token.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class ShopSortPresenter (var iReturnItemView: IReturnItemView?, override val basecontext: Activity) :HttpItemPresenter, HttpBaseListRequestUtil {
    /**
     * Passed to getJson; true only for the first doHttp call.
     */
    var isShow = true
    override fun onSuccess(result: String?, item: Int) {
        // toString turns a null result into the text "null".
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    /**
     * Failures reach no view callback.
     */
    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Any other code sends no request but still clears isShow.
        when(item){
            Int_ZREO,Int_ONE ->{
                val call = HttpMethods.getinstance().httpApi.
                        getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_SINGLEGOODSPAGE, map, BaseApplication.USERTOKEN)
                getJson(call,this,item,isShow)
            }
            Int_TWO,Int_THREE ->{
                val callBrand = HttpMethods.getinstance().httpApi.
                        getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_BRANDGOODSPAGE, map, BaseApplication.USERTOKEN)
                getJson(callBrand,this,item,isShow)
            }
            Int_FIVE ->{
                val call = HttpMethods.getinstance().httpApi.
                        getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_ITEMSORT, map, BaseApplication.USERTOKEN)
                getJson(call,this,item,isShow)
            }
            Int_SIX ->{
                val call = HttpMethods.getinstance().httpApi.
                        getDataForMapAddToken(UrlUtil.STR_VUSER_MAN_VSHOP_DROPSHOPITEM, map, BaseApplication.USERTOKEN)
                getJson(call,this,item,isShow)
            }
        }
        isShow = false
    }
    override fun onDestory() {
        // After this, onSuccess does nothing.
        iReturnItemView = null
    }

}

/*
 * Sends shopping cart network requests chosen by an integer item code and passes each result to an
 * optional listener. doHttp chooses the endpoint and call style from the code, builds an
 * Observable and hands it to getJson, with this presenter as the callback and the same code.
 * onSuccess and onFault forward that code, so the listener can tell requests apart. onDestory
 * clears the listener, and results that arrive after that are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import io.reactivex.Observable
import okhttp3.ResponseBody

class ShoppingCartPresenter(activity: Activity, iReturnItemView: IReturnHttpListener?) : HttpItemPresenter, HttpBaseRequestUtil {

    /**
     * Nullable so onDestory can clear it, and the safe calls then skip any late results.
     */
    var iReturnItemView: IReturnHttpListener? = iReturnItemView
    var activity = activity

    override val basecontext: Activity
        get() = activity

    override fun onSuccess(result: String?, item: Int) {
        // toString on a null result passes the text "null" rather than null.
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        iReturnItemView?.onFail(item, errorMsg.toString())

    }


    /**
     * A code that matches no branch sends no request, and a null map is passed on unchanged.
     */
    override fun doHttp(activity: Activity, map: Map<String,String>?, item: Int) {
        if (item == Int_ZREO) {
            // The list request posts the map to one of two list endpoints, chosen by the
            // store-and-push flag.
            if (ConstansTypeValue.isStoreAndPush()) {
                var observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_CART_LIST, map, BaseApplication.USERTOKEN)
                getJson(observable, this, item)
            } else {
                var observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_CART_VIP_LIST, map, BaseApplication.USERTOKEN)
                getJson(observable, this, item)
            }
        }else if(item == Int_ONE){//update
            // Update and delete are sent with the token-adding get call, not a post.
            var observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_CART_UPDATE, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        }else if(item == Int_TWO){//delete
            var observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_CART_DELETE, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        }else if(item == Int_THREE){
            // Code three calls the same update endpoint as code one, so it differs only in the
            // code the listener receives.
            var observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_CART_UPDATE, map, BaseApplication.USERTOKEN)
            getJson(observable, this, item)
        }
    }

    override fun onDestory() {
        iReturnItemView = null
    }

}

/*
 * Loads goods data over HTTP and passes the reply to a view. doHttp builds the request observable
 * and hands it, with this presenter and the item, to getJsonProgressDialog. onSuccess and onFault
 * forward each outcome with its item to the view. Once onDestory clears the view, later replies
 * are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemFailView
import io.reactivex.Observable
import okhttp3.ResponseBody

class GoodDetailFragPresenter constructor(var iReturnItemView: IReturnItemFailView?,var activity: Activity,override val basecontext: Activity): HttpItemPresenter, HttpBaseListRequestUtil{


    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Any other item value makes no request.
        if (item==Int_ZREO){
            val dataForMap: Observable<ResponseBody>
            // Logged-in users get the token-authenticated goods endpoint, others the VIP one
            if (!strUtil.isEmpty(BaseApplication.USERTOKEN)){
                dataForMap= HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_GOODS,
                    map,
                    BaseApplication.USERTOKEN
                )
            }else{
                dataForMap= HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_GOODS_VIP,
                    map
                )
            }
            // Passing item through lets the callbacks report which request they answer.
            getJsonProgressDialog(
                activity,
                dataForMap,
                this,
                item,
                true
            )
        }
    }

    var strUtil: StringUtils= StringUtils()

    override fun onDestory() {
        iReturnItemView=null
    }

    /**
     * A null result reaches the view as the text "null", because Kotlin's toString on null gives
     * that string.
     */
    override fun onSuccess(result: String?,  item: Int) {
        if (iReturnItemView!=null){
            iReturnItemView!!.onMsgResult(item,result.toString())
        }
    }

    /**
     * A null errorMsg likewise arrives as "null".
     */
    override fun onFault(errorMsg: String?,  item: Int) {
        if (iReturnItemView!=null){
            iReturnItemView!!.onFail(item,errorMsg.toString())
        }
    }
}

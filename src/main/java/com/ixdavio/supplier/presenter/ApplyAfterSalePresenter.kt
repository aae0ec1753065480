/*
 * Posts the given form map with the user token to UrlUtil.STR_USER_BACK and passes the reply text
 * to the attached IReturnItemView. getJson routes the response back into onSuccess or onFault with
 * the same item code.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody

class ApplyAfterSalePresenter(var iReturnItemView:IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil{

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Only the Int_ZREO code starts a request; any other item does nothing.
        if (item == Int_ZREO){
            val observable: Observable<ResponseBody> = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_USER_BACK, map, BaseApplication.USERTOKEN)
            getJson(observable, this as OnSuccessAndFaultListener, item)
        }
    }

    override fun onDestory() {
        // A reply that arrives after this skips the view through the safe call in onSuccess.
        this.iReturnItemView = null
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

}

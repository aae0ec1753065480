/*
 * Sends one of two token-authenticated requests to the user-info URL, picking the action by the
 * item code, and passes the presenter itself with that item to getJson. Text that arrives through
 * onSuccess goes to the view under the same item, while onFault does nothing.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView
import io.reactivex.Observable
import okhttp3.ResponseBody

class SetingPresenter(private   var iReturnItemView:IReturnItemView, override val basecontext: Activity) : HttpItemContPresenter,
        HttpBaseRequestUtil {
    override fun onSuccess(result: String?, item: Int) {
            // A null result reaches the view as the text "null", because Kotlin's toString on a
            // nullable value returns that string.
            iReturnItemView.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    /**
     * The activity and info arguments are not read, and an item matching neither code sends no
     * request.
     */
    override fun doHttp(activity: Activity, info: String?, item: Int) {

        if(item==Int_ZREO){
            val map = HashMap<String, String>()
            // The action value is the only difference between the two branches.
            map[STR_ACT] = STR_STORE_MINE
            var  data = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USERINFO,map,BaseApplication.USERTOKEN)
            getJson(data,this,item)
        }else if(item==Int_ONE){
            val map = HashMap<String, String>()
            map[STR_ACT] = STR_GETWELOVE
            var  data = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USERINFO,map,BaseApplication.USERTOKEN)
            getJson(data,this,item)
        }

    }

}

/*
 * Sends a token-authenticated request whose URL is picked by item and returns the result string to
 * the view under that same item; onDestory detaches the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class SafePresenter(var iReturnItemView: IReturnItemView?,override  val basecontext: Activity): HttpItemPresenter, HttpBaseRequestUtil {

    override fun onFault(errorMsg: String?, item: Int) {

    }

    /**
     * result.toString() turns a null result into the text "null", so the view always gets a
     * non-null string.
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if(item==Int_OK){
            val observer= HttpMethods.getinstance().httpApi.getDataForMapAddToken(
                UrlUtil.STR_SHARE_QRCODE,
                map,
                BaseApplication.USERTOKEN
            )
            // Both branches pass the incoming item to getJson.
            getJson(observer,this,item)
        }else{
            // Any item other than Int_OK selects the STR_USER_SAFE URL.
            val observer=HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USER_SAFE, map,
                BaseApplication.USERTOKEN)
            getJson(observer,this,item)
        }
    }

    /**
     * Once cleared, the safe call in onSuccess makes late responses do nothing.
     */
    override fun onDestory() {
        iReturnItemView=null
    }
}

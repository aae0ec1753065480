/*
 * Sends material requests and hands each raw response to a view, tagged with the item number that
 * started it. doHttp picks the call by that number, passes the resulting observable to getJson
 * with this presenter as the callback, and onSuccess forwards the text and tag to the view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class MyMaterialChangePresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {

        // Any item other than Int_ZREO or Int_ONE sends nothing.
        if (item == Int_ZREO){
            val observable = HttpMethods.getinstance().httpApi
                    .getDataForMapAddToken(UrlUtil.STR_MATERIAL, map, BaseApplication.USERTOKEN)
            getJson(observable, this,item)
        }else if (item == Int_ONE){
            val observable = HttpMethods.getinstance().httpApi
                    .postDataForMap(UrlUtil.STR_MATERIAL, map, BaseApplication.USERTOKEN)
            getJson(observable, this,item)
        }
    }

    /** Deletes one of the user's materials; the answer comes back as int_ONE. */
    fun deleteMaterial(id: Any?) {
        // A null id becomes the string "null".
        doHttp(basecontext, hashMapOf(STR_ACT to STR_DELETE_MATERIAL, STR_ID to id.toString()), Int_ONE)
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the string "null".
        iReturnItemView?.onMsgResult(item, result.toString() )
    }

    /**
     * Failures are not passed to the view.
     */
    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {
        // After this, onSuccess delivers nothing.
        iReturnItemView = null
    }
}

package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class MyMaterialChangePresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    override fun doHttp(activity: Activity, map: MutableMap<String, String>?, item: Int) {

        // Both branches call STR_MATERIAL with the user token. Any other item value sends no
        // request.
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

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the string "null", because toString on a null String?
        // returns "null".
        iReturnItemView?.onMsgResult(item, result.toString() )
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {
        // Clearing the view means any later onSuccess does nothing instead of calling back into a
        // destroyed screen.
        iReturnItemView = null
    }
}

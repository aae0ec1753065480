/*
 * Sends search requests chosen by an integer item code and hands each response or error back to a
 * listener with that same code. doHttp picks the endpoint and parameters, then passes the request,
 * this presenter and the code to getJson. onSuccess and onFault forward results to
 * iReturnItemView. onDestory drops the listener, after which results are ignored.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * 访问网络
 */
public class GoodSearchPresenter(private var iReturnItemView: IReturnHttpListener?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {
    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the listener as the text "null", because toString on a nullable
        // value does not throw.
        iReturnItemView?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // A null errorMsg likewise arrives as "null".
        iReturnItemView?.onFail(item, errorMsg.toString())
    }

    override fun onDestory() {
        // Both callbacks then do nothing, since the safe call skips a null listener.
        this.iReturnItemView=null
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // An item code with no matching branch sends no request.
        when (item) {
            Int_ZREO -> {//获取搜索首页数据
                // The caller's map is ignored here, and an empty one is sent instead.
                getJson( HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_SEARCH_INDEX_VIP, HashMap<String, String>(), BaseApplication.USERTOKEN), this, Int_ZREO)
            }
            Int_ONE -> {//获取搜索结果

                getJson( HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_SEARCH_VIP, map, BaseApplication.USERTOKEN), this, Int_ONE)
            }
            Int_TWO -> {//获取搜索结果
                // This uses the same endpoint and map as Int_ONE. Only the returned code differs,
                // so the listener can tell the two responses apart.
                getJson( HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_SEARCH_VIP, map, BaseApplication.USERTOKEN), this, Int_TWO)
            }
            Int_THREE -> {//删除搜索历史

                // This builds its own parameters and ignores the map passed in.
                val hashMap:HashMap<String,String> = HashMap<String, String>()
                hashMap.put(STR_ACT, STR_DROP_KEYWORDS)
                getJson( HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_DELETSERCH,hashMap, BaseApplication.USERTOKEN), this, Int_THREE)
            }
        }
    }


}

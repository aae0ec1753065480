/*
 * Fetches data from the UrlUtil.STR_USER_INFO_VIP endpoint with the stored user token and relays
 * each reply to an IReturnItemFailView. doHttp builds the request and hands it to getJson with
 * this presenter as listener, then onSuccess or onFault forwards the reply along with the caller's
 * item tag. After onDestory clears the view, later replies are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import android.support.v4.app.FragmentActivity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemFailView

import io.reactivex.Observable

import okhttp3.ResponseBody

class MinePresenter: HttpItemPresenter,HttpBaseListRequestUtil{
    var iReturnItemView : IReturnItemFailView? = null
    var isShow = true
    constructor(iReturnItemView: IReturnItemFailView?, basecontext: FragmentActivity){
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }
    override fun onDestory() {
        this.iReturnItemView = null
    }

    override val basecontext: FragmentActivity

    /**
     * The item is the tag the caller gave doHttp and comes back unchanged, so one view can tell
     * its requests apart. A null result reaches the view as the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        if (iReturnItemView!=null){
            iReturnItemView!!.onMsgResult(item,result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        if (iReturnItemView!=null){
            iReturnItemView!!.onFail(item,errorMsg.toString())
        }
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        val observable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.getDataForMapAddToken(
            UrlUtil.STR_USER_INFO_VIP,
            map,
            BaseApplication.USERTOKEN
        )
        // getJson reads isShow before the next line clears it, so only the first call on this
        // instance passes true.
        getJson(observable,this as OnSuccessAndFaultListener,item,isShow)
        isShow = false//只有第一次请求时显示提示框
    }


}

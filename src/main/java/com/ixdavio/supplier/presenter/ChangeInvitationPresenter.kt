/*
 * Requests the user VIP info endpoint with the stored user token and passes each raw response on
 * to the view. getJson gets this presenter as its callback, so each response comes back in
 * onSuccess with its item code. After onDestory, responses are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

/**
 *   描述：修改邀请码
 */
class ChangeInvitationPresenter : HttpItemPresenter ,HttpBaseRequestUtil {


    /**
     * Nullable so onDestory can release the view, so every use must check for null.
     */
    var iReturnItemView: IReturnItemView?

    override val basecontext: Activity

    constructor(iReturnItemView: IReturnItemView?, basecontext: Activity) {
        this.iReturnItemView = iReturnItemView
        this.basecontext =basecontext
    }

    override fun onDestory() {
        iReturnItemView = null
    }

    /**
     * 重写方法
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
            // Item zero calls getDataForMapAddToken, while items one and two post the same map to
            // the same URL. Any other item sends nothing.
            if(item== Int_ZREO){  //修改邀请码

                val observable=HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_USERINFO_VIP,map, BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }else if(item== Int_ONE){  //修改邀请码

                val observable=HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_USERINFO_VIP,map, BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }else if(item== Int_TWO){  //修改邀请码

                val observable=HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_USERINFO_VIP,map, BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }

    }

    override fun onSuccess(result: String?, item: Int) {
        // The local copy lets the null check smart-cast the mutable property and keeps onDestory
        // from clearing it between the check and the call.
        val iReturnItemView = this.iReturnItemView
        if (iReturnItemView!=null)
            // A null result reaches the view as the text "null".
            iReturnItemView.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

}

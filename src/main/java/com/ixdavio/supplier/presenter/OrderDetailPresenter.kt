/*
 * Sends order-related HTTP requests chosen by an integer item code and passes each reply to the
 * view. doHttp and onClik build a request, then getJson runs it with this presenter as listener
 * and the same code, which returns in onSuccess.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IClikEditView
import com.ixdavio.supplier.view.IReturnItemView

class OrderDetailPresenter(private var iReturnItemView: IReturnItemView?,override val basecontext:Activity): HttpBaseRequestUtil, IClikEditView, HttpItemPresenter {
    /**
     * Downloads the file named by info; its reply reaches the view tagged Int_FIVE.
     */
    override fun onClik(info: String) {
        val downloadObservable = HttpMethods.getinstance().getHttpApi().downloaddFile(info)
        getJson(downloadObservable,this as OnSuccessAndFaultListener, Int_FIVE)
    }
    /**
     * The item that picks the endpoint is also passed to getJson, so the view can tell replies
     * apart. Int_TWO and unmatched codes send nothing.
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if(item == Int_ZREO){
            val orderJsonObservable = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_ORDERVIP_DETAIL, map,BaseApplication.USERTOKEN)
            getJson(orderJsonObservable, this as OnSuccessAndFaultListener,Int_ZREO)
        }else if(item == Int_ONE){//取消订单
            val orderJsonObservable = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_ORDER_LIST_CANCELORDER, map,BaseApplication.USERTOKEN)
            getJson(orderJsonObservable, this as OnSuccessAndFaultListener,item)
        }else if(item == Int_TWO){

        }else if(item == Int_THREE){
            // The only branch that uses a POST instead of a GET.
            val cancelorder = HttpMethods.getinstance().getHttpApi().postDataForMap(UrlUtil.STR_USER_BACK,map,BaseApplication.USERTOKEN)
            getJson(cancelorder,this as OnSuccessAndFaultListener,item)
        }else if(item == Int_FOUR){
          val userInfo = HttpMethods.getinstance().getHttpApi().getDataForMapAddToken(UrlUtil.STR_USER_INFO_VIP, map,BaseApplication.USERTOKEN)
            getJson(userInfo,this as OnSuccessAndFaultListener,item)
        }
    }
    override fun onDestory() {
        // Replies that arrive after this are dropped because the view is null.
        iReturnItemView = null
    }
    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView?.onMsgResult(item,result.toString())
    }
    override fun onFault(errorMsg: String?, item: Int) {
    }
}

/*
 * Requests topic goods over a token-authenticated HTTP call and passes the raw response or error
 * text to an attached view. doHttp picks the endpoint and hands itself and the request code to
 * getJson. onSuccess and onFault relay to the view with that same code, and onDestory detaches the
 * view.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemFailView

class SpecialInfoPresenter(var iReturnItemView: IReturnItemFailView?,override val basecontext: Activity) : HttpItemPresenter,HttpBaseRequestUtil{

    override fun doHttp(activity: Activity,map: Map<String, String>?, item: Int) {
        // Only the Int_ZREO code is handled; any other item value sends no request.
        when(item){
            Int_ZREO->{
                // store/push users get the plain topic goods list, others the VIP one
                if(ConstansTypeValue.isStoreAndPush()){
                    getJson(HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_TOPIC_GOODS,map,BaseApplication.USERTOKEN),this,item)
                }else{
                    getJson(HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_TOPIC_GOODS_VIP,map,BaseApplication.USERTOKEN),this,item)
                }
            }
        }

    }

    override fun onSuccess(result: String?, item: Int) {
       // A null result becomes the string "null" through Kotlin's nullable toString, so the view
       // always gets a non-null String.
       iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        iReturnItemView?.onFail(item,errorMsg.toString())
    }

    override fun onDestory() {
        // With the view cleared, the safe calls in onSuccess and onFault make any later callback
        // do nothing.
        iReturnItemView=null
    }
}

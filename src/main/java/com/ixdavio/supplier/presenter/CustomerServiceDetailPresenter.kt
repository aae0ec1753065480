/*
 * Sends customer-service detail requests chosen by an item code and passes the raw response text
 * back to a view. doHttp picks an endpoint from the code, adds BaseApplication.USERTOKEN and gives
 * the call to getJson with this presenter as the callback. getJson's results reach the view
 * through onSuccess, tagged with the same code.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class CustomerServiceDetailPresenter(var iReturnItemView: IReturnItemView?,
                                     override val basecontext: Activity):HttpItemPresenter, HttpBaseRequestUtil {

    override fun onDestory() {
        // Once cleared, the safe call in onSuccess skips any response that arrives later.
        iReturnItemView=null
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result becomes the text "null" here, not an empty string.
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity,map: Map<String, String>?,item: Int){
        // Any other item code sends no request, so no callback follows.
        if(item==Int_ZREO){
                // Both branches report under the same item code, so onSuccess cannot tell which
                // endpoint answered.
                if(ConstansTypeValue.isStoreAndPush()){
                    val doPost = HttpMethods.getinstance().httpApi
                            .getDataForMapAddToken(UrlUtil.STR_USER_VIEW,
                                    map, BaseApplication.USERTOKEN)
                    getJson(doPost,this,item)
                }else{
                    val doPost = HttpMethods.getinstance().httpApi
                            .getDataForMapAddToken(UrlUtil.STR_USER_VIEW_VIP,
                                    map, BaseApplication.USERTOKEN)
                    getJson(doPost,this,item)
                }
        }else if(item== Int_TWO){//取消单
            val doPost = HttpMethods.getinstance().httpApi
                    .getDataForMapAddToken(UrlUtil.STR_USER_LIST_CANCELORDER,
                            map, BaseApplication.USERTOKEN)
            getJson(doPost,this,item)
        }else if(item== Int_THREE){//确认退货
            val doPost = HttpMethods.getinstance().httpApi
                    .getDataForMapAddToken(UrlUtil.STR_USER_LIST_SEND_BACK_GOODS,
                            map, BaseApplication.USERTOKEN)
            getJson(doPost,this,item)
        }

    }

}

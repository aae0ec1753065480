/*
 * Sends order-flow POST requests and passes the response text to a view. doHttp picks an endpoint
 * from the item code and from ConstansTypeValue.isStoreAndPush(), then posts the map with
 * BaseApplication.USERTOKEN. It hands the observable, this presenter and the item to getJson.
 * onSuccess passes the item and the text to iReturnItemView, and onDestory clears that reference.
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

class CommitOrderPresenter(var iReturnItemView:IReturnItemView?,override val basecontext: Activity) : HttpItemPresenter ,HttpBaseRequestUtil{

    override fun onSuccess(result: String?, item: Int) {

        // The safe call drops results once onDestory has nulled the view. A null result becomes
        // the text "null" through toString().
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    /**
     * Failures are not passed to the view.
     */
    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {
        iReturnItemView = null
    }

    /**
     * Only Int_ONE, Int_TWO, Int_FIVE and Int_SIX send a request; any other item code does
     * nothing. For the first three codes, store-and-push mode selects the flow endpoint and any
     * other mode selects the flow_vip one.
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if (item == Int_ONE){
            if (ConstansTypeValue.isStoreAndPush()){
                var observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_CHECKORDER,map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }else{
                var observable = HttpMethods.getinstance().httpApi.postDataForMap( "flow_vip/checkOrder",map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }
        }else if (item == Int_TWO){
            if (ConstansTypeValue.isStoreAndPush()){
                var observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_ONESTEP,map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }else{
                var observable = HttpMethods.getinstance().httpApi.postDataForMap( "flow_vip/oneStep",map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }
        }else if (item == Int_FIVE){
            if (ConstansTypeValue.isStoreAndPush()){
                var observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_DONE,map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }else{
                var observable = HttpMethods.getinstance().httpApi.postDataForMap( UrlUtil.STR_FLOW_VIP_DONE,map,BaseApplication.USERTOKEN)
                getJson(observable,this,item)
            }
        }else if (item == Int_SIX){
            // The prepay endpoint is the same in every mode.
            var observable = HttpMethods.getinstance().httpApi.postDataForMap( UrlUtil.STR_PAYMENT_PREPAY,map,BaseApplication.USERTOKEN)
            getJson(observable,this,item)
        }
    }
}

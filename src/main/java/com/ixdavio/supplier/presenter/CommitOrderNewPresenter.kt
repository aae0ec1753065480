/*
 * Sends order-flow POST requests chosen by an integer item code and returns each response body to
 * the view under that same code. For three of the codes, ConstansTypeValue.isStoreAndPush() picks
 * between two URLs. Each request is passed to getJson with this presenter as the callback. Results
 * come back through onSuccess. After onDestory clears the view, later results are silently
 * dropped.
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

class CommitOrderNewPresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {


    override fun onSuccess(result: String?, item: Int) {

        // A null result reaches the view as the text "null", because toString on a nullable String
        // does not throw.
        iReturnItemView?.onMsgResult(item, result.toString())

    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {

        this.iReturnItemView = null;

    }

    /**
     * Any item other than Int_ONE, Int_TWO, Int_FIVE or Int_SIX sends no request, so the view gets
     * no callback for it.
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {


        if (item == Int_ONE){

            // True selects the STR_FLOW_* URL and false the STR_FLOW_VIP_* one; the Int_TWO and
            // Int_FIVE branches follow the same rule.
            if (ConstansTypeValue.isStoreAndPush()){

                // Every branch posts the possibly-null map together with BaseApplication.USERTOKEN
                // as read at call time.
                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_CHECKORDER,map,BaseApplication.USERTOKEN)

                getJson(observable,this, item)
            }else{

                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_VIP_CHECKORDER,map,BaseApplication.USERTOKEN)

                getJson(observable,this, item)

            }


        }else if (item == Int_TWO){

            if (ConstansTypeValue.isStoreAndPush()){

                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_ONESTEP,map,BaseApplication.USERTOKEN)

                getJson(observable,this, item)
            }else{

                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_VIP_ONSTEP,map,BaseApplication.USERTOKEN)

                getJson(observable,this, item)

            }


        }else if (item == Int_FIVE){

            if (ConstansTypeValue.isStoreAndPush()){

                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_DONE,map,BaseApplication.USERTOKEN)

                getJson(observable,this, item)
            }else{

                val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_FLOW_VIP_DONE,map,BaseApplication.USERTOKEN)

                getJson(observable,this, item)

            }


        }else if (item == Int_SIX){

            // Int_SIX ignores isStoreAndPush() and always posts to the prepay URL.
            val observable = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_PAYMENT_PREPAY,map,BaseApplication.USERTOKEN)
            getJson(observable,this, item)

        }


    }


}

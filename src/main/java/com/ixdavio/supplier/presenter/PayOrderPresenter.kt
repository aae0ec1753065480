/*
 * Sends order-payment requests and passes each response back to the view, tagged with its request
 * code. doHttp picks the endpoint by item, getJson reports to onSuccess with the same item, and
 * onSuccess forwards the text until onDestory clears the view.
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
 * 订单支付
 */
class PayOrderPresenter(var iReturnItemView: IReturnItemView?, override val basecontext: Activity)
    :HttpItemPresenter, HttpBaseRequestUtil
{
    override fun onSuccess(result: String?, item: Int) {
        // A null result becomes the text "null" through toString rather than skipping the call.
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {

        // Any item other than Int_ZREO or Int_ONE sends no request.
        if(item==Int_ZREO)
        {
            val postDataForMap = HttpMethods.getinstance().getHttpApi()
                .getDataForMapAddToken(UrlUtil.STR_ORDER_PAYMENT, map, BaseApplication.USERTOKEN)
            getJson(postDataForMap, this, item)
        }
        else if(item==Int_ONE)
        {
            val postDataForMap = HttpMethods.getinstance().getHttpApi()
                .postDataForMap(UrlUtil.STR_PAYMENT_PREPAY,map, BaseApplication.USERTOKEN)
            getJson(postDataForMap, this, item)
        }

    }

    override fun onDestory() {
        // After this, later onSuccess calls do nothing because of the safe call on the view.
        iReturnItemView=null
    }

}

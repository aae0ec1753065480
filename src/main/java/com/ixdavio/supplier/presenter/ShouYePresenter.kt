/*
 * Sends home-screen requests chosen by an item code, passing each request to getJson along with
 * this presenter and that code. onSuccess then forwards the raw result and its code to the
 * attached view. The view reference can be null and is cleared by onDestory.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class ShouYePresenter(private val activity: Activity, private var iReturnItemView: IReturnItemView?) : HttpItemPresenter, HttpBaseRequestUtil{
    override val basecontext: Activity
        get() = activity

    /**
     * Item codes other than Int_ONE and Int_TWO send no request.
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?,item:Int) {
        if(Int_ONE==item){//加载数据
            // When isStoreAndPush() is true, the same URL is called with the user token attached;
            // otherwise it is called without one.
            if(ConstansTypeValue.isStoreAndPush()){
                val jsonObject = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_HOMEVIPINDEX, HashMap(),
                        BaseApplication.USERTOKEN)
                getJson(jsonObject, this, Int_ONE)
            }else{
                val jsonObject = HttpMethods.getinstance().httpApi.getDataForMap(UrlUtil.STR_HOMEVIPINDEX, HashMap())
                getJson(jsonObject, this, Int_ONE)
            }

        }else if(Int_TWO==item){//加载是否显示弹出活动
            val maps=HashMap<String,String>()
            maps[STR_ACT]= STR_SHOWACTIVE
            // Without a stored token this request is skipped, so the view gets no result for it.
            if(!StringUtils.isEmpty(BaseApplication.USERTOKEN)){
                val jsonObject=HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_SPRING_PACKET, maps,
                        BaseApplication.USERTOKEN)
                getJson(jsonObject, this, item)
            }
        }
    }



    override fun onDestory() {
        // After this call, onSuccess passes nothing on.
        iReturnItemView = null
    }

    override fun onSuccess(result: String?,item:Int) {
        if(iReturnItemView!=null) {
            // result.toString() turns a null result into the text "null" rather than throwing.
            iReturnItemView!!.onMsgResult(item,result.toString())
        }
    }

    /**
     * Failures are dropped here, so the view hears nothing of them.
     */
    override fun onFault(errorMsg: String?,item:Int) {

    }


}

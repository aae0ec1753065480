/*
 * Sends address-related HTTP requests chosen by an item code and forwards the replies to an
 * IReturnItemView. doHttp picks the endpoint for the code and hands the call to getJson with this
 * presenter as receiver; onSuccess passes each reply to the view together with its item code.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemAdressPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

import java.util.HashMap

import okhttp3.RequestBody

class AppenAddressPresenter(private var iReturnItemView: IReturnItemView, override val basecontext: Activity): HttpItemAdressPresenter ,HttpBaseRequestUtil{
    /**
     * Failures are dropped here, so the view gets no call when a request fails.
     */
    override fun onFault(errorMsg: String?, item: Int) {

    }


    /**
     * A null result reaches the view as the text "null".
     */
    override fun onSuccess(result: String?, item: Int) {
        iReturnItemView.onMsgResult(item,result.toString());
    }
    // 获取用户行政区域
    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        // Int_ONE and unmatched codes send nothing; Int_ZREO, Int_FOUR and Int_FIVE post the same
        // endpoint with map as given.
        if(item == Int_ZREO){
            getJson(HttpMethods.getinstance()
                    .getHttpApi()
                    .postDataForMap(UrlUtil.STR_AUTOEDT,map, BaseApplication.USERTOKEN),
                    this,item)
        } else if(item == Int_ONE){

        } else if(item == Int_TWO){

            // The region lookup ignores the caller's map and sends an empty one.
            getJson(HttpMethods.getinstance()
                    .getHttpApi()
                    .getDataForMap(UrlUtil.STR_REGION,HashMap<String, String>()),
                    this,item)

        } else if(item == Int_THREE){
            // The !! makes a null map throw here, before any request is sent.
            getJson(HttpMethods.getinstance()
                    .getHttpApi()
                    .postDataForMap(UrlUtil.STR_AUTOEDT,map!!, BaseApplication.USERTOKEN),
                    this,item)
        } else if(item == Int_FOUR){

            getJson(HttpMethods.getinstance()
                    .getHttpApi()
                    .postDataForMap(UrlUtil.STR_AUTOEDT,map, BaseApplication.USERTOKEN),
                    this,item)

        } else if(item == Int_FIVE){

            getJson(HttpMethods.getinstance()
                    .getHttpApi()
                    .postDataForMap(UrlUtil.STR_AUTOEDT,map, BaseApplication.USERTOKEN),
                    this,item)

        }

    }

    /**
     * The file-upload variant sends nothing for any code.
     */
    override fun doHttp(activity: Activity, map: Map<String, String>?, filemap: Map<String, RequestBody>?, item: Int) {
    }


}

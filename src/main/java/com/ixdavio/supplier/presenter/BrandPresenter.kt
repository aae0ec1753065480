/*
 * Fetches the paged brand list and hands the raw response text to the view. doRefresh and doLoad
 * send the page number either with the user token or as a plain map post, chosen by
 * ConstansTypeValue.isStoreAndPush(), and tag the request Int_ZREO or Int_ONE. onSuccess uses that
 * tag to route the result. isShow is shared by both paths.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.presenter.doPresenter.IRefreshHttpPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseListRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IRefreshFailHttpView

//品牌列表
class BrandPresenter(private var iRefreshHttpView: IRefreshFailHttpView, basecontext: Activity) : IRefreshHttpPresenter,HttpBaseListRequestUtil {
    override val basecontext = basecontext
    var isShow = true
    override fun onSuccess(result: String?, item: Int) {
        // The tag picks the view callback. A result with any other tag is dropped, and a null
        // result reaches the view as the text "null".
        if (item == Int_ZREO){
            iRefreshHttpView.onMsgRefresh(result.toString())
        }else if (item == Int_ONE){
            iRefreshHttpView.onMsgLoad(result.toString())
        }
    }

    override fun onFault(errorMsg: String?, item: Int) {
        // Failures from both refresh and load go to the same onFail, whatever the tag.
        iRefreshHttpView.onFail(errorMsg.toString())
    }

    override fun doRefresh(activity: Activity, info: String, pager: Int) {
        val allparms = HashMap<String, String>()
        allparms[PAGE] = pager.toString()
        if (ConstansTypeValue.isStoreAndPush()) {
            val obrodatahttp = HttpMethods.getinstance()
                    .getHttpApi().getDataForMapAddToken(UrlUtil.STR_HOMEVIP_BRAND, allparms, BaseApplication.USERTOKEN)
            getJsonProgressDialog(activity, obrodatahttp, this, Int_ZREO, isShow)
        }else{
            val ObHDdata = HttpMethods.getinstance()
                    .getHttpApi().postDataForMap(UrlUtil.STR_HOMEVIP_BRAND, allparms)
            getJsonProgressDialog(activity, ObHDdata, this, Int_ZREO, isShow)
        }
        // Cleared once the first refresh is sent, so every later call passes false.
        isShow =  false
    }

    override fun doLoad(activity: Activity, info: String, pager: Int) {
        val allparms = HashMap<String, String>()
        allparms[PAGE] = pager.toString()
        if (ConstansTypeValue.isStoreAndPush()) {
            val obrodatahttp = HttpMethods.getinstance()
                    .getHttpApi().getDataForMapAddToken(UrlUtil.STR_HOMEVIP_BRAND, allparms, BaseApplication.USERTOKEN)
            // Load uses the no-dialog helper and leaves isShow unchanged.
            getJsonProgressNoDialog(activity, obrodatahttp, this, Int_ONE, isShow)
        }else{
            val ObHDdata = HttpMethods.getinstance()
                    .getHttpApi().postDataForMap(UrlUtil.STR_HOMEVIP_BRAND, allparms)
            getJsonProgressNoDialog(activity, ObHDdata, this, Int_ONE, isShow)
        }

    }
}

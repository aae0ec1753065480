/*
 * Builds share requests for goods, brand activities and banner images, and passes the server's
 * text reply on to a view. doHttp picks a query parameter by item code, appends the id and the
 * share QR code path to the base URL, and hands the call, with the user token, to getNoJson.
 * downloadFileHttp sends its call through getJson. Both pass this and the item code, and onSuccess
 * hands results to iReturnItemView tagged with the item code it receives.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import android.content.Context

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContContextPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemFileListPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class SharePresenter (var iReturnItemView:IReturnItemView,
                      basecontext: Activity
):HttpItemContContextPresenter,
        HttpItemFileListPresenter, HttpBaseRequestUtil {

    override val basecontext: Activity = basecontext

    override fun downloadFileHttp(activity: Context, urlArry: List<String>?, item: Int) {
        val httpApi = HttpMethods.getinstance().httpApi
        // urlArry must be non-null and non-empty, and only its first entry is downloaded: a list
        // of three URLs fetches index 0 alone.
        val observable = httpApi.downloaddFile(urlArry!!.get(0))
        getJson(observable,this,item)
    }

    override fun doHttp(activity: Context, id: String?, item: Int) {
        // Item values that match none of these constants send no request.
        when(item){
            // Both codes build the same goods query, so for them id is a goods id: id "12" ends
            // the URL with &goods_id=12&act=all.
            Int_ZREO,Int_ONE->{
                val httpApi = HttpMethods.getinstance().httpApi
                val dataOther = httpApi.getDataOther(UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&goods_id=" + id +"&act=all", BaseApplication.USERTOKEN)
                getNoJson(dataOther,this,item)
            }
            Int_THREE->{//分享品牌活动
                val httpApi = HttpMethods.getinstance().httpApi
                val dataOther = httpApi.getDataOther(UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&brand_id=" + id + "&act=all", BaseApplication.USERTOKEN)
                getNoJson(dataOther,this,item)
            }
            Int_FOUR->{//分享轮播图
                val httpApi = HttpMethods.getinstance().httpApi
                val dataOther = httpApi.getDataOther(UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&ad_id=" + id + "&act=all", BaseApplication.USERTOKEN)
                getNoJson(dataOther,this,item)
            }
        }
    }


    override fun onSuccess(result: String?, item: Int) {
        // The string template turns a null result into the text "null" instead of passing null.
        iReturnItemView!!.onMsgResult(item,"$result")
    }

    override fun onFault(errorMsg: String?, item: Int) {
    }
}

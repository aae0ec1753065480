/*
 * Turns a chosen share option and a goods id into a share-QR-code request, sends it with the
 * stored user token, and passes the raw reply back to the view. The item index travels from doHttp
 * through getJson to onSuccess, so the view can tell which option the reply belongs to.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContContextPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnItemView

class WXSharePresenter : HttpItemContContextPresenter, HttpBaseRequestUtil {

    private var iReturnItemView: IReturnItemView
    override val basecontext: Activity

    constructor(iReturnItemView: IReturnItemView, basecontext: Activity) {
        this.iReturnItemView = iReturnItemView
        this.basecontext = basecontext
    }

    override fun doHttp(activity: Context, goods_id: String?, item: Int) {
        // Stays empty when item matches none of the four constants, so the check below skips the
        // request.
        var url = ""
        if (item == Int_ZREO) {//微信分享
            url = UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&goods_id=" + goods_id + "&act=weChat"
        } else if (item == Int_ONE) {//复制链接
            url = UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&goods_id=" + goods_id + "&act=link"
        } else if (item == Int_TWO) {//生成图片分享
            url = UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&goods_id=" + goods_id + "&act=qrcode"
        } else if (item == Int_THREE) {//微信分享
            // Builds the same weChat URL as the first branch.
            url = UrlUtil.UrlHandInfo + UrlUtil.STR_SHARE_QRCODE + "&goods_id=" + goods_id + "&act=weChat"
        }
        if (!TextUtils.isEmpty(url)) {
            // Passing this and item routes the reply to onSuccess with the original index.
            getJson(
                HttpMethods.getinstance().getHttpApi().getDataOther(
                    url, BaseApplication.USERTOKEN
                ), this, item
            )
        }
    }

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
    }
}

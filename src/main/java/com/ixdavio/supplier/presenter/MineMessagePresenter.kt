/*
 * Sends two kinds of user-profile requests, picked by the item code passed to doHttp. Item Int_ONE
 * loads user info behind a progress dialog, and item Int_TWO uploads an image file as a multipart
 * part. Both requests pass this presenter as the callback, so onSuccess hands the raw result and
 * its item code to the view. onDestory clears the view, after which results are dropped.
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

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineMessagePresenter(private var iReturnItemView: IReturnItemView?, override val basecontext: Activity) : HttpItemPresenter, HttpBaseRequestUtil {

    override fun onSuccess(result: String?, item: Int) {
        // A null result reaches the view as the text "null".
        iReturnItemView?.onMsgResult(item,result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {

    }

    override fun onDestory() {
        iReturnItemView=null
    }

    override fun doHttp(activity: Activity, map: Map<String, String>?, item: Int) {
        if(item== Int_ONE){
            // The store-and-push flag selects STR_USERINFO, otherwise STR_USERINFO_VIP; the map
            // and token are sent the same way.
            if(ConstansTypeValue.isStoreAndPush()){
                var observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USERINFO, map, BaseApplication.USERTOKEN)
                getJsonProgressDialog(activity, observable, this, item)
            }else{
                var observable = HttpMethods.getinstance().httpApi.getDataForMapAddToken(UrlUtil.STR_USERINFO_VIP, map, BaseApplication.USERTOKEN)
                getJsonProgressDialog(activity, observable, this, item)
            }
        }else if(item == Int_TWO){
            //修改用户信息
            //创建一个请求体封装File
            var mediaType = MediaType.parse("image/png")
            // The map must be non-null and hold a file path under STR_FILE, or this throws.
            val file1= File(map!!.get(STR_FILE))
            val requestbody1= RequestBody.create(mediaType,file1)
            //创建MultiparBody.Part
            val file2 =MultipartBody.Part.createFormData("headimg","userimg.jpg",requestbody1)
            var observable = HttpMethods.getinstance().httpApi.postDataFileAddToken(UrlUtil.STR_AUTOEDT, file2, BaseApplication.USERTOKEN, STR_HEADIMG)
            // The upload uses getJson, so unlike item one it shows no progress dialog.
            getJson(observable, this, item)
        }
    }
}

/*
 * Builds share and authorization requests and sends them through the WeChat API object held on the
 * application context. Each Share method shows a progress dialog, downloads the image as a bitmap
 * through an Rx stream, then passes it to a builder that fills a media message and sends it; the
 * dialog is dismissed only once a bitmap arrives. The builders can also be called directly with a
 * ready bitmap or file path. Where a scene is taken, 1 means chat session and 2 means timeline.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.BitmapUtils
import com.ixdavio.supplier.utils.tool.ImageUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WXHelper {
    /**
     * Each Share call replaces this field, and the bitmap callback dismisses whichever instance
     * the field holds at that moment.
     */
    var progressDialog: CustomProgressDialog? = null

    /**
     * Passed as the description of every mini program share, so the builder's fallback text is
     * never used on that path.
     */
    val descriptionName = "小程序描述"
    // 微信授权登录
    fun loginWeixin() {
        // Only sends the auth request; no result comes back to this method.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_wechat"
        BaseApplication.context!!.wxapil!!.sendReq(req)
    }



    //微信分享小程序
    @SuppressLint("CheckResult")
    fun ShareMini(activity: Activity, goodsthumb: String, goodsUrl: String, goodsName: String, minipath: String, MiniIDName: String) {
        progressDialog = CustomProgressDialog(activity)
        progressDialog!!.show()
        //压缩图片处理
        BitmapUtils.RxDownUrlToBmpZIP(activity, goodsthumb).subscribeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Bitmap> {
            @Throws(Exception::class)
            override fun accept(bitmap: Bitmap) {
                shareToWeChatMiniProgram(activity, goodsUrl, goodsName, descriptionName, MiniIDName, minipath, bitmap)
                progressDialog!!.dismiss()
            }
        })
    }






    //微信分享图片
    @SuppressLint("CheckResult")
    fun ShareImage(activity: Activity, ImageUrl: String, scene: Int) {
        progressDialog = CustomProgressDialog(activity)
        progressDialog!!.show()
        //压缩图片处理
        BitmapUtils.RxDownUrlToBmp_NoZIP(activity, ImageUrl).subscribeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Bitmap> {
            @Throws(Exception::class)
            override fun accept(bitmap: Bitmap) {
                shareIMG(activity, bitmap, scene)
                progressDialog!!.dismiss()
            }
        })


    }

    //微信分享OK
    fun ShareWechat(activity: Activity, goodsImageUrl: String, url: String, title: String, description: String, scene: Int) {
        progressDialog = CustomProgressDialog(activity)
        progressDialog!!.show()
        //压缩图片处理
        BitmapUtils.RxDownUrlToBmp_NoZIP(activity, goodsImageUrl).subscribeOn(Schedulers.io()).subscribe(object : Consumer<Bitmap> {
            override fun accept(bitmap: Bitmap) {
                shareToWeChatWithWebpage(activity, url, title, description, scene, bitmap)
                progressDialog!!.dismiss()
            }
        })


    }

    //分享卡片到微信OK
   fun shareToWeChatWithWebpage(context: Context, url: String, title: String, description: String, scene: Int, bitmap: Bitmap) {
        //scene 1：好友，2：朋友圈


        if (!BaseApplication.context!!.wxapil.isWXAppInstalled) {
            // Without the app installed, no request is sent and a toast is shown; the caller's
            // dialog is still dismissed after this returns.
            ToastCommonUtils.showCommonToast(context.applicationContext, "" + context.resources.getString(R.string.weixinUnInstall))
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.mediaObject = webpage
        msg.title = title
        // An empty description is replaced by fixed text, so the card always shows one.
        msg.description = if (StringUtils.isEmpty(description)) "听说只有长得好看的人才能看到这条分享哦~" else description
        msg.thumbData = ImageUtils.bmpToByteArray(context, bitmap, true)
        val req = SendMessageToWX.Req()
        // The transaction is just the millisecond clock written as a decimal string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // For any scene other than 1 or 2 no scene is set, so the request keeps its default.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }

        BaseApplication.context!!.wxapil.sendReq(req)
    }

    /**
     * Always targets a chat session, since this builder takes no scene.
     */
    private fun shareToWeChatMiniProgram(context: Context, webpageurl: String, title: String, description: String, miniIDName: String, path: String, bmp: Bitmap) {
        val wxMiniObj = WXMiniProgramObject()
        wxMiniObj.webpageUrl = webpageurl                                   // 兼容旧版本
        // userName carries the MiniIDName argument of ShareMini, and path is the page opened
        // inside it.
        wxMiniObj.userName = miniIDName
        wxMiniObj.path = path
        val msg = WXMediaMessage(wxMiniObj)
        msg.mediaObject = wxMiniObj
        msg.title = title
        msg.description = if (TextUtils.isEmpty(description)) "听说只有长得好看的人才能看到这条分享哦~" else description
        msg.thumbData = ImageUtils.bmpToByteArray(context, bmp, true)  // 设置缩略图
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        BaseApplication.context!!.wxapil.sendReq(req)
    }

    //微信分享图片OK
    fun shareIMG(activity: Activity, bmp: Bitmap, scene: Int) {
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        req.message = msg
        if (scene == 1) req.scene = SendMessageToWX.Req.WXSceneSession else if (scene == 2) req.scene = SendMessageToWX.Req.WXSceneTimeline
        BaseApplication.context!!.wxapil.sendReq(req)
    }

   /**
    * Shares an image from a local file path instead of a bitmap; the transaction is a fixed prefix
    * followed by the millisecond clock.
    */
   fun wxSharePic(fileImage: String, scene: Int) {
        // 初始化一个WXImageObject对象
        val imageObject = WXImageObject()
        imageObject.imagePath = fileImage

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject


        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = "imge" + System.currentTimeMillis() // transaction字段用于唯一标识一个请求
        req.message = msg
        // Same mapping as the other builders: 1 is chat, 2 is timeline, anything else keeps the
        // default.
        if (scene == 1)
            req.scene = SendMessageToWX.Req.WXSceneSession
        else if (scene == 2)
            req.scene = SendMessageToWX.Req.WXSceneTimeline

        BaseApplication.context!!.wxapil.sendReq(req)

    }

    fun onDestory() {

    }
}

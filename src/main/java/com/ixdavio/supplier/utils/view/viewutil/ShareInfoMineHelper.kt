/*
 * Runs the goods share flow for one item. setShare checks the network and storage permissions,
 * then opens the share popup, whose buttons all route back to onClick. The friend, group,
 * mini-program and QR-code buttons record the target in shareItem and request share data from
 * SharePresenter; that data comes back through onMsgResult and goes to WXHelper or the QR-code
 * popup. The image/video button instead downloads files one at a time through downFile, and
 * ShowResponse chains each next download and hands the finished list to OtherShare. fileCont,
 * addFile and typeItem carry the download state between these calls.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.ShareAllBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.SharePresenter
import com.ixdavio.supplier.utils.http.NetUtil
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnItemView

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * 商品 分享辅助
 */
class ShareInfoMineHelper(
    var mContext: Activity,
    var itemtype: Int,
    var view: View,
    var goods_id: String,
    var split_monet: String,
    var isgoods: Boolean,
    var arrImage: List<String>?,
    var videostr: String?, ) : IReturnItemView, View.OnClickListener, ConstantIntValue, OkhttpInfoUtils{

    /**
     * Last parsed share response, set in onMsgResult and used right away for the WeChat call or
     * the QR-code popup.
     */
    var shareBean: ShareAllBean.MainData? = null
    /**
     * Optional listener set by setReturn; setShareClik calls it only when it is set.
     */
    var shareclik: IClikView? = null
    var stringUtils = StringUtils()
    /**
     * Response strings of finished downloads, kept in download order; shareOther replaces it with
     * a fresh list before each run.
     */
    var addFile = ArrayList<String>()
    var gson = Gson()
    var wxHelper = WXHelper()
    var shareHelper = BaseShareHelper()
    /**
     * Target picked in onClick. onMsgResult reads it to choose the WeChat call, so it must be set
     * before the request is sent.
     */
    var shareItem = Int_ZREO //0好友，1群，2小程序，3图片或视频，4二维码
    var otherShare : OtherShare?=OtherShare()
    /**
     * Shown by shareOther while files download; closed when the last download finishes, on a
     * non-OK response, or on an error.
     */
    var progressDialog: CustomProgressDialog? = CustomProgressDialog(mContext, "正在加载~")
    /**
     * Built with this helper as its callback view; shareWechat sends its requests through it.
     */
    var presenter: SharePresenter? = SharePresenter(this, mContext)

    var optionsgoods: RequestOptions? = RequestOptions()
    /**
     * Sets goods_null_img as both the loading and the error image before optionsgoods is handed to
     * the QR-code popup.
     */
    init {
        optionsgoods!!.error(R.mipmap.goods_null_img)
        optionsgoods!!.placeholder(R.mipmap.goods_null_img)
    }

    /**
     * Index into arrImage of the download in progress; only sharePopuwindow resets it.
     */
    var fileCont = Int_ZREO
    /**
     * Chooses what ShowResponse does after the last download: Int_TWO shares the images, Int_THREE
     * shares the video.
     */
    var typeItem = Int_ZREO //2是图片，3是视频

    /**
     * Example with three images: the download of index 0 returns OK, so fileCont becomes 1 and
     * index 1 starts. Then fileCont becomes 2 and index 2 starts. Then fileCont becomes 3, the
     * size check fails, and all three paths are shared.
     */
    override fun ShowResponse(response: String, okitem: Int) {
        if (okitem == Int_OK) {
            fileCont++
            addFile.add(response)
            // The next download starts only from this callback, so the downloads run in sequence
            // and addFile keeps the order of arrImage.
            if (arrImage!!.size > fileCont) {
                downFile(arrImage!![fileCont], BaseApplication.fileType, System.currentTimeMillis().toString() + ".jpeg", Int_OK)
            } else {
                progressDialog!!.dismiss()
                when (typeItem) {
                    Int_ZREO, Int_ONE -> {
                        ToastCommonUtils.showCommonToast(mContext,"下载成功")
                    }
                    Int_TWO -> {
                        // Hands every downloaded image to OtherShare, then scans
                        // BaseApplication.fileType so the gallery lists the new files.
                        otherShare!!.setImage(mContext,addFile)
                        stringUtils.scanImage(mContext,BaseApplication.fileType)
                    }
                    Int_THREE -> {
                        // Only the first path is treated as the video; the broadcast asks the
                        // media scanner to index that single file.
                        if (addFile.size > Int_ZREO){
                            otherShare!!.setVieo(mContext,addFile[Int_ZREO])
                            mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(addFile[Int_ZREO]))))
                        }
                    }
                }
            }
        } else {
            // A non-OK result ends the chain, and files downloaded so far are not shared.
            progressDialog!!.dismiss()
        }
    }

    /**
     * A failed download also ends the chain with only the dialog closed.
     */
    override fun ShowError(response: String, erritem: Int) {
        progressDialog!!.dismiss()
    }

    /**
     * 显示分享弹窗
     */
    fun sharePopuwindow() {
        // Makes the next image/video share start from the first entry of arrImage.
        fileCont = Int_ZREO
        // Passing this as the listener sends every popup button to onClick; the popup must exist
        // before its views are changed below.
        shareHelper.showSharePoPuwindow(mContext, view, split_monet, this)
        // The branches are tried in order, so itemtype Int_ZREO takes precedence over the store
        // check and leaves only the save-image button visible.
        when{
            itemtype == Int_ZREO -> {
                shareHelper.sharePopupwindow!!.titleName!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.wechatFrends!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.wechatMini!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.wechatCircle!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.VISIBLE

            }
            ConstansTypeValue.isStoreAndPush() -> {
                if (isgoods) {//商品
                    shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.GONE
                } else {
                    // Non-goods with no amount lose the title, the info block and the QR-code
                    // button.
                    if (stringUtils.isEmpty(split_monet)){//无金额
                        shareHelper.sharePopupwindow!!.titleName!!.visibility = View.GONE
                        shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
                        shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Default layout: a fixed title, no info block and no QR-code button; the
                // save-image button shows only for non-goods.
                shareHelper.sharePopupwindow!!.titleName!!.text="分享到"
                shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
                if (isgoods) {//商品
                    shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.GONE
                }else{
                    shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 分享
     */
    fun setShare() {
        // Stops before any permission request when there is no network.
        if (!NetUtil.isNetworkConnected()) {
            ToastCommonUtils.showCommonToast(mContext,"网络不给力")
            return
        }
        // The popup opens only after both storage permissions are granted; a denial just shows a
        // toast.
        Acp.getInstance(mContext!!).request(AcpOptions.Builder()
                .setPermissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                ).build(), object : AcpListener {
            override fun onDenied(permissions: MutableList<String>?) {
                ToastCommonUtils.showCommonToast(mContext, "需要开启读写权限")
            }
            override fun onGranted() {
                sharePopuwindow()
            }
        })
    }

    /**
     * 处理分享数据返回
     */
    override fun onMsgResult(item: Int, result: String) {
        // The listener is notified before the response is used, for both kinds of request.
        setShareClik()
        // item matches the last argument that shareWechat passed to doHttp: Int_ZREO for direct
        // shares and Int_ONE for the QR code.
        if (item == Int_ZREO) {
            shareBean = gson.fromJson(result, ShareAllBean.MainData::class.java)
            when (shareItem) {
                Int_ZREO -> {
                    // The friend share and the group share differ only in the final argument to
                    // ShareWechat, 1 versus 2.
                    wxHelper.ShareWechat(
                        mContext!!, shareBean!!.data.goodsView.goods_thumb_img,
                        shareBean!!.data.goods_url, shareBean!!.data.goodsView.goods_name,
                        shareBean!!.data.goodsView.desc, 1
                    )
                }
                Int_ONE -> {
                    wxHelper!!.ShareWechat(
                        mContext!!, shareBean!!.data.goodsView.goods_thumb_img,
                        shareBean!!.data.goods_url, shareBean!!.data.goodsView.goods_name,
                        shareBean!!.data.goodsView.desc, 2
                    )
                }
                Int_TWO -> {
                    // The mini-program share uses the full goods_img instead of the thumbnail, and
                    // passes mini_path in two positions.
                    wxHelper!!.ShareMini(
                        mContext!!,shareBean!!.data.goodsView.goods_img,
                        shareBean!!.data.mini_path,shareBean!!.data.goodsView.goods_name,
                        shareBean!!.data.mini_path,shareBean!!.data.mini_app_username
                    )
                }
                // No action here; image/video sharing runs through shareOther instead.
                Int_THREE->{
                }
            }


        }else if (item == Int_ONE){
            shareBean = gson.fromJson(result, ShareAllBean.MainData::class.java)
            // The QR-code request fills the QR popup from the parsed data, with optionsgoods for
            // the goods picture.
            shareHelper.qrcodePupowindow(mContext!!, optionsgoods!!, view, shareBean!!,this)
        }
    }

    /**
     * 分享控制
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.shareShop_goodsUrl->{//分享图片或视频
                setShareClik()
                // The image/video choice skips the presenter and starts downloads directly.
                shareItem=Int_THREE
                shareOther()
                shareHelper!!.dissSharePopview()
            }
            R.id.shareShop_popupFriend -> {
                shareItem = Int_ZREO
                shareWechat(false)
                shareHelper!!.dissSharePopview()
            }
            R.id.shareShop_popupErweima -> {//二维码
                // Int_FOUR is recorded, but the QR result is routed in onMsgResult by item
                // Int_ONE, not by shareItem.
                shareItem = Int_FOUR
                shareHelper!!.dissSharePopview()
                shareWechat(true)
            }
            R.id.layout_mini_wechat -> {//小程序
                shareItem = Int_TWO
                shareWechat(false)
                shareHelper!!.dissSharePopview()
            }
            R.id.shareShop_wx_group -> {
                shareItem = Int_ONE
                shareWechat(false)
                shareHelper!!.dissSharePopview()
            }

            R.id.popupGoodDetailShare_cancelImg -> {
                shareHelper!!.dissSharePopview()
            }
        }
    }

    /**
     * 分享其它
     */
    fun shareOther(){
        // Nothing happens when arrImage is null or empty, even if videostr is set.
        if (arrImage != null) {
            if  (arrImage!!.size > Int_ZREO) {
                addFile = ArrayList()
                progressDialog!!.show()
                // An empty videostr means the images are shared, starting at arrImage[fileCont].
                // Otherwise the video is downloaded as a single .mp4 file.
                if (stringUtils.isEmpty(videostr)) {
                    typeItem = Int_TWO
                    downFile(arrImage!![fileCont], BaseApplication.fileType, System.currentTimeMillis().toString() + ".jpeg", Int_OK)
                } else {
                    typeItem = Int_THREE
                    downFile(videostr!!, BaseApplication.fileType, System.currentTimeMillis().toString() + ".mp4", Int_OK)
                }
            }
        }
    }

    /**
     * 分享
     */
    fun shareWechat(isQrcode:Boolean) {
        // Without a user token no request is sent, and the login dialog opens instead.
        if (stringUtils.isEmpty(BaseApplication.USERTOKEN)){//登录
            setLogin()
        }else{
            if (isQrcode){
                presenter!!.doHttp(mContext, goods_id, Int_ONE)
            }else{
                presenter!!.doHttp(mContext, goods_id, Int_ZREO)
            }
        }
    }

    /**
     * 登录
     */
    fun setLogin(){
        // Closes the share popup before the login dialog is shown.
        shareHelper.dissSharePopview()
        val dialog = CustomBaseDialog(mContext)
        dialog.setContent("登录才能分享哦! 去登陆")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                dialog.dismiss()
                // Starts the login flow with UserType.LOGIN and an empty parameter map.
                OneLoginUtil(mContext).start(mContext.applicationContext, UserType.LOGIN, HashMap<String,String>())
            }
            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

        /**
         * Calls the listener registered by setReturn; it is called when share data arrives and
         * when image/video sharing starts.
         */
        fun setShareClik(){
        if (shareclik!=null)
            shareclik!!.onClik()
    }

    fun setReturn(shareclik: IClikView){
        this.shareclik=shareclik
    }
}

/*
 * Drives the share flow for a goods, brand or ad item: after network and storage-permission checks
 * it shows a share popup, turns each popup button into a server request or a file download, and
 * routes the replies into WeChat shares, QR-code or long-image popups, or gallery saves. Clicks
 * set `shareItem`, and `shareWechat` picks the request code from `shareType`; `onMsgResult` then
 * branches on that code and on `shareItem` to choose the share target. File sharing walks
 * `arrImage` one download at a time through `ShowResponse`, using `fileCont`, `addFile` and
 * `typeItem` as shared state. `progressDialog` is shown before each request or download and
 * dismissed by whichever callback finishes it.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.support.v4.widget.NestedScrollView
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
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.http.NetUtil
import com.ixdavio.supplier.utils.tool.BitmapGenerateUtil
import com.ixdavio.supplier.utils.tool.JudgeAppUtil
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnHttpListener
import java.io.File

/**
 * Constructor arguments: `goods_id` is sent as the goods, brand or ad id depending on `shareType`,
 * `split_monet` is handed to the popup and also decides some popup rows, `isgoods` hides the
 * save-image row, and `arrImage`/`videostr` are the sources for file sharing.
 */
class ShareInfoHelper(var mContext: Activity, var view: View, var goods_id: String, var split_monet: String, var isgoods: Boolean, var arrImage: List<String>?, var videostr: String?) :
        IReturnHttpListener,
        View.OnClickListener, ConstantIntValue, OkhttpInfoUtils {
    /**
     * Last parsed reply from a goods or QR-code request; brand and ad replies are parsed into
     * local values instead.
     */
    var shareBean: ShareAllBean.MainData? = null
    /**
     * Optional listener fired by `setShareClik`, registered through `setReturn`.
     */
    var shareclik: IClikView? = null
    /**
     * Chooses the popup layout and the request id key: Int_FOUR means ad, Int_THREE means brand,
     * any other value means goods.
     */
    var shareType: Int = Int_ZREO
    var shareName: String = "示例小店"
    var judgeApp = JudgeAppUtil()
    /**
     * Local paths of downloaded files, appended by `ShowResponse` in download order and replaced
     * with a new list at the start of each file share.
     */
    var addFile = ArrayList<String>()
    var stringUtils = StringUtils()

    var progressDialog: CustomProgressDialog?

    fun setDissProgress() {
        // Safe to call when nothing is showing, so every completion and failure callback calls it
        // without checking which request opened the dialog.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    var gson = Gson()
    /**
     * `ShareWechat` takes a trailing 1 for `shareItem` Int_ZREO and 2 for Int_ONE; `ShareImage`
     * and `wxSharePic` take Int_ONE or Int_TWO in the same pairing of buttons.
     */
    var wxHelper = WXHelper()
    var shareHelper = BaseShareHelper()
    /**
     * Which share target the user picked: Int_ZREO friend, Int_ONE group, Int_TWO mini program,
     * Int_THREE files, Int_FOUR QR code or long image.
     */
    var shareItem = Int_ZREO
    /**
     * Evaluated once when the helper is built, so installing WeChat afterwards is not seen by this
     * instance.
     */
    var isNoWechat = !judgeApp.wechatYes(mContext)

    lateinit var presenter: APINewPresenter

    var optionsgoods: RequestOptions?
    var otherShare: OtherShare? = OtherShare()

    /**
     * The presenter receives this helper as its listener, which is why the request callbacks below
     * are implemented here.
     */
    init {
        progressDialog = CustomProgressDialog(mContext, "正在加载~")
        presenter = APINewPresenter(this, mContext)
        optionsgoods = RequestOptions()
        // The same placeholder image is used both while the QR popup loads goods images and when
        // loading fails.
        optionsgoods!!.error(R.mipmap.goods_null_img)
        optionsgoods!!.placeholder(R.mipmap.goods_null_img)
    }



    /**
     * Index into `arrImage` of the next image to fetch; reset to Int_ZREO each time the popup
     * opens so a new file share starts at the first image.
     */
    var fileCont = Int_ZREO
    /**
     * Handles each finished download. With three image URLs: `shareOther` fetches index 0; its
     * reply makes `fileCont` 1 and fetches index 1, then 2 and fetches index 2, then 3, and since
     * 3 is not below the size the chain stops with three paths in `addFile`. Downloads run
     * strictly one after another, as the next one is started only from here.
     */
    override fun ShowResponse(response: String, okitem: Int) {
        if (okitem == Int_OK) {
            fileCont++
            addFile.add(response)
            if (arrImage!!.size > fileCont) {
                downFile(arrImage!!.get(fileCont), BaseApplication.fileType, "img" + System.currentTimeMillis() + ".jpeg", Int_OK)
            } else {
                setDissProgress()
                // `typeItem` decides what happens once every file is in: a toast only, handing the
                // images to `otherShare`, or handing over the first file as a video.
                if (typeItem == Int_ZREO || typeItem == Int_ONE) {
                    ToastCommonUtils.showCommonToast(mContext,"下载成功")
                } else if (typeItem == Int_TWO) {
                    otherShare!!.setImage(mContext, addFile)
                    // Asks the media scanner to index the download folder so the new images appear
                    // in the gallery.
                    stringUtils.scanImage(mContext, BaseApplication.fileType)
                } else if (typeItem == Int_THREE) {
                    if(addFile.size>Int_ZREO) {
                        otherShare!!.setVieo(mContext, addFile[Int_ZREO])
                        // Broadcasts a scan request for the single video file so the gallery lists
                        // it.
                        mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(addFile[Int_ZREO]))))
                    }
                }
            }
        }
    }

    /**
     * Any failed download ends the chain: the dialog closes and the files already in `addFile` are
     * not passed on.
     */
    override fun ShowError(response: String, erritem: Int) {
        setDissProgress()
    }

    /**
     * Entry point: checks the network first, then asks for storage read and write access, and
     * opens the popup only once both are granted.
     */
    fun setShare() {
        if (!NetUtil.isNetworkConnected()) {
            ToastCommonUtils.showCommonToast(mContext, "请检查网络")
            return
        }


        val acpOptions = AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .build()
        Acp.getInstance(mContext).request(acpOptions, object : AcpListener {
            override fun onDenied(permissions: MutableList<String>?) {
                ToastCommonUtils.showCommonToast(mContext, "需要开启读写权限")
            }

            override fun onGranted() {
                sharePopuwindow()

            }
        })


    }

    /**
     * Shows the popup and then hides or shows its rows by layout. Ad: QR-save and mini-program
     * rows on, title, info and save-image off. Brand: only the mini-program row stays on. Goods:
     * the rules depend on `ConstansTypeValue.isStoreAndPush()`, `isgoods` and whether
     * `split_monet` is empty.
     */
    fun sharePopuwindow() {
        fileCont = Int_ZREO
        shareHelper.showSharePoPuwindow(mContext, view, split_monet, this)
        if (shareType == Int_FOUR) {
            // These rows are read after `showSharePoPuwindow`, which this code expects to have
            // created `sharePopupwindow` and its views; the `!!` calls throw otherwise.
            shareHelper.sharePopupwindow!!.titleName!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.VISIBLE
            shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.wechatMini!!.visibility = View.VISIBLE
        } else if (shareType == Int_THREE) {
            shareHelper.sharePopupwindow!!.titleName!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.GONE
            shareHelper.sharePopupwindow!!.wechatMini!!.visibility = View.VISIBLE
        } else {
            if (ConstansTypeValue.isStoreAndPush()) {
                if(isgoods){
                    shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.GONE
                }else {
                    if (stringUtils.isEmpty(split_monet)) {
                        shareHelper.sharePopupwindow!!.titleName!!.visibility = View.GONE
                        shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
                        shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
                    }

                }
            } else {
                shareHelper.sharePopupwindow!!.titleName!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.laout_info!!.visibility = View.GONE
                shareHelper.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
                if(isgoods) {
                    shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.GONE
                }else {
                    shareHelper.sharePopupwindow!!.saveImage!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Branches on the request code that `shareWechat` passed: Int_ZREO goods link, Int_ONE QR
     * code, Int_THREE brand, Int_FOUR ad. Each branch parses the reply and shares only when
     * `status.succeed` equals Int_ONE, otherwise it shows the server's `error_desc`.
     */
    override fun onMsgResult(item: Int, result: String) {
        setShareClik()
        // Goods replies carry both a web link for chat shares and a mini-program path with
        // username for `ShareMini`.
        if (item == Int_ZREO) {//分享链接
            setDissProgress()
            shareBean = gson.fromJson(result, ShareAllBean.MainData::class.java)
            if (shareBean != null) {
                if (shareBean!!.status!!.succeed == Int_ONE) {
                    if (shareItem == Int_ZREO) {
                        wxHelper.ShareWechat(mContext, shareBean!!.data!!.goodsView!!.goods_thumb_img, shareBean!!.data!!.goods_url, shareBean!!.data!!.goodsView!!.goods_name, shareBean!!.data!!.goodsView!!.desc, 1)
                    } else if (shareItem == Int_ONE) {
                        wxHelper.ShareWechat(mContext, shareBean!!.data!!.goodsView!!.goods_thumb_img, shareBean!!.data!!.goods_url, shareBean!!.data!!.goodsView!!.goods_name, shareBean!!.data!!.goodsView!!.desc, 2)
                    } else if (shareItem == Int_TWO) {
                        wxHelper.ShareMini(mContext, shareBean!!.data!!.goodsView!!.goods_img, shareBean!!.data!!.mini_path, shareBean!!.data!!.goodsView!!.goods_name, shareBean!!.data!!.mini_path, shareBean!!.data!!.mini_app_username)
                    } else if (shareItem == Int_THREE) {
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, shareBean!!.status!!.error_desc)
                }
            }

        } else if (item == Int_ONE) {//二维码分享
            // Cleared before parsing so a failed or image-less reply cannot leave the previous
            // item's QR image for the share buttons.
            QRCodeIamgeUrl = ""
            shareBean = gson.fromJson(result, ShareAllBean.MainData::class.java)
            if (shareBean != null) {
                if (shareBean!!.status!!.succeed == Int_ONE) {
                    if (shareBean!!.data != null) {
                        if (!stringUtils.isEmpty(shareBean!!.data!!.share_img)) {
                            QRCodeIamgeUrl = shareBean!!.data!!.share_img
                        }
                    }
                    // The dialog stays up while the QR popup loads; the callback passed here is
                    // what dismisses it on success.
                    shareHelper.qrcodePupowindow(mContext, optionsgoods!!, view, shareBean!!, this, object : IClikView {
                        override fun onClik() {
                            setDissProgress()
                        }

                    })
                } else {
                    setDissProgress()
                    ToastCommonUtils.showCommonToast(mContext, shareBean!!.status!!.error_desc)
                }
            }
        } else if (item == Int_THREE) {
            setDissProgress()
            // Brand and ad replies use a different model, read into a local value that shadows the
            // `shareBean` field, so the field keeps the last goods or QR reply.
            var shareBean = gson.fromJson(result, ShareAllBean.MainDataBanner::class.java)
            if (shareBean != null) {
                if (shareBean!!.status!!.succeed == Int_ONE) {
                    if (shareItem == Int_ZREO) {
                        wxHelper.ShareWechat(mContext, shareBean!!.data!!.info!!.logo, shareBean!!.data!!.url, shareBean!!.data!!.info!!.name, shareBean!!.data!!.info!!.desc, 1)
                    } else if (shareItem == Int_ONE) {
                        wxHelper.ShareWechat(mContext, shareBean!!.data!!.info!!.logo, shareBean!!.data!!.url, shareBean!!.data!!.info!!.name, shareBean!!.data!!.info!!.desc, 2)
                    } else if (shareItem == Int_TWO) {
                        wxHelper.ShareMini(mContext, shareBean!!.data!!.info!!.img, shareBean!!.data!!.mini_path, shareBean!!.data!!.info!!.name, shareBean!!.data!!.mini_path, shareBean!!.data!!.mini_app_username)
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, shareBean!!.status!!.error_desc)
                }
            }
        } else if (item == Int_FOUR) {
            setDissProgress()
            var shareBean = gson.fromJson(result, ShareAllBean.MainDataBanner::class.java)
            if (shareBean != null) {
                if (shareBean!!.status!!.succeed == Int_ONE) {
                    if (shareItem == Int_ZREO) {
                        wxHelper.ShareWechat(mContext, shareBean!!.data!!.info!!.logo, shareBean!!.data!!.url, shareBean!!.data!!.info!!.name, shareBean!!.data!!.info!!.desc, 1)
                    } else if (shareItem == Int_ONE) {
                        wxHelper.ShareWechat(mContext, shareBean!!.data!!.info!!.logo, shareBean!!.data!!.url, shareBean!!.data!!.info!!.name, shareBean!!.data!!.info!!.desc, 2)
                    } else if (shareItem == Int_TWO) {
                        wxHelper.ShareMini(mContext, shareBean!!.data!!.info!!.img, shareBean!!.data!!.mini_path, shareBean!!.data!!.info!!.name, shareBean!!.data!!.mini_path, shareBean!!.data!!.mini_app_username)
                    } else if (shareItem == Int_FOUR) {
                        // Both the long image and the QR code must be present; otherwise the reply
                        // is dropped silently, after the dialog was already dismissed.
                        if (stringUtils.isEmpty(shareBean!!.data!!.longimg) || stringUtils.isEmpty(shareBean!!.data!!.qrcode)) {
                            return
                        }
                        shareHelper.setHFiveShare(mContext, view, this, shareBean!!.data!!.longimg, shareBean!!.data!!.qrcode)
                    }
                } else {
                    ToastCommonUtils.showCommonToast(mContext, shareBean!!.status!!.error_desc)
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        setDissProgress()
    }

    /**
     * URL of the QR share image from the last Int_ONE reply, used by the QR popup's friend and
     * moments buttons.
     */
    var QRCodeIamgeUrl: String = ""
    override fun onClick(v: View?) {
        when (v!!.id) {
            //关闭分享
            R.id.popupGoodDetailShare_cancelImg -> shareHelper.dissSharePopview()
            // Every WeChat button sets `shareItem` before calling `shareWechat`, since the reply
            // handler reads it to choose the target.
            R.id.layout_mini_wechat -> {
                shareItem = Int_TWO
                if (isNoWechat) {
                    ToastCommonUtils.showCommonToast(mContext, "未安装微信")
                } else {
                    shareWechat(false)
                }

                shareHelper.dissSharePopview()
            }

            R.id.shareShop_popupFriend -> {
                shareItem = Int_ZREO
                if (isNoWechat) {
                    ToastCommonUtils.showCommonToast(mContext, "未安装微信")
                } else {
                    shareWechat(false)
                }
                shareHelper.dissSharePopview()

            }
            // For ads this asks for the ad share with code Int_FOUR and ends in the long-image
            // popup; for other types it asks for a QR code with code Int_ONE.
            R.id.shareShop_popupErweima -> {
                if (shareType == Int_FOUR) {
                    shareHelper.dissSharePopview()
                    shareItem = Int_FOUR
                    shareWechat(false)
                } else {
                    shareItem = Int_FOUR
                    shareHelper.dissSharePopview()
                    shareWechat(true)
                }
            }
            R.id.shareShop_wx_group -> {
                shareHelper.dissSharePopview()
                shareItem = Int_ONE
                if (isNoWechat) {
                    ToastCommonUtils.showCommonToast(mContext, "未安装微信")
                } else {
                    shareWechat(false)
                }

            }
            // File sharing needs a login token; it fires the registered listener and starts the
            // download chain in `shareOther`.
            R.id.shareShop_goodsUrl -> {//文件
                if (stringUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    setLogin()
                } else {
                    setShareClik()
                    shareItem = Int_THREE
                    shareHelper.dissSharePopview()
                    shareOther()
                }
            }
            //关闭界面
            R.id.pop_layout_goods -> {
                shareHelper.dissQrcode()
            }
            //保存到相册
            R.id.popupLongShare_goods -> {
                // Saves exactly what the QR popup's image view shows, by rendering that view into
                // a bitmap.
                val bit = BitmapGenerateUtil.getViewBitmap(shareHelper.goodErweimaPopupwindow!!.imageView)
                if (BitmapGenerateUtil.saveImageToGallery(mContext, bit)) {
                    ToastCommonUtils.showCommonToast(mContext, "保存成功")
                } else {
                    ToastCommonUtils.showCommonToast(mContext, "保存失败")
                }
                shareHelper.dissQrcode()
            }

            R.id.popupGoodErweima_frends_goods -> {
                if (isNoWechat) {
                    ToastCommonUtils.showCommonToast(mContext, "未安装微信")
                } else {
                    // With no QR image URL the share is skipped, but the popup is still closed.
                    if (!stringUtils.isEmpty(QRCodeIamgeUrl)) {
                        wxHelper.ShareImage(mContext, QRCodeIamgeUrl, Int_ONE)
                    }
                    shareHelper.dissQrcode()
                }
            }
            R.id.popupGoodErweima_frendsQuan_goods -> {
                if (isNoWechat) {
                    ToastCommonUtils.showCommonToast(mContext, "未安装微信")
                } else {
                    if (!stringUtils.isEmpty(QRCodeIamgeUrl)) {
                        wxHelper.ShareImage(mContext, QRCodeIamgeUrl, Int_TWO)
                    }
                    shareHelper.dissQrcode()
                }
            }
            // Renders the whole long-image scroll content, writes it to the download folder, and
            // shares that file path to WeChat friends; the moments button below differs only in
            // passing Int_TWO.
            R.id.popupGoodErweima_frends_hFive -> {
                if (shareHelper.hFivePopuwindow != null) {
                    if (otherShare != null) {
                        val scrollView = shareHelper.hFivePopuwindow!!.scroll_view
                        val bit: Bitmap = getBitmapByView(scrollView)
                        val path = BitmapGenerateUtil.shareImageToGallery(mContext, bit, BaseApplication.fileType, 100)

                        wxHelper.wxSharePic(path, Int_ONE)
                        shareHelper.dissHFive()
                    }
                }
            }
            R.id.popupGoodErweima_frendsQuan_hFive -> {
                if (shareHelper.hFivePopuwindow != null) {
                    if (otherShare != null) {
                        val scrollView = shareHelper.hFivePopuwindow!!.scroll_view
                        val bit: Bitmap = getBitmapByView(scrollView)
                        val path = BitmapGenerateUtil.shareImageToGallery(mContext, bit, BaseApplication.fileType, 100)

                        wxHelper.wxSharePic(path, Int_TWO)
                        shareHelper.dissHFive()
                    }
                }
            }
            R.id.popupLongShare_hFive -> {
                // Unlike the two share buttons this reads `hFivePopuwindow` without a null check,
                // so it relies on the long-image popup being open when its button is clicked.
                val scrollView = shareHelper.hFivePopuwindow!!.scroll_view
                val bit: Bitmap = getBitmapByView(scrollView)
                if (BitmapGenerateUtil.saveImageToGallery(mContext, bit)) {
                    ToastCommonUtils.showCommonToast(mContext, "保存成功")
                } else {
                    ToastCommonUtils.showCommonToast(mContext, "保存失败")
                }
                if (shareHelper.hFivePopuwindow != null) {
                    shareHelper.dissHFive()

                }
            }

        }
    }

    /**
     * Draws the full scroll content, not just the visible part: height is the sum of the child
     * heights and width is the scroll view's. Children of height 1200 and 300 in a 1080-wide view
     * give a 1080×1500 bitmap. With no children or zero total height, `Bitmap.createBitmap` throws
     * because both sizes must be positive.
     */
    fun getBitmapByView(scrollView: NestedScrollView): Bitmap {
        var h = 0
        val bitmap: Bitmap
        for (i in 0 until scrollView.getChildCount()) {
            h += scrollView.getChildAt(i).getHeight()
            // Children are given a white background, which remains after capture; the bitmap uses
            // RGB_565, a format without an alpha channel.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"))
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * Completion mode for the download chain, read by `ShowResponse`: Int_TWO for images,
     * Int_THREE for a video; Int_ZREO and Int_ONE end with a toast only.
     */
    var typeItem = Int_ZREO
    /**
     * Does nothing when `arrImage` is null or empty, even if `videostr` is set. A non-empty
     * `videostr` switches to downloading that one video instead of the first image.
     */
    fun shareOther() {

        if (arrImage != null) {
            if (arrImage!!.size > Int_ZREO) {
                addFile = ArrayList()
                progressDialog!!.show()
                if(stringUtils.isEmpty(videostr)) {
                    typeItem = Int_TWO
                    // Starts at `fileCont`, which `sharePopuwindow` reset, and names each file
                    // with the current time to keep names apart.
                    downFile(arrImage!!.get(fileCont), BaseApplication.fileType, "img" + System.currentTimeMillis() + ".jpeg", Int_OK)
                }else{
                    typeItem = Int_THREE
                    downFile(videostr!!, BaseApplication.fileType, "img" + System.currentTimeMillis() + ".mp4", Int_OK)
                }
            }
        }


    }

    /**
     * Builds the share request; the last argument to `doOldHttp` is the code that `onMsgResult`
     * later switches on. The id parameter key follows `shareType`: goods id for goods and QR
     * codes, ad id for ads, brand id for brands.
     */
    fun shareWechat(isQrcode: Boolean) {
        // Without a login token no request is sent and the login prompt is shown instead.
        if (stringUtils.isEmpty(BaseApplication.USERTOKEN)) {
            setLogin()
        } else {
            if (isQrcode) {//二维码
                progressDialog!!.show()
                val mMap = HashMap<String, String>()
                mMap.put(STR_GOODS_ID, goods_id)
                mMap.put(STR_ACT, STR_ALL)
                presenter.doOldHttp(mContext, UrlUtil.STR_SHARE_QRCODE, mMap, Int_ONE)

            } else {
                progressDialog!!.show()
                if (shareType == Int_FOUR) {
                    val mMap = HashMap<String, String>()
                    mMap.put(STR_AD_ID, goods_id)
                    mMap.put(STR_ACT, STR_ALL)
                    presenter.doOldHttp(mContext, UrlUtil.STR_SHARE_QRCODE, mMap, Int_FOUR)
                } else if (shareType == Int_THREE) {
                    val mMap = HashMap<String, String>()
                    mMap.put(STR_BRAND_ID, goods_id)
                    mMap.put(STR_ACT, STR_ALL)
                    presenter.doOldHttp(mContext, UrlUtil.STR_SHARE_QRCODE, mMap, Int_THREE)
                } else {

                    val mMap = HashMap<String, String>()
                    mMap.put(STR_GOODS_ID, goods_id)
                    mMap.put(STR_ACT, STR_ALL)
                    presenter.doOldHttp(mContext, UrlUtil.STR_SHARE_QRCODE, mMap, Int_ZREO)
                }
            }
        }
    }

    /**
     * Closes the share popup first so the login prompt is not shown on top of it; confirming
     * starts the login flow with `UserType.LOGIN` and an empty map.
     */
    fun setLogin() {
        shareHelper.dissSharePopview()
        val singleBtnDialog = CustomBaseDialog(mContext)
        singleBtnDialog.setContent("登录才能分享哦! 去登陆")
        singleBtnDialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                singleBtnDialog.dismiss()
                OneLoginUtil(mContext).start(mContext.applicationContext, UserType.LOGIN, HashMap())
            }

            override fun setNoOnclick() {
                singleBtnDialog.dismiss()
            }
        })
        singleBtnDialog.show()

    }

    /**
     * Called at the start of every server reply and when file sharing begins, so the listener
     * fires on each of these.
     */
    fun setShareClik() {
        if (shareclik != null) {
            shareclik!!.onClik()
        }
    }

    fun setReturn(shareclik: IClikView) {
        this.shareclik = shareclik
    }

    var hfiveUrl = ""
    fun setHFiveUrl(hfiveUrl: String) {
        this.hfiveUrl = hfiveUrl
    }

    fun setHttp() {

    }

}

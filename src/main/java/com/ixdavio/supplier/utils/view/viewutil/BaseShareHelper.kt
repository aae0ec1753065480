/*
 * Shows share popups anchored at the bottom centre of an activity and dims the activity window
 * while each one is open. Each show method builds a new popup and stores it in a field. It then
 * shows the popup, lowers the window alpha to BG_ALPHA, and restores full alpha from the popup's
 * dismiss listener. The matching diss method dismisses the stored popup and clears its field. The
 * QR popup stays hidden until Glide delivers its share image. Saving or sharing renders
 * imgSaveView into a bitmap after storage permissions are granted, so callers must set imgSaveView
 * before calling those methods.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShareAllBean
import com.ixdavio.supplier.utils.tool.BitmapGenerateUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.BaseSharePopupwindow
import com.ixdavio.supplier.utils.view.pupuwindow.GoodErweimaPopupwindow
import com.ixdavio.supplier.utils.view.pupuwindow.HFivePopupwindow
import com.ixdavio.supplier.view.IClikView

class BaseShareHelper {

    /**
     * Window alpha applied while a popup is open; darkenBackgroud treats exactly 1f as the restore
     * value, so this must stay below 1f to dim anything.
     */
    val BG_ALPHA = 0.3f

    /**
     * Holds the popup from the latest show call so the diss methods can reach it; each diss method
     * sets its field back to null after dismissing.
     */
    var sharePopupwindow: BaseSharePopupwindow? = null
    var goodErweimaPopupwindow: GoodErweimaPopupwindow? = null
    var hFivePopuwindow: HFivePopupwindow? = null
    var strUtils = StringUtils()

    /**
     * The view captured by downloadQrcodeView and ShareQrcodeViewQrcod; while it is null, those
     * methods do nothing even after permission is granted.
     */
    var imgSaveView: View? = null


    /**
     * 复制文字到粘贴板
     * @param mContext
     * @param linkUrl
     */
    fun CopyText(mContext: Context, linkUrl: String) {
        (mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = linkUrl
        // The toast confirms the copy; the clipboard text is replaced outright, with no label or
        // rich content.
        ToastCommonUtils.showCommonToast(mContext, "复制成功")
    }

    /**
     * 分享
     * @param activity
     * @param materialRelative
     * @param split_money
     */
    fun showSharePoPuwindow(activity: Activity, materialRelative: View, split_money: String, onlikliner: View.OnClickListener) {
        sharePopupwindow = BaseSharePopupwindow(activity, onlikliner)
        val entryview = sharePopupwindow!!.contentView
        val popupGoodDetailShare_earnTv = entryview.findViewById<View>(R.id.popupGoodDetailShare_earnTv) as TextView
        val popupGoodDetailShare_earn02Tv = entryview.findViewById<View>(R.id.popupGoodDetailShare_earn02Tv) as TextView
        // For example, split_money "5" shows "赚5" here and a bare "5" in the second field.
        popupGoodDetailShare_earnTv.text = "赚" + split_money
        popupGoodDetailShare_earn02Tv.text = "" + split_money
        // Gravity is relative to the window holding materialRelative, so this view only supplies
        // the window token; the zero offsets keep the popup flush with the bottom.
        sharePopupwindow!!.showAtLocation(materialRelative, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        //降低透明度
        darkenBackgroud(BG_ALPHA, activity)
        // Restoring alpha here covers every way the popup closes, whether through dissSharePopview
        // or a touch outside it.
        sharePopupwindow!!.setOnDismissListener(object :PopupWindow.OnDismissListener{
            override fun onDismiss() {
                //恢复透明度
                darkenBackgroud(1f, activity)
            }
        })
    }

    /**
     * 消除底部分享框
     */
    fun dissSharePopview() {
        if (sharePopupwindow != null) {
            sharePopupwindow!!.dismiss()
            sharePopupwindow = null
        }

    }

    /**
     * 二维码分享
     * @param activity
     * @param options
     * @param view
     * @param qrcodeEntity
     * @param oncliner
     */
    fun qrcodePupowindow(activity: Activity, options: RequestOptions, view: View, qrcodeEntity: ShareAllBean.MainData, oncliner: View.OnClickListener) {
        goodErweimaPopupwindow = GoodErweimaPopupwindow(activity, oncliner)
        // Data is bound before showing, so the content view is already hidden when the popup
        // appears and only becomes visible once the image arrives.
        setErWeiMaPopupData(activity, options, qrcodeEntity, goodErweimaPopupwindow!!)
        goodErweimaPopupwindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        //降低透明度
        darkenBackgroud(BG_ALPHA, activity)
        goodErweimaPopupwindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                //恢复透明度
                darkenBackgroud(1f, activity)
            }
        })
    }

    /**
     * 二维码分享
     * @param activity
     * @param options
     * @param view
     * @param qrcodeEntity
     * @param oncliner
     * @param clik
     */
    fun qrcodePupowindow(activity: Activity, options: RequestOptions, view: View, qrcodeEntity: ShareAllBean.MainData,
                         oncliner: View.OnClickListener, clik:IClikView) {
        goodErweimaPopupwindow = GoodErweimaPopupwindow(activity, oncliner)
        // Same as the overload above, except clik is invoked once the image has been placed and
        // made visible.
        setErWeiMaPopupData(activity, options, qrcodeEntity, goodErweimaPopupwindow!!,clik)
        goodErweimaPopupwindow!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        //降低透明度
        darkenBackgroud(BG_ALPHA, activity)
        goodErweimaPopupwindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                //恢复透明度
                darkenBackgroud(1f, activity)
            }
        })
    }


    /**
     * 拼接二维码
     * @param mContext
     * @param options
     * @param goodsView
     * @param goodErweimaPopupwindow
     */
    fun setErWeiMaPopupData(mContext: Activity, options: RequestOptions, goodsView: ShareAllBean.MainData, goodErweimaPopupwindow: GoodErweimaPopupwindow) {
        val goodView = goodErweimaPopupwindow.contentView
        // Hidden so the popup never shows an empty poster; if share_img is empty, no load is
        // started and the popup opens dimmed with its content gone.
        goodView.visibility = View.GONE
        if (!strUtils.isEmpty(goodsView.data.share_img)) {
            // Glide.with(activity) ties the request to the activity's lifecycle, so the load is
            // dropped if the activity is destroyed first.
            Glide.with(mContext)
                    .load(goodsView.data.share_img)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Only the success callback is overridden, so on a load failure the
                            // content stays gone.
                            goodErweimaPopupwindow.imageView.setImageDrawable(resource)
                            goodErweimaPopupwindow.contentView.visibility = View.VISIBLE
                        }

                    })
        }
    }


    /**
     * 拼接二维码
     * @param mContext
     * @param options
     * @param goodsView
     * @param goodErweimaPopupwindow
     * @param clik
     */
    fun setErWeiMaPopupData(mContext: Activity, options: RequestOptions, goodsView: ShareAllBean.MainData, goodErweimaPopupwindow: GoodErweimaPopupwindow,clik:IClikView) {
        val goodView = goodErweimaPopupwindow.contentView
        goodView.visibility = View.GONE
        if (!strUtils.isEmpty(goodsView.data.share_img)) {
            Glide.with(mContext)
                    .load(goodsView.data.share_img)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            goodErweimaPopupwindow.imageView.setImageDrawable(resource)
                            goodErweimaPopupwindow.contentView.visibility = View.VISIBLE
                            // Calling back only after the image is visible lets the caller act on
                            // a fully drawn poster, for example by capturing it into imgSaveView.
                            clik.onClik()
                        }

                    })
        }
    }

    /**
     * 保存二维码视图到相册
     * @param activity
     */
    fun downloadQrcodeView(activity: Activity) {
        // Both storage permissions are requested together; the bitmap work runs only in onGranted.
        Acp.getInstance(activity).request(AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(), object : AcpListener {
            override fun onGranted() {
                if (imgSaveView != null) {
                    // The bitmap reflects whatever imgSaveView currently shows, so the QR image
                    // should already be loaded.
                    var b = BitmapGenerateUtil.getViewBitmap(imgSaveView)
                    val saveImageView = BitmapGenerateUtil.saveImageToGallery(activity, b)
                    // saveImageToGallery reports success as a boolean, which picks the toast text.
                    if (saveImageView) {
                        ToastCommonUtils.showCommonToast(activity, "已保存到相册")
                    } else {
                        ToastCommonUtils.showCommonToast(activity, "操作失败")
                    }
                }
            }

            // A denial ends the flow silently, with no toast.
            override fun onDenied(permissions: List<String>) {

            }
        })

    }

    /**
     * item selects the target: 0 calls setImageWechat and 1 calls setImageWechatFrends. Any other
     * value still writes the image to file but shares nothing.
     */
    fun ShareQrcodeViewQrcod(activity: Activity ,item: Int, shareutil: OtherShare,file: String) {
        Acp.getInstance(activity).request(AcpOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(), object : AcpListener {
            override fun onGranted() {
                if (imgSaveView != null) {
                    var b = BitmapGenerateUtil.getViewBitmap(imgSaveView)
                    // Here the helper returns a path string rather than a boolean, and that path
                    // is handed to the share call.
                    var saveImageView = BitmapGenerateUtil.shareImageToGallery(activity, b,file)
                    // An empty path counts as failure; for example, with item 1 and a non-empty
                    // path, setImageWechatFrends receives that path.
                    if (!StringUtils.isEmpty(saveImageView)) {
                        when (item) {
                            0 -> shareutil.setImageWechat(activity, saveImageView)
                            1 -> shareutil.setImageWechatFrends(activity, saveImageView)
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(activity, "操作失败")
                    }
                }
            }

            override fun onDenied(permissions: List<String>) {

            }
        })

    }

    /**
     * 销毁二维码
     */
    fun dissQrcode() {
        // Dismissing triggers the dismiss listener set in qrcodePupowindow, which restores the
        // window alpha.
        if (goodErweimaPopupwindow != null) {
            goodErweimaPopupwindow!!.dismiss()
            goodErweimaPopupwindow = null
        }
    }

    /**
     * 分享信息
     * @param activity
     * @param materialRelative
     * @param onlikliner
     * @param longimgUrl
     * @param codeimgUrl
     */
    fun setHFiveShare(activity: Activity, materialRelative: View, onlikliner: View.OnClickListener, longimgUrl: String, codeimgUrl: String) {
        hFivePopuwindow = HFivePopupwindow(activity, onlikliner)
        // Both images load asynchronously, so the popup below can appear before either image is
        // drawn.
        Glide.with(activity).load(longimgUrl).into(hFivePopuwindow!!.iv_Hfive)
        Glide.with(activity).load(codeimgUrl).into(hFivePopuwindow!!.iv_code)
        hFivePopuwindow!!.showAtLocation(materialRelative, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        //降低透明度
        darkenBackgroud(BG_ALPHA, activity)
        hFivePopuwindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                //恢复透明度
                darkenBackgroud(1f, activity)
            }
        })
    }

    /**
     * 消除分享H5弹框
     */
    fun dissHFive() {
        // Clearing the field after dismissing makes repeated calls harmless no-ops.
        if (hFivePopuwindow != null){
            hFivePopuwindow!!.dismiss()
            hFivePopuwindow =null
        }
    }

    /**
     * The window alpha is set to bgcolor, and FLAG_DIM_BEHIND is cleared only when bgcolor is
     * exactly 1f; any other value adds it. A null bgcolor throws at the !! below, though every
     * caller in this class passes a literal.
     */
    private fun darkenBackgroud(bgcolor: Float?, activity: Activity) {
        val lp = activity.window.attributes
        lp.alpha = bgcolor!!
        if (bgcolor == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The attributes must be assigned back, because changing lp alone does not update the live
        // window.
        activity.window.attributes = lp
    }


}

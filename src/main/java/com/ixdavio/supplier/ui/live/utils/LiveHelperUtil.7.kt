package com.ixdavio.supplier.ui.live.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.pupuwindow.DialogCountDownToastFragment
import com.ixdavio.supplier.utils.view.pupuwindow.DialogGoodListFragment
import com.ixdavio.supplier.utils.view.pupuwindow.DialogLiveReportFragment
import com.ixdavio.supplier.utils.view.pupuwindow.DialogRoomManagerFragment
import com.ixdavio.supplier.utils.view.pupuwindow.LiveManagementSetingListDilog
import com.ixdavio.supplier.utils.view.pupuwindow.PopuWindowReport
import com.ixdavio.supplier.utils.view.pupuwindow.PopuWindowShare
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IClikEditView
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import lib.homhomlib.view2.DivergeView

/**
 * Bundles the dialogs, sharing and push-stream control for one live room. Every request uses
 * streamId as the room id.
 */
class LiveHelperUtil(
        val activity: FragmentActivity,
        private val supportFragmentManager: FragmentManager,
        DATA_STREAMID: String) :
        ConstantIntValue, ConstantStringValue {

    var stringUtils: StringUtils = StringUtils()

    var isGiftModeAble = false
    private var isStartLive = false

    lateinit var mViewGift: View
    val streamId = DATA_STREAMID

    val wxHelper: WXHelper = WXHelper()
    private var pool: ScheduledExecutorService? = null

    private var qiNiuPushUtil: QiNiuPushUtil? = null
    private var txPushUtils: TxPushUtils? = null
    private var mPushServer = 0

    var presenter:APINewPresenter?=null

    fun showDilogManagementList(listBean:String){
        val bundle = Bundle()
        bundle.putString(STR_DATA,listBean)
        var dilogAdministrator=LiveManagementSetingListDilog()
        dilogAdministrator.setClikView(object : IClikEditView {
            override fun onClik(admin_id: String) {
                val map :HashMap<String, String> = HashMap()
                map[STR_ROOM_ID] = streamId
                map[STR_ADMIN_ID] = admin_id
                // int_SIX tags this request so the presenter's response can be told apart. The
                // dialog closes as soon as the request is sent, not when it succeeds.
                presenter!!.doHttp(activity, UrlUtil.URL_LV_ROOM_ADMIN_CANCEL, map, int_SIX)
                dilogAdministrator.dismiss()
            }
        })
        dilogAdministrator.arguments = bundle
        dilogAdministrator.showNow(supportFragmentManager, "${dilogAdministrator.tag}")
    }

    fun showGoodListDialog():DialogGoodListFragment{
        val dialog: DialogGoodListFragment = DialogGoodListFragment()
        val bundle = Bundle()
        bundle.putString(STR_STREAMID, streamId)
        dialog.arguments = bundle
        dialog.showNow(supportFragmentManager, "${dialog.tag}")
        return dialog
    }

    fun showMorePopuWindow( viewTop: View,strOne:String) {
        PopuWindowReport(activity,strOne)
                .apply {
                    setOnBtnClickListener(object : PopuWindowReport.OnBtnClickListener{
                        override fun onClickOne() {
                            showLiveReportDialog()
                        }
                    })
                }
                .showUp(viewTop)

    }

    fun showBeRoomManageDialog(){
       DialogRoomManagerFragment.showDialog(activity)
    }

    fun showLiveReportDialog(){
        DialogLiveReportFragment.showDialog(activity,streamId)
    }

    fun showOutRoomDialog(message:String){
        // Counts down 5 seconds with the "s后将退出" suffix, then finishes the activity, so the user
        // leaves the room without acting.
        DialogCountDownToastFragment.showDialog(activity, message, "s后将退出", 5)
                .setOverListener(object : DialogCountDownToastFragment.OverListener {
                    override fun timeOver() {
                        activity.finish()
                    }
                })
    }

    fun showShareDialog(viewTop: View,shareBean: LiveShareBean.MainData,isShare:Boolean) {
        var share = PopuWindowShare(activity)
        share.setOnBtnClickListener(object : PopuWindowShare.OnBtnClickListener {
            override fun onProgram() {
                shareBean.let {dataBean->
                    if (dataBean != null && dataBean.data != null){
                        // A mini-program share needs both a path and a picture. If either is
                        // empty, nothing is shared and no notice is sent.
                        if (!stringUtils.isEmpty(dataBean.data.mini_path) && !stringUtils.isEmpty(dataBean.data.pic_url)) {
                            // Falls back to a fixed title when share_title is empty.
                            val title = if (!stringUtils.isEmpty(dataBean.data.share_title)) dataBean.data.share_title else "好物铺正在直播"
                            wxHelper.ShareMini(activity, dataBean.data.pic_url, dataBean.data.pic_url, title, dataBean.data.mini_path, dataBean.data.miniapp_app_or_id)
                            shareNotice(isShare)
                        }
                    }
                }
            }

            override fun onCircle() {
                shareBean.let {dataBean->
                    if (dataBean != null && dataBean.data != null){
                        // Moments and chat both share only the picture. They differ by the scene
                        // value passed, int_TWO here and int_ONE for chat.
                        if (!stringUtils.isEmpty(dataBean.data.pic_url)) {
                            wxHelper.ShareImage(activity, dataBean.data.pic_url, int_TWO)
                            shareNotice(isShare)
                        }
                    }

                }
            }

            override fun onWechat() {
                shareBean.let {dataBean->
                    if (dataBean != null && dataBean.data != null){
                        if (!stringUtils.isEmpty(dataBean.data.pic_url)) {
                            wxHelper.ShareImage(activity, dataBean.data.pic_url, int_ONE)
                            shareNotice(isShare)
                        }
                    }
                }
            }

        })
        share.showUp(viewTop)
    }

    /**
     * Releases the WeChat helper and stops any scheduled tasks at once, without waiting for
     * running ones.
     */
    fun onDestory() {
        if (wxHelper != null) {
            wxHelper!!.onDestory()
        }
        if (pool != null) {
            pool!!.shutdownNow()
        }

    }


    fun startLive() {
        isStartLive = true
        // Picks the push backend by mPushServer. Only the Qiniu path applies mirroring, and it
        // does so after streaming starts.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU &&  qiNiuPushUtil!!.mMediaStreamingManager!=null) {
            qiNiuPushUtil!!.mMediaStreamingManager!!.startStreaming()
            setMirror()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.startLive()
        }
    }


    fun switchCamera() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil != null) {
            qiNiuPushUtil!!.viewSwitchCamera(activity)
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.switchCamera()
        }

    }

    fun destoryLive() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil != null) {
            qiNiuPushUtil!!.mMediaStreamingManager!!.destroy()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.destoryLive()
        }
    }

    fun pauseLive() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil != null) {
            qiNiuPushUtil!!.mMediaStreamingManager!!.pause()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.pauseLive()
        }
    }

    fun resumeLive() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil!!.mMediaStreamingManager != null) {
            qiNiuPushUtil!!.mMediaStreamingManager!!.resume()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.resumeLive()
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // Also true while a connection is still being set up, not only when fully connected.
        return info != null && info.isConnectedOrConnecting//网络可用
    }

    /**
     * 点赞动画
     */
    var animatorset: AnimatorSet = AnimatorSet()
    var bitArry: ArrayList<Bitmap> = ArrayList()
    var itemLikeBitmap = 0
    fun heartLike(viewLike: View, resources: Resources, view_diverg: DivergeView) {
        val animatorx = ObjectAnimator.ofFloat(viewLike, "scaleX", 1f, 0.5f, 1f)
        val animatory = ObjectAnimator.ofFloat(viewLike, "scaleY", 1f, 0.5f, 1f)
        // Both axes shrink to half and return together over 100 ms, so the like button pulses
        // evenly.
        animatorset!!.play(animatorx).with(animatory) //两个动画同时开始
        animatorset!!.duration = 100 //设置动画时间
        // Each call appends three more bitmaps, so repeated calls grow the list. The provider
        // still reads only indices 0..2.
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_item_one, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_item_two, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_item_three, null) as BitmapDrawable).bitmap)

        // Posting waits until the view has been measured, so measuredWidth is real. The end point
        // is the top centre, e.g. width 720 gives (360, 0).
        view_diverg.post(object : Runnable {
            override fun run() {
                view_diverg.setEndPoint(PointF((view_diverg.measuredWidth * 1.0 / 2).toFloat(), 0f))
                view_diverg.setDivergeViewProvider(Provider())
            }
        })
    }

    inner class Provider : DivergeView.DivergeViewProvider {
        override fun getBitmap(obj: Any): Bitmap? {
            // The index arrives from startDiverges in setShowLike, which keeps it in 0..2, so only
            // the first three bitmaps are ever read. A larger index would throw.
            return if (bitArry == null) null else bitArry!![obj as Int]
        }
    }

    fun setShowLike(view_diverg: DivergeView) {
        // Wraps the counter so the bitmaps cycle 0, 1, 2, 0, …, matching the three images
        // heartLike loads.
        if (itemLikeBitmap == 3) itemLikeBitmap = 0
        view_diverg.startDiverges(itemLikeBitmap)
        itemLikeBitmap++
    }
    fun setShowLike(view_diverg: DivergeView,count: Int) {
        // A count of 0..2 is used as given; 3 or more restarts at 0. For example, count 5 shows
        // image 0 and leaves the counter at 1.
        itemLikeBitmap = count
        if (itemLikeBitmap >= 3) itemLikeBitmap = 0
        view_diverg.startDiverges(itemLikeBitmap)
        itemLikeBitmap++
    }

    lateinit var sunGiftList:ArrayList<LiveIMBean.Message>

    /**
     * The share notice is always sent. When share is false, the gift-send-share request is also
     * sent with the same room map and request code.
     */
    private fun shareNotice(share:Boolean){
        var map:HashMap<String,String> = HashMap()
        map[STR_ROOM_ID] = streamId
        presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_SHARE_LIVE_NOTICE,map,int_TEN)
        if (!share){
            presenter!!.doHttp(activity,UrlUtil.URL_LV_GIFT_SEND_SHARE,map,int_TEN)
        }
    }

}

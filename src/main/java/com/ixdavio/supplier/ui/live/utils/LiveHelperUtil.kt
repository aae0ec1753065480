/*
 * Runs one live broadcast for a single FragmentActivity and stream id: it starts, pauses, mirrors
 * and tears down the camera push through either a QiNiuPushUtil or a TxPushUtils, and the value
 * stored in mPushServer decides which one every later call reaches. IM callbacks from TXIMUtil are
 * parsed with Gson, filtered by room and forwarded to txMessageListener, and gift notices are also
 * queued and played as banner animations. Dialogs for settings, room management and sharing turn
 * user choices into presenter requests, each tagged with a request code so the caller can tell the
 * responses apart. Other helpers animate likes, count broadcast seconds through a thread pool and
 * a Handler, and turn traffic byte counts into speed labels. setHttp has to run before any method
 * that sends a request, setLiveStart before the push controls, and initGiftModule before gift
 * messages, which are ignored until then.
 */
package com.ixdavio.supplier.ui.live.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenteno.util.view.KeyboardStateObserver
import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogLiveSendCouponFragment
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.live.CameraPreviewFrameView
import com.ixdavio.supplier.utils.view.pupuwindow.BeautySetingDilog
import com.ixdavio.supplier.utils.view.pupuwindow.DefinitionSettingDilog
import com.ixdavio.supplier.utils.view.pupuwindow.DialogCountDownToastFragment
import com.ixdavio.supplier.utils.view.pupuwindow.DialogGoodListFragment
import com.ixdavio.supplier.utils.view.pupuwindow.DialogLiveReportFragment
import com.ixdavio.supplier.utils.view.pupuwindow.DialogRoomManagerFragment
import com.ixdavio.supplier.utils.view.pupuwindow.LiveManagementSetingDilog
import com.ixdavio.supplier.utils.view.pupuwindow.LiveManagementSetingListDilog
import com.ixdavio.supplier.utils.view.pupuwindow.LiveSettingDilog
import com.ixdavio.supplier.utils.view.pupuwindow.PopuWindowReport
import com.ixdavio.supplier.utils.view.pupuwindow.PopuWindowShare
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IClikEditView
import com.ixdavio.supplier.view.IClikLiveManagementView
import com.ixdavio.supplier.view.IClikLiveSetingDilogView
import com.ixdavio.supplier.view.LiveBeautySetingView
import com.ixdavio.supplier.view.LiveLikeSeeListener
import com.ixdavio.supplier.view.TXMessageListener
import com.tencent.rtmp.ui.TXCloudVideoView
import java.text.DecimalFormat
import java.util.TimerTask
import java.util.concurrent.Executors
import lib.homhomlib.view2.DivergeView

/**
 * Bound to one activity, its fragment manager and one streamId, which is used as the room id in
 * every request map and in the IM room filter. Unqualified constants such as Int_ZREO and
 * STR_ROOM_ID are reached through the two implemented interfaces.
 */
class LiveHelperUtil(var activity: FragmentActivity, private var supportFragmentManager: FragmentManager, private var streamId: String) : ConstantIntValue, ConstantStringValue {


    /**
     * Created or adopted by setLiveStart only when mPushServer is the Qiniu value, and null
     * otherwise.
     */
    private var qiNiuPushUtil: QiNiuPushUtil? = null
    /**
     * Created or adopted by setLiveStart only when mPushServer is the Tencent value, and null
     * otherwise.
     */
    private var txPushUtils: TxPushUtils? = null
    /**
     * Assigned by setImReturn. It receives chat rows, room notices, timer text, keyboard-hide and
     * beauty-dialog events, and every call on it is skipped while it is null.
     */
    var txMessageListener: TXMessageListener? = null
    /**
     * Second receiver of member and praise counts, next to txMessageListener.
     */
    private var mLikeSeeListener: LiveLikeSeeListener? = null

    //用于标记直播开启推流

    var isStartLive = false

    /**
     * Must be set through setHttp first, because every request path dereferences it with !! and
     * throws while it is null.
     */
    private var presenter: APINewPresenter? = null

    /**
     * Rebuilt on each showSettingDilog call. Its positions are the click indices handled there.
     */
    lateinit var settingArray: ArrayList<String>


    private var tximAvatar by mPreferenceDelegates.preference(BaseApplication.context, STR_HEADIMG, "")


    /**
     * Created anew for each sun gift banner. isInitialized guards the first check, before any gift
     * has played.
     */
    lateinit var starAnimator: AnimatorSet
    lateinit var sunAnimator: AnimatorSet

    /**
     * FIFO queues of received gifts. Index 0 is the gift on screen or about to be shown, and it is
     * removed when its animation ends. Both lists are created by initGiftModule.
     */
    lateinit var starGiftList: ArrayList<LiveIMBean.Message>
    lateinit var sunGiftList: ArrayList<LiveIMBean.Message>

    /**
     * Set by initGiftModule. While false, addGiftToList and both animator methods return without
     * touching the lists or views.
     */
    private var isGiftModeAble = false


    /**
     * Sent as the user id in saveMessage and compared with a sun gift's user_id to find the
     * current user's own gifts.
     */
    var TXIMUserid by mPreferenceDelegates.preference(BaseApplication.context, STR_TXUSERID, "")
    var headImage by mPreferenceDelegates.preference(BaseApplication.context, STR_HEADIMG, "")
    var username by mPreferenceDelegates.preference(BaseApplication.context, STR_NAME, "")
    var noSpeakList = ArrayList<String>()

    var strUtils = StringUtils()

    private var wxHelper = WXHelper()

    /**
     * Value passed on the next setMirror call, and inverted after it. The first call passes true.
     */
    private var isMirror = true

    /**
     * Traffic byte total from the previous getNetSpeed sample. Zero means no baseline has been
     * taken yet.
     */
    private var rxtxTotal: Long = 0

    lateinit var mViewGift: View


    private var gson = Gson()


    /**
     * Index of the like bitmap for the next setShowLike call, which cycles through 0, 1 and 2.
     */
    private var itemLikeBitmap: Int = 0

    /**
     * Kept current by the keyboard listener that setkeyCard registers.
     */
    var isShowKeyCard = false

    /**
     * Stays 0 until setLiveStart runs. If it matches neither push constant, the push, mirror and
     * beauty methods fall through without acting.
     */
    private var mPushServer: Int = 0



    /**
     * One-thread scheduler, stopped with shutdownNow in onDestory.
     */
    var pool = Executors.newScheduledThreadPool(1)

    /**
     * Broadcast seconds counted by runnable. Nothing here resets it.
     */
    var secend: Long = 0

    // Counts the live duration in seconds and posts a tick to the handler
    var runnable: Runnable = object : TimerTask() {
        // Runs on a pool thread, so it only bumps the counter and posts Int_ZREO to hander,
        // leaving the listener call to the handler's thread. After 90 ticks, for example, secend
        // is 90 and that value is formatted by strUtils.getTime.
        override fun run() {
            secend += 1
            hander.sendEmptyMessage(Int_ZREO)
        }
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this helper, so returnTime is delivered there.
     */
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Only Int_ZREO, the one message runnable sends, is acted on.
            if (msg!!.what == Int_ZREO) {
                txMessageListener?.returnTime(strUtils.getTime(secend))
            }
        }
    }


    var stringUtils = StringUtils()
    /**
     * One set, shared by every heartLike call.
     */
    private var animatorset = AnimatorSet()
    /**
     * Like bitmaps appended by heartLike and read by index through Provider.
     */
    private var bitArry = ArrayList<Bitmap>()
    /**
     * Circle crop for the sender avatars in the gift banners.
     */
    private var headrequestOptions: RequestOptions = RequestOptions.circleCropTransform()

    //保留两位小数
    private val showFloatFormat = DecimalFormat("0.00")

    /**
     * While true, a low speed reading still shows the good-network state. The first connected
     * reading clears it and a disconnect sets it again, so the first reading after each reconnect
     * never shows the poor state.
     */
    private var isHasFirstNetBad = true

    fun setHttp(presenter: APINewPresenter) {
       this.presenter = presenter

    }

    fun setLikeSeeListener(likeSeeListener: LiveLikeSeeListener) {
        mLikeSeeListener = likeSeeListener
    }

    /*开始直播*/
    /**
     * @param pushServer      直播服务
     * @param pushRtmpUrl     rtmp直播地址
     * @param qiniu_push_view 一个帧视图
     * @param tx_push_view    TXCloudVideoView
     */
    fun setLiveStart(pushServer: Int, pushRtmpUrl: String, qiniu_push_view: CameraPreviewFrameView,
                     tx_push_view: TXCloudVideoView, rootView: ViewGroup) {
        // Records the server and shows only that back end's preview view. A value matching neither
        // constant records the server but creates no push utility.
        mPushServer = pushServer
        if (pushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            qiniu_push_view.visibility = View.VISIBLE
            tx_push_view.visibility = View.GONE
            //七牛云
            qiNiuPushUtil = QiNiuPushUtil()
            // The Qiniu utility receives the activity, the preview view and the push URL at
            // creation.
            qiNiuPushUtil!!.setStartLive(activity, qiniu_push_view, pushRtmpUrl)
        } else if (pushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            tx_push_view.visibility = View.VISIBLE
            qiniu_push_view.visibility = View.GONE
            // 腾讯云推流
            txPushUtils = TxPushUtils(activity)
            txPushUtils = txPushUtils!!
            // The Tencent utility is given the root view as well as its own video view and the
            // URL.
            txPushUtils!!.initPush(pushRtmpUrl, tx_push_view, rootView)
        }
    }

    /**
     * Adopts utilities the caller has already built instead of creating them. The argument for the
     * chosen server must be non-null or !! throws, and the other argument is ignored.
     */
    fun setLiveStart(pushServer: Int, qiNiuPushUtil: QiNiuPushUtil?, txPushUtils: TxPushUtils?) {
        mPushServer = pushServer
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            this.qiNiuPushUtil = qiNiuPushUtil!!
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            this.txPushUtils = txPushUtils!!
        }
    }

    fun startLive() {
        // Set before the server check, so it becomes true even when neither branch starts
        // streaming.
        isStartLive = true
        // In Qiniu mode qiNiuPushUtil must already exist, since it is dereferenced before its
        // manager is checked.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU &&  qiNiuPushUtil!!.mMediaStreamingManager!=null) {
            qiNiuPushUtil!!.mMediaStreamingManager!!.startStreaming()
            // Applies the current isMirror value to the new stream and then inverts the flag, so
            // the next manual mirror tap sends the opposite value.
            setMirror()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.startLive()
        }
    }


    /**
     * Passes the flip to the active back end, and does nothing when that back end's utility is
     * null.
     */
    fun switchCamera() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil != null) {
            qiNiuPushUtil!!.viewSwitchCamera(activity)
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.switchCamera()
        }

    }

    fun destoryLive() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil != null) {
            // The Qiniu branch also needs its streaming manager to be non-null.
            qiNiuPushUtil!!.mMediaStreamingManager!!.destroy()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.destoryLive()
        }
    }

    fun pauseLive() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil != null) {
            // Pause and resume follow the same dispatch as destoryLive.
            qiNiuPushUtil!!.mMediaStreamingManager!!.pause()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.pauseLive()
        }
    }

    fun resumeLive() {
        // As in startLive, the Qiniu utility itself must be non-null here.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU && qiNiuPushUtil!!.mMediaStreamingManager != null) {
            qiNiuPushUtil!!.mMediaStreamingManager!!.resume()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT && txPushUtils != null) {
            txPushUtils!!.resumeLive()
        }
    }

    /*监听软键盘显示与隐藏*/
    fun setkeyCard() {
        // Only the hide event reaches the listener. The show event just records the state in
        // isShowKeyCard.
        KeyboardStateObserver.getKeyboardStateObserver(activity).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardShow() {
                isShowKeyCard = true
            }

            override fun onKeyboardHide() {
                isShowKeyCard = false
                txMessageListener?.hintEdtView()
            }
        })
    }

    /*
    *                         美颜		0
        *                         大眼		1
        *                         瘦脸		2
        *                         下巴		3*/
/*==============美颜参数====================*/
    fun setQiNiuBeauty() {
        // Returns before building a dialog when no Qiniu utility exists.
        if (qiNiuPushUtil == null) {
            return
        }
        val dialog = BeautySetingDilog()
        dialog.setSeekProgress(object : LiveBeautySetingView {
            // The dialog reports a slider type from 0 to 3 and its progress. Colour level and
            // cheek scale by 0.01 per step, eye and chin by 0.02, so a progress of 50 sets colour
            // to 0.5 but eye to 1.0. The renderer must be non-null.
            override fun onseekProgress(type: Int, progress: Int) {
                if (type == Int_ZREO) {
                    qiNiuPushUtil!!.mFURenderer!!.onColorLevelSelected(0.01f * progress)
                } else if (type == Int_ONE) {
                    qiNiuPushUtil!!.mFURenderer!!.onEnlargeEyeSelected(0.02f * progress)
                } else if (type == Int_TWO) {
                    qiNiuPushUtil!!.mFURenderer!!.onCheekThinSelected(0.01f * progress)
                } else if (type == Int_THREE) {
                    qiNiuPushUtil!!.mFURenderer!!.onChinLevelSelected(0.02f * progress)
                }
            }

            override fun onDissDilog() {
                txMessageListener?.hintBeautyView()
            }
        })
        // showNow attaches the dialog at once. The listener then shows its beauty state, and
        // onDissDilog hides it again when the dialog closes.
        dialog.showNow(supportFragmentManager, dialog.tag.toString())
        txMessageListener?.showBeautyView()
    }

    /*美颜*/
    fun setTXBeauty() {
        if (txPushUtils == null) {
            return
        }
        // Same slider mapping and scaling as setQiNiuBeauty, applied to the Tencent utility's
        // renderer.
        val dialog = BeautySetingDilog()
        dialog.setSeekProgress(object : LiveBeautySetingView {
            override fun onseekProgress(type: Int, progress: Int) {
                if (type == Int_ZREO) {
                    txPushUtils!!.mFURenderer!!.onColorLevelSelected(0.01f * progress)
                } else if (type == Int_ONE) {
                    txPushUtils!!.mFURenderer!!.onEnlargeEyeSelected(0.02f * progress)
                } else if (type == Int_TWO) {
                    txPushUtils!!.mFURenderer!!.onCheekThinSelected(0.01f * progress)
                } else if (type == Int_THREE) {
                    txPushUtils!!.mFURenderer!!.onChinLevelSelected(0.02f * progress)
                }
            }

            override fun onDissDilog() {
                txMessageListener?.hintBeautyView()
            }
        })
        dialog.showNow(supportFragmentManager, dialog.tag.toString())
        txMessageListener?.showBeautyView()
    }

    fun setBeautySeting(type: Int) {
        // In Qiniu mode this opens the beauty dialog through setQiNiuBeauty.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            setQiNiuBeauty()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
        }
    }

    /*直播设置:美颜、镜像、翻转、优惠券*/
    fun showSettingDilog(viewTop: View, tvName: TextView, groupId: String) {
        // Both server branches build the same menu and click mapping. They differ only in which
        // utility must exist before the menu opens.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            if (qiNiuPushUtil == null) {
                return
            }
            //设置按钮
            settingArray = if (UserInfoHelper.instance().is_supplier) {
                arrayListOf<String>("美颜", "镜像", "翻转","优惠券")
            } else {
                arrayListOf<String>("美颜", "镜像", "翻转")
            }
            val dilog = LiveSettingDilog(activity, settingArray)
            dilog.setIClikSeting(object : IClikLiveSetingDilogView {
                override fun onClik(clikitem: Int) {
                    if (clikitem == Int_ZREO) {//美颜
                        setBeautySeting(1)
                    } else if (clikitem == Int_ONE) {//镜像
                        setMirror()
                    } else if (clikitem == Int_TWO) {
                        switchCamera()
                    } else if (clikitem == Int_THREE){
                        // The coupon dialog needs a group id, and an empty one makes the click do
                        // nothing.
                        if (!TextUtils.isEmpty(groupId)){
                            DialogLiveSendCouponFragment.showDialog(activity, streamId, groupId)
                        }
                    }
                }
            })
            dilog.showUp(viewTop)
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            if (txPushUtils == null) {
                return
            }
            //设置按钮
            settingArray = if (UserInfoHelper.instance().is_supplier) {
                arrayListOf<String>("美颜", "镜像", "翻转","优惠券")
            } else {
                arrayListOf<String>("美颜", "镜像", "翻转")
            }
            val dilog = LiveSettingDilog(activity, settingArray)
            dilog.setIClikSeting(object : IClikLiveSetingDilogView {
                override fun onClik(item: Int) {
                    if (item == Int_ZREO) {
                        setBeautySeting(1)
                    } else if (item == Int_ONE) {
                        setMirror()
                    } else if (item == Int_TWO) {
                        switchCamera()
                    } else if (item == Int_THREE) {
                        //优惠促销
                        if (!TextUtils.isEmpty(groupId)){
                            DialogLiveSendCouponFragment.showDialog(activity, streamId, groupId)
                        }
                    }
                }

            })
            dilog.showUp(viewTop)
        }
    }

    /*镜像*/
    fun setMirror() {
        // Each call applies the current flag and then inverts it, so calls alternate between true
        // and false. The flag inverts even when no utility exists.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            if (txPushUtils != null) {
                txPushUtils!!.setMirrorChange(isMirror)
            }
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            if (qiNiuPushUtil != null)
                qiNiuPushUtil!!.setMirrorPro(isMirror)
        }
        isMirror = !isMirror//置反
    }

    /*分辨率切换*/
    fun showDefinitionDialog(viewTop: View, tvName: TextView) {
        // The chosen item is passed straight to setScreenQuality along with the label to update.
        val dilog = DefinitionSettingDilog(activity)
        dilog.setIClikSeting(object : IClikLiveSetingDilogView {
            override fun onClik(itme: Int) {
                setScreenQuality(itme, tvName)
            }
        })
        dilog.showUp(viewTop)
    }

    /**
     * Each of the three quality constants is forwarded to the active back end, and the label text
     * is set even when mPushServer matches neither server. The matching utility must be non-null.
     * Any other value changes nothing.
     */
    fun setScreenQuality(clikitem: Int, tvName: TextView) {
        if (clikitem == ConstansTypeValue.TBB_VIDEO_ENCODING_LOW) {
            if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
                qiNiuPushUtil!!.setCameraResolving(activity, ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)
            } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
                txPushUtils!!.setLiveQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)
            }
            tvName.text = "标清"
        } else if (clikitem == ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE) {
            if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
                qiNiuPushUtil!!.setCameraResolving(activity, ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE)
            } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
                txPushUtils!!.setLiveQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE)
            }
            tvName.text = "高清"
        } else if (clikitem == ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT) {
            if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
                qiNiuPushUtil!!.setCameraResolving(activity, ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT)
            } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
                txPushUtils!!.setLiveQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT)
            }
            tvName.text = "超清"
        }
    }

    fun setImReturn(imUtil: TXIMUtil, messageListener: TXMessageListener?){
        txMessageListener=messageListener
        imUtil.setDataRetun(object: TXIMUtil.DataInfo {
            // Plain chat. The sender id comes from the IM layer rather than from the JSON.
            override fun IMNewMessages(returnJson: String, userID: String) {
                try {
                    // The payload arrives with quotes escaped as &quot;, which must be restored
                    // before Gson can parse it. Any exception drops the message without notifying
                    // the listener.
                    val data = gson.fromJson(returnJson.replace("&quot;", "\"", false), CustomMsg.MainData::class.java)
                    var message = LiveIMBean.Message()
                    LogHelper.d("TXIM文字消息=$returnJson")
                    message.user_id = userID
                    message.headimg = data.data.headimg
                    message.show_message = data.data.show_message
                    message.nick_name = data.data.nick_name
                    message.userIdentity = data.data.userIdentity
                    // Anchor status is derived only from userIdentity equal to Int_ONE.
                    message.is_anchor = message.userIdentity == Int_ONE
                    // Item type Int_ONE marks a plain chat row.
                    txMessageListener?.returnMsgView(LiveIMBean.Data(Int_ONE, message, streamId,""))
                } catch (e: Exception) {

                }
            }

            override fun setIMData(livebean: String) {    //TXIM通知消息
                // Room notice. There is no try block here, so a payload Gson cannot parse raises
                // out of this callback.
                var data=gson.fromJson(livebean, LiveIMBean.MainData::class.java)
                // Notices for any other room are dropped before logging.
                if (data.data.room_id!=streamId){
                    return
                }
                LogHelper.d("TXIM通知消息="+livebean)
                var url=data.data.url
                // The notice url picks the handling. The first five cases forward the whole data
                // object with an itemType, and later cases pass fields from data.data.message to
                // specific listener methods.
                if (url==UrlUtil.LIVE_ROOM_GOODS_ADDORDER_INFO){ //下单信息
                    // itemType values Int_TWO to Int_SIX tell the listener which notice row to
                    // show.
                    data.data.itemType=Int_TWO
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_GOODS_ADDCAR_INFO){ //商品加购信息
                    data.data.itemType=Int_THREE
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_FOLLOW_STEAMER_INFO){  //关注主播
                    data.data.itemType=Int_FOUR
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.ENTRY_ROOM_STEAMER_INFO){ //进入直播间
                    data.data.itemType=Int_FIVE
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_SHARE){ //分享
                    data.data.itemType=Int_SIX
                    txMessageListener?.returnMsgView(data.data)
                }else if (url==UrlUtil.LIVE_ROOM_NUM_INFO){ //点赞人气
                    // Member and praise counts go to both listeners, each skipped while null.
                    txMessageListener?.returnLikeSee(data.data.message.member_num,data.data.message.praise_count)
                    mLikeSeeListener?.returnLikeSee(data.data.message.member_num,data.data.message.praise_count)
                }else if (url==UrlUtil.URL_LIVE_ROOM_SET_ADMIN){ //设置管理消息
                }else if (url==UrlUtil.URL_LIVE_ROOM_MUTE_USER){//禁言通知
                    txMessageListener?.noSpeaking(data.data.message.show_message,data.data.message.user_id)
                }else if (url==UrlUtil.LIVE_ROOM_CANCEL_MUTE){//取消禁言通知
                    txMessageListener?.cancelSpeaking(data.data.message.show_message,data.data.message.user_id)
                }else if (url==UrlUtil.URL_LIVE_ROOM_DELETE_USER){//移除直播间
                    txMessageListener?.outRoom(data.data.message.show_message,data.data.message.user_id)
                }else if (url==UrlUtil.LIVE_ROOM_CLOSE_INFO){//关闭直播间
                    // The close notice is passed on as the raw JSON string rather than parsed
                    // fields.
                    txMessageListener?.liveOver(livebean)
                } else if (url==UrlUtil.LIVE_USER_SEND_GIFT){  //送礼
                    txMessageListener?.giftNotice(data.data.message)
                    // The listener is told first, then the gift is queued and possibly animated.
                    // That second step is a no-op until initGiftModule has run.
                    addGiftToList(data.data.message)
                }else if (url==UrlUtil.LIVE_ROOM_USER_GIFT_RANK){ //刷新礼物排行榜
                    txMessageListener?.rankNotice(data.data.message)
                }else if (url==UrlUtil.LIVE_ROOM_BONUS_TYPE){   //推送红包活动

                    txMessageListener?.couponRush(data.data.message)
                }else if (url==UrlUtil.LIVE_ROOM_INFO_CARD){    //主播推送名片信息
                    txMessageListener?.editInfoCard(data.data.message)
                }
            }
        })
    }

    /**
     * Records a sent chat line on the server with request code Int_TEN. Avatar and nickname are
     * only added when non-empty, so those keys can be absent.
     */
    fun saveMessage(sendMessage: String, isAuthor: Boolean) {   //保存直播间消息
        val map= HashMap<String,String>()
        map[STR_ROOM_ID]=streamId
        map[STR_USER_ID]= TXIMUserid
        mPreferenceDelegates.preference(activity, STR_TXUSERID,"")
        if (!strUtils.isEmpty(headImage)){
            map[STR_HEADIMG]=headImage
        }
        if (!strUtils.isEmpty(username)){
            map[STR_NICKNAME]=username
        }
        map[STR_MESSAGE]=sendMessage
        // is_anchor is sent as the string form of Int_ONE or Int_ZREO.
        if (isAuthor) {
            map[STR_IS_ANCHOR]=Int_ONE.toString()
        } else {
            map[STR_IS_ANCHOR]=Int_ZREO.toString()
        }
        presenter!!.doHttp(activity, UrlUtil.URL_LV_ROOM_SAVE_CHAT_MESSAGE, map, Int_TEN)
    }

    /**
     * The type picks the endpoint: Int_ZREO closes the room, Int_ONE mutes and Int_TWO removes a
     * user. Any other type only dismisses the dialog. Each request code tells the presenter
     * callback which response it is handling.
     */
    fun DilogTostLive(type:Int, streamId:String, title:String, info:String, httpmap:HashMap<String,String>){
        val dialog=CustomBaseDialog(activity)
        dialog.setTitle(title)
        dialog.setContent(info)
        dialog.setCustomOnClickListener(object:CustomBaseDialog.OnCustomDialogListener{
            override fun setYesOnclick() {
                if (type==Int_ZREO){
                    // Closing the room uses request code Int_ZREO, mute Int_THREE and removal
                    // Int_EIGHT. The dialog closes right after the request is sent, not when it
                    // succeeds.
                    presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_CLOSELOCALROOM,httpmap,Int_ZREO)
                }else if (type==Int_ONE){
                    presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_MUTE,httpmap,Int_THREE)
                }else if (type==Int_TWO){
                    presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_DELETE_USER,httpmap,Int_EIGHT)
                }
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    fun setShowDilogManagement(userid:String, username:String){
        // Setting an admin sends its request directly, while mute and removal first open a
        // confirmation through DilogTostLive. Every action dismisses this menu.
        val dilog= LiveManagementSetingDilog()
        dilog.setClikView(object: IClikLiveManagementView {
            override fun showAdministrator() {
                // The admin list request sends an empty map under request code Int_FIVE.
                presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_LIST,HashMap<String,String>(),Int_FIVE)
                dilog.dismiss()
            }
            override fun setingManagement() {
                var map= HashMap<String,String>()
                map[STR_ROOM_ID]=streamId
                map[STR_ADMIN_ID]=userid
                // Request code Int_FOUR.
                presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_SET,map,Int_FOUR)
                dilog.dismiss()
            }
            override fun setingNoSpeak() {
                val map=HashMap<String,String>()
                map[STR_TO_USER_ID]=userid
                map[STR_ROOM_ID]=streamId
                // Int_ZREO means apply the mute. cancelNoSpeak sends "1" to lift it.
                map[STR_IS_CANCEL]=Int_ZREO.toString()
                DilogTostLive(Int_ONE, streamId,"确认禁言$username","确认后用户本场直播不能发言",map)
                dilog.dismiss()
            }
            override fun setingOutRoom() {
                val map=HashMap<String,String>()
                map[STR_TO_USER_ID]=userid
                map[STR_ROOM_ID]=streamId
                // Int_TWO selects the remove-user endpoint once the confirmation is accepted.
                // Unlike the mute case, no STR_IS_CANCEL is sent.
                DilogTostLive(Int_TWO,streamId,"确认${username}移除直播间","确认后用户将退出本场直播,不能再次进入",map)
                dilog.dismiss()
            }
        })
        dilog.showNow(supportFragmentManager,"${dilog.tag}")
    }

    fun cancelNoSpeak(userId:String) {
        val map= HashMap<String,String>()
        map[STR_TO_USER_ID]=userId
        map[STR_ROOM_ID]=streamId
        map[STR_IS_CANCEL]="1"
        // This reuses the mute endpoint and request code Int_THREE, so mute and unmute responses
        // arrive in the same callback branch.
        presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_ADMIN_MUTE,map,Int_THREE)
    }

    fun showDilogManagementList(listBean:String){
        val bundle = Bundle()
        // The admin list arrives as a string and is handed to the dialog under STR_DATA before
        // showNow.
        bundle.putString(STR_DATA,listBean)
        var dilogAdministrator=LiveManagementSetingListDilog()
        dilogAdministrator.setClikView(object : IClikEditView {
            override fun onClik(admin_id: String) {
                val map :HashMap<String, String> = HashMap()
                map[STR_ROOM_ID] = streamId
                map[STR_ADMIN_ID] = admin_id
                // Int_SIX tags this request so the presenter's response can be told apart. The
                // dialog closes as soon as the request is sent, not when it succeeds.
                presenter!!.doHttp(activity, UrlUtil.URL_LV_ROOM_ADMIN_CANCEL, map, Int_SIX)
                dilogAdministrator.dismiss()
            }
        })
        dilogAdministrator.arguments = bundle
        dilogAdministrator.showNow(supportFragmentManager, "${dilogAdministrator.tag}")
    }

    /**
     * Returns the dialog it shows so the caller can keep hold of it.
     */
    fun showGoodListDialog():DialogGoodListFragment{
        val dialog: DialogGoodListFragment = DialogGoodListFragment()
        val bundle = Bundle()
        bundle.putString(STR_STREAMID, streamId)
        dialog.arguments = bundle
        dialog.showNow(supportFragmentManager, "${dialog.tag}")
        return dialog
    }

    fun showMorePopuWindow( viewTop: View,strOne:String) {
        // Only the first button is wired, and it opens the report dialog for this stream.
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
        // Counts down from 5 and then finishes the host activity.
        DialogCountDownToastFragment.showDialog(activity, message, "s后将退出", 5)
                .setOverListener(object : DialogCountDownToastFragment.OverListener {
                    override fun timeOver() {
                        activity.finish()
                    }
                })
    }

    /**
     * Each share target checks that the share data and its fields are present. shareNotice runs
     * only when a share call was actually made, so a missing field sends no request.
     */
    fun showShareDialog(viewTop: View,shareBean: LiveShareBean.MainData,isShare:Boolean) {
        var share = PopuWindowShare(activity)
        share.setOnBtnClickListener(object : PopuWindowShare.OnBtnClickListener {
            override fun onProgram() {
                shareBean.let {dataBean->
                    if (dataBean != null && dataBean.data != null){
                        // A mini-program share needs both mini_path and pic_url. An empty
                        // share_title falls back to a fixed title, and pic_url is passed in both
                        // image arguments.
                        if (!stringUtils.isEmpty(dataBean.data.mini_path) && !stringUtils.isEmpty(dataBean.data.pic_url)) {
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
                        // value passed, Int_TWO here and Int_ONE for chat.
                        if (!stringUtils.isEmpty(dataBean.data.pic_url)) {
                            wxHelper.ShareImage(activity, dataBean.data.pic_url, Int_TWO)
                            shareNotice(isShare)
                        }
                    }

                }
            }

            override fun onWechat() {
                shareBean.let {dataBean->
                    if (dataBean != null && dataBean.data != null){
                        if (!stringUtils.isEmpty(dataBean.data.pic_url)) {
                            wxHelper.ShareImage(activity, dataBean.data.pic_url, Int_ONE)
                            shareNotice(isShare)
                        }
                    }
                }
            }

        })
        share.showUp(viewTop)
    }

    /**
     * Always reports the share for this room. When share is false it also sends the
     * gift-send-share request. Both use request code Int_TEN.
     */
    private fun shareNotice(share:Boolean){
        var map:HashMap<String,String> = HashMap()
        map[STR_ROOM_ID] = streamId
        presenter!!.doHttp(activity,UrlUtil.URL_LV_ROOM_SHARE_LIVE_NOTICE,map,Int_TEN)
        if (!share){
            presenter!!.doHttp(activity,UrlUtil.URL_LV_GIFT_SEND_SHARE,map,Int_TEN)
        }
    }

    /**
     * Stops the pool with shutdownNow, which ends the second counter.
     */
    fun onDestory() {
        if (wxHelper != null) {
            wxHelper!!.onDestory()
        }
        if (pool != null) {
            pool!!.shutdownNow()
        }

    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as available.
        return info != null && info.isConnectedOrConnecting//网络可用
    }

    /**
     * 点赞动画
     */
    fun heartLike(viewLike: View, resources: Resources, view_diverg: DivergeView) {
        // Builds a 100 ms pulse that shrinks viewLike to half size and back, with both axes driven
        // by the shared set.
        val animatorx = ObjectAnimator.ofFloat(viewLike, "scaleX", 1f, 0.5f, 1f)
        val animatory = ObjectAnimator.ofFloat(viewLike, "scaleY", 1f, 0.5f, 1f)
        animatorset!!.play(animatorx).with(animatory) //两个动画同时开始
        animatorset!!.duration = 100 //设置动画时间
        // Appends three bitmaps. On the first call they sit at indices 0 to 2, the range
        // setShowLike cycles through.
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_item_one, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_item_two, null) as BitmapDrawable).bitmap)
        bitArry.add((ResourcesCompat.getDrawable(resources, R.mipmap.ic_like_item_three, null) as BitmapDrawable).bitmap)

        // post defers the setup until the view has been measured, so measuredWidth is real. A
        // width of 1080, for example, puts the end point at (540, 0), top centre.
        view_diverg.post(object : Runnable {
            override fun run() {
                view_diverg.setEndPoint(PointF((view_diverg.measuredWidth * 1.0 / 2).toFloat(), 0f))
                view_diverg.setDivergeViewProvider(Provider())
            }
        })
    }

    /**
     * Returns the bitmap whose index is the Int passed to startDiverges.
     */
    inner class Provider : DivergeView.DivergeViewProvider {
        override fun getBitmap(obj: Any): Bitmap? {
            return if (bitArry == null) null else bitArry!![obj as Int]
        }
    }

    /**
     * Cycles indices 0, 1, 2, 0 and so on. After showing 2 the counter reaches 3, and the next
     * call wraps it back to 0.
     */
    fun setShowLike(view_diverg: DivergeView) {
        if (itemLikeBitmap == 3) itemLikeBitmap = 0
        view_diverg.startDiverges(itemLikeBitmap)
        itemLikeBitmap++
    }
    /**
     * Starts from the given count, with 3 or more wrapping to 0. A count of 1 shows index 1 and
     * leaves 2 for the next plain setShowLike call.
     */
    fun setShowLike(view_diverg: DivergeView,count: Int) {
        itemLikeBitmap = count
        if (itemLikeBitmap >= 3) itemLikeBitmap = 0
        view_diverg.startDiverges(itemLikeBitmap)
        itemLikeBitmap++
    }

    fun initGiftModule(viewGift: View) {
        mViewGift = viewGift
        // Makes the gift container visible and starts with empty queues. A second call drops
        // anything still queued.
        mViewGift.visibility = View.VISIBLE
        starGiftList = ArrayList<LiveIMBean.Message>()
        sunGiftList = ArrayList<LiveIMBean.Message>()
        isGiftModeAble = mViewGift != null
    }

    /**
     * Gift types other than star and sun are ignored. A star gift from the current user does not
     * trigger notifyRedPacket.
     */
    private fun addGiftToList(message: LiveIMBean.Message) {
        if (isGiftModeAble) {
            when (message.gift_type) {
                ConstansTypeValue.TBB_GIFT_STAR -> {
                    // The cap removes an entry from the middle, not the head, so the gift on
                    // screen at index 0 stays first. With 101 stars, index 50 is removed and the
                    // new gift makes 101 again.
                    if (starGiftList.size > 100) {
                        starGiftList.removeAt(50)
                    }
                    starGiftList.add(message)
                    startStarAnimator(message)
                }
                ConstansTypeValue.TBB_GIFT_SUN -> {
                    if (sunGiftList.size > 300) {
                        sunGiftList.removeAt(150)
                    }
                    sunGiftList.add(message)
                    // Only the current user's own sun gifts notify the red-packet handler.
                    if (message.user_id == TXIMUserid) {
                        txMessageListener?.notifyRedPacket()
                    }
                    startSunAnimator(message)
                }
            }
        }
    }

    /**
     * 播放太阳礼物动画
     * @param message 当前要显示动画的消息
     */

    private fun startSunAnimator(message: LiveIMBean.Message) {
        // A running banner makes this return at once. The new gift stays queued and is shown when
        // the current banner's end listener starts the next head.
        if (isGiftModeAble) {
            if (this::sunAnimator.isInitialized) {
                if (sunAnimator.isRunning) {
                    return
                }
            }
            val rlSunLayout = mViewGift.findViewById<RelativeLayout>(R.id.rl_sun_gift)
            val imgSunGiftCount = mViewGift.findViewById<ImageView>(R.id.img_sun_gift_count)
            val ivSunHead = mViewGift.findViewById<ImageView>(R.id.iv_sun_user_avatar)
            val tvSunNmae = mViewGift.findViewById<TextView>(R.id.tv_sun_user_name)
            tvSunNmae.text = message.nick_name
            // Glide.with rejects a destroyed activity, so the avatar load is skipped in that case.
            if (!activity.isDestroyed) {
                Glide.with(activity)
                        .load(message.headimg)
                        .apply(headrequestOptions)
                        .into(ivSunHead)
            }
            // Counts 1 to 5 pick a count image. Any other number leaves the previous background in
            // place.
            when (message.num) {
                1 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_one)
                }
                2 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_two)
                }
                3 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_three)
                }
                4 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_four)
                }
                5 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_five)
                }
            }

            // Slides in from one view width to the left over 1.5 s, then fades over 4 s, so one
            // sun banner lasts 5.5 s. An unmeasured layout has width 0 and does not slide.
            val translation = ObjectAnimator.ofFloat(rlSunLayout, "translationX", -rlSunLayout.width.toFloat(), 0f).setDuration(1500)
            val disAppear = ObjectAnimator.ofFloat(rlSunLayout, "alpha", 1f, 0.8f, 0.7f, 0.6f, 0f).setDuration(4000)
            rlSunLayout.alpha = 1f
            rlSunLayout.visibility = View.VISIBLE
            sunAnimator = AnimatorSet()
            sunAnimator.play(translation)
                    .before(disAppear)
            sunAnimator.start()
            // When a banner ends, the head entry is removed and the next head, if any, is shown.
            // That chains through the queue one gift at a time.
            sunAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (sunGiftList.isNotEmpty()) {
                        sunGiftList.removeAt(0)
                    }
                    if (sunGiftList.isNotEmpty()) {
                        startSunAnimator(sunGiftList[0])
                    }
                }

            })


        }
    }

    /**
     * 播放星星礼物动画
     * @param message 当前要显示动画的消息
     */

    private fun startStarAnimator(message: LiveIMBean.Message) {
        // Same queueing and guard as the sun banner, applied to the star views.
        if (isGiftModeAble) {
            if (this::starAnimator.isInitialized) {
                if (starAnimator.isRunning) {
                    return
                }
            }
            val rlStarLayout = mViewGift.findViewById<RelativeLayout>(R.id.rl_star_gift)
            val ivHeader = mViewGift.findViewById<ImageView>(R.id.iv_star_user_avatar)
            val imgCount = mViewGift.findViewById<ImageView>(R.id.img_star_gift_count)
            val tvName = mViewGift.findViewById<TextView>(R.id.tv_star_user_name)
            tvName.text = message.nick_name
            if (!activity.isDestroyed) {
                Glide.with(activity)
                        .load(message.headimg)
                        .apply(headrequestOptions)
                        .into(ivHeader)
            }
            when (message.num) {
                1 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_one)
                }
                2 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_two)
                }
                3 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_three)
                }
                4 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_four)
                }
                5 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_five)
                }
            }
            // A 1.5 s slide followed by a 3 s fade gives 4.5 s per star banner.
            val translation = ObjectAnimator.ofFloat(rlStarLayout, "translationX", -rlStarLayout.width.toFloat(), 0f).setDuration(1500)
            val disAppear = ObjectAnimator.ofFloat(rlStarLayout, "alpha", 1f, 0.8f, 0.7f, 0.6f, 0f).setDuration(3000)
            rlStarLayout.alpha = 1f
            rlStarLayout.visibility = View.VISIBLE
            starAnimator = AnimatorSet()
            starAnimator.play(translation)
                    .before(disAppear)
            starAnimator.start()
            starAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (starGiftList.isNotEmpty()) {
                        starGiftList.removeAt(0)
                    }
                    if (starGiftList.isNotEmpty()) {
                        startStarAnimator(starGiftList[0])
                    }
                }

            })

        }
    }

    /**
     * 根据设备收发的总流量计算网速
     * @return 如（5KB/s）
     */
    fun getNetSpeed(): String {
        // The byte delta is multiplied by 1000 and divided by 2000 in Long arithmetic, so it is
        // treated as two seconds of traffic. A delta of 20480 bytes gives 10240, shown as
        // 10.00KB/s, while an odd delta loses its half byte.
        val total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        val speed = ((total - rxtxTotal) * 1000 / 2000).toDouble()
        // The first call only stores the baseline and returns a fixed zero label.
        return if (rxtxTotal == 0L) {
            rxtxTotal = total
            "0.00KB/S"
        } else {
            rxtxTotal = total
            formatNetSpeed(speed)
        }

    }

    /**
     * Values above 1048576 are shown in MB, anything else in KB. 2097152 gives 2.00MB/s and 512
     * gives 0.50KB/s.
     */
    private fun formatNetSpeed(speed: Double): String {
        return if (speed > (1024 * 1024))
            "${showFloatFormat.format(speed / (1024 * 1024))}MB/s"
        else
            "${showFloatFormat.format(speed / (1024))}KB/s"

    }

    fun setNetInfo(
            isDown: Boolean,
            ll_net_status: LinearLayout,
            img_net_statu: ImageView,
            tv_net_before: TextView,
            tv_net_speed: TextView
    ) {
        // Posted to the UI thread because it sets views, which lets callers invoke it from a
        // background timer.
        activity.runOnUiThread(
                object : Runnable {
                    override fun run() {
                        val speed = NetStatuUtils.getNetSpeed(isDown)


                        if (NetStatuUtils.isNetworkConnected(activity)) {

                            ll_net_status.setBackgroundResource(R.drawable.bg_live_id)

                            // A speed value whose division by 1024 is 20 or less counts as poor.
                            // For example 10240 gives 10, but the poor state only shows after one
                            // good reading since the last connect.
                            if (speed / 1024 <= 20 && !isHasFirstNetBad) {
                                img_net_statu.setBackgroundResource(R.mipmap.ic_net_bad)
                                tv_net_before.setText("较差 • ")
                            } else {
                                isHasFirstNetBad = false
                                img_net_statu.setBackgroundResource(R.mipmap.ic_net_well)
                                tv_net_before.setText("良好 • ")
                            }

                        } else {
                            // A disconnect re-arms the first-reading grace, so the next connected
                            // reading shows the good state.
                            isHasFirstNetBad = true
                            ll_net_status.setBackgroundResource(R.drawable.bg_net_error)
                            img_net_statu.setBackgroundResource(R.mipmap.ic_net_off)
                            tv_net_before.setText("断开 • ")
                        }


                        // The speed text is updated in every state, including while disconnected.
                        tv_net_speed.text = NetStatuUtils.formatNetSpeed(speed).toString()

                    }

                }
        )
    }
}

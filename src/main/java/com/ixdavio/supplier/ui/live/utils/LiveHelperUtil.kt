package com.ixdavio.supplier.ui.live.utils

import android.animation.AnimatorSet
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.LiveLikeSeeListener
import com.ixdavio.supplier.view.TXMessageListener
import java.text.DecimalFormat
import java.util.TimerTask
import java.util.concurrent.Executors

/**
 * These interfaces supply Int_ZREO and the STR_ preference keys used unqualified below.
 */
class LiveHelperUtil(var activity: FragmentActivity, private var supportFragmentManager: FragmentManager, private var streamId: String) : ConstantIntValue, ConstantStringValue {


    private var qiNiuPushUtil: QiNiuPushUtil? = null
    private var txPushUtils: TxPushUtils? = null
    var txMessageListener: TXMessageListener? = null
    private var mLikeSeeListener: LiveLikeSeeListener? = null

    //用于标记直播开启推流

    private var isStartLive = false

    private var presenter: APINewPresenter? = null

    /**
     * Reading this or another lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingArray: ArrayList<String>


    /**
     * This reads the same preference key as headImage, so writing either one changes what the
     * other returns.
     */
    private var tximAvatar by mPreferenceDelegates.preference(BaseApplication.context, STR_HEADIMG, "")


    lateinit var starAnimator: AnimatorSet
    lateinit var sunAnimator: AnimatorSet

    lateinit var starGiftList: ArrayList<LiveIMBean.Message>
    lateinit var sunGiftList: ArrayList<LiveIMBean.Message>

    private var isGiftModeAble = false


    private var TXIMUserid by mPreferenceDelegates.preference(BaseApplication.context, STR_TXUSERID, "")
    private var headImage by mPreferenceDelegates.preference(BaseApplication.context, STR_HEADIMG, "")
    private var username by mPreferenceDelegates.preference(BaseApplication.context, STR_NAME, "")
    private var noSpeakList = ArrayList<String>()

    var strUtils = StringUtils()

    private var wxHelper = WXHelper()

    private var isMirror = true

    private var rxtxTotal: Long = 0

    lateinit var mViewGift: View


    private var gson = Gson()


    private var itemLikeBitmap: Int = 0

    private var isShowKeyCard = false

    private var mPushServer: Int = 0



    /**
     * A single thread runs the timer task, so ticks never overlap and secend rises by exactly one
     * per run.
     */
    private var pool = Executors.newScheduledThreadPool(1)

    var secend: Long = 0

    // Counts the live duration in seconds and posts a tick to the handler
    private var runnable: Runnable = object : TimerTask() {
        override fun run() {
            secend += 1
            // The tick is handed to the handler because the listener is called from the handler's
            // thread, not from the pool thread.
            hander.sendEmptyMessage(Int_ZREO)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper, and
     * returnTime runs there.
     */
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg!!.what == Int_ZREO) {
                txMessageListener?.returnTime(strUtils.getTime(secend))
            }
        }
    }


    var stringUtils = StringUtils()
    private var animatorset = AnimatorSet()
    private var bitArry = ArrayList<Bitmap>()
    private var headrequestOptions: RequestOptions = RequestOptions.circleCropTransform()

    //保留两位小数
    private val showFloatFormat = DecimalFormat("0.00")

    private var isHasFirstNetBad = true
}

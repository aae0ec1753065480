/*
 * Runs the launch screen. It picks the API route and ad-image path, resets session state, and asks
 * the server for initialization data through the presenter. Replies come back through onMsgResult
 * or onFail: the initialization reply stores the app id and calls dealWithIntent after one second,
 * while the ad reply shows a cached image with a skip countdown and caches the newest ad image for
 * a later launch. Every exit path ends in dealWithIntent, and its isFinishing check lets only the
 * first caller open the next screen.
 */
package com.ixdavio.supplier.ui.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.ADBean
import com.ixdavio.supplier.model.AppIDBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.killapp.AppStatusManager
import com.ixdavio.supplier.utils.tool.BitmapUtils
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.IWelcomeView
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import notchtools.geek.com.notchtools.NotchTools

class WelcomeActivity : AppCompatActivity(), IWelcomeView, ConstantStringValue, IReturnHttpListener,
    ConstantIntValue,
    View.OnClickListener {
    /**
     * Created only after a cached ad image is shown, and shut down on skip, at zero and in
     * onDestroy so that ticks stop once the screen leaves.
     */
    var timeExecutors: ScheduledExecutorService? = null
    var imUtil = TXIMUtil()
    var gson = Gson()
    var steamId = ""
    var strUtils = StringUtils()
    /**
     * Delegated preference stored under STR_SID, read as an empty string when nothing is saved.
     */
    var token by mPreferenceDelegates.preference(this, STR_SID, "")
    var presenter = APINewPresenter(this, this)
    var TAG = WelcomeActivity::class.java.simpleName
    /**
     * Each tick lowers the count before posting, so the label shows 5 first and reaches 0 on the
     * sixth tick, five seconds after the first one, when navigation happens.
     */
    var timeCountDown = 6
    lateinit var adPath: String
    /**
     * Built while the activity is constructed, so its messages are handled on the main thread and
     * may touch views; the scheduler thread only sends Int_ONE to it.
     */
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Int_ONE) {
                val textView = findViewById<EasyTextView>(R.id.tv_time_count_down)
                textView.text = "$timeCountDown" + "跳过"
                // Stopping the executor before navigating keeps further ticks from posting once
                // the count passes zero.
                if (timeCountDown == 0) {
                    timeExecutors?.shutdownNow()
                    dealWithIntent()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // Debug builds keep whatever route is stored in UserInfoHelper; other builds force route 1
        // and the IM switch on before any request is sent.
        if (KeyValue.isDebugMode()) {
            BaseApplication.apiHelpter!!
                .setChangeAPI(UserInfoHelper.instance().httpRouter)
        } else {
            KeyValue.setStartTxIm(true)
            UserInfoHelper.instance().httpRouter = 1
            UserInfoHelper.instance().isOpenTxim = true
            BaseApplication.apiHelpter!!.setChangeAPI(1)
        }
        // Route 3 gets its own cache file, so its ad image never overwrites the one cached for
        // other routes.
        if (UserInfoHelper.instance().httpRouter == 3) {
            adPath = getExternalFilesDir(null)!!.path + "adTestImage.jpg"
        } else {
            adPath = getExternalFilesDir(null)!!.path + "adImage.jpg"
        }
        // Clearing the ad bean means an ad from an earlier launch is reused only if an ad reply
        // sets it again.
        KeyValue.setAdBean(null)
        setFullSreen()
        BaseApplication.phoneModel = Build.BRAND.toString() + "-" + Build.MODEL
        BaseApplication.appvison = "3.3.0"
        AppStatusManager.getInstance().setAppStatus(1)
        // When STR_ISNEWLOGIN is false or unset, stored user info is wiped, and the isLogin check
        // in dealWithIntent then sees the cleared state.
        val isNewLogin by mPreferenceDelegates.preference(this, STR_ISNEWLOGIN, false)
        if (!isNewLogin) {
            UserInfoHelper.instance().cleanUserInfo()
        }
        setLongLog()
        // Its reply arrives in onMsgResult as item INT_HTTP_THREE, or in onFail.
        loadAppIdServer()
        LogHelper.d("$TAG  onCreate")
    }

    private fun loadAppIdServer() {
        val map = HashMap<String, String>()
        presenter.doHttp(this, UrlUtil.TBB_INDEX_GET_INITALIZE, map, INT_HTTP_THREE)
    }

    /**
     * A true result opens the main screen and false opens the guide screen, then this screen
     * closes; result must not be null.
     */
    override fun onLoginResult(result: Boolean?) {
        if (result!!) {
            startActivity(Intent(this, SupplierMainActivity::class.java))

        } else {
            startActivity(Intent(this, GuideActivity::class.java))
        }
        finish()
    }

    /**
     * The skip label gets this listener only after the ad image is shown, so skipping is possible
     * only during the countdown.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_time_count_down -> {
                timeExecutors?.shutdownNow()
                dealWithIntent()
            }
        }
    }

    /**全面屏全屏方案**/
    fun setFullSreen() {
        // The callback adds the notch top margin reported by the library to back_view, whose
        // parent must give FrameLayout.LayoutParams for the cast to hold.
        NotchTools.getFullScreenTools().fullScreenUseStatus(this
        ) { property ->
            var top = property.marginTop
            var layoutParams = findViewById<RelativeLayout>(R.id.back_view).layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin += top
            findViewById<RelativeLayout>(R.id.back_view).layoutParams = layoutParams

        }
    }


    fun setLongLog() {
        // Log lines include thread info and four stack frames, with the first four frames skipped.
        var formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(true)
            .methodCount(4).methodOffset(4)
            .tag("Logger")
            .build()
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_THREE) {
            val data = gson.fromJson(result, AppIDBean.MainData::class.java)
            UserInfoHelper.instance().setAppId(data.data)


            // The delay is posted on a view, so it runs on the main thread; if the screen has
            // already left, dealWithIntent returns at once.
            findViewById<EasyTextView>(R.id.tv_time_count_down).postDelayed(object : Runnable {
                override fun run() {
                    dealWithIntent()
                }

            }, 1000)
        } else if (item == INT_HTTP_FOUR) {
            // Images are center-cropped to the screen width and to the screen height minus the
            // status bar, with the launch image as placeholder and on error.
            var options = RequestOptions()
                .dontAnimate()
                .transform(CenterCrop())
            options = options
                .override(
                    ScreenLengthUtils.getScreenWidth(this),
                    ScreenLengthUtils.getScreenHeight(this) - ScreenLengthUtils.getStatusBarHeight(this)
                )
                .placeholder(R.mipmap.welcome_start)
                .error(R.mipmap.welcome_start)
            val data = gson.fromJson(result, ADBean.MainData::class.java)

            // The image shown is the one saved during an earlier launch; if the file is missing,
            // the ad is skipped and navigation happens at once.
            if ((File(adPath).exists())) {
                LogHelper.d("$TAG  本地图片存在")
                Glide.with(BaseApplication.context).load(adPath).apply(options)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // Glide may finish after navigation, and returning here keeps a
                            // finishing screen from starting a countdown.
                            if (isFinishing) return
                            // 显示本地广告图并开始倒计时
                            if (data.data.size > 0) {
                                KeyValue.setAdBean(data.data.get(0))
                            }
                            findViewById<RelativeLayout>(R.id.back_view).background = resource
                            findViewById<EasyTextView>(R.id.tv_time_count_down).setOnClickListener(this@WelcomeActivity)
                            // Fixed-rate ticks start with no delay, so the first decrement happens
                            // at once.
                            timeExecutors = Executors.newSingleThreadScheduledExecutor()
                            timeExecutors?.scheduleAtFixedRate({
                                timeCountDown--
                                hander.sendEmptyMessage(Int_ONE)
                            }, 0, 1, TimeUnit.SECONDS)
                        }
                    })
            } else {
                LogHelper.d("$TAG  图片不存在跳转")
                dealWithIntent()
            }

            // Runs whether or not a cached image existed, so the file is refreshed for the next
            // launch rather than this one.
            if (data.data.size > 0) {
                LogHelper.d("$TAG  下载图片")

                // An empty ad_code deletes the cached file, so the next launch navigates without
                // showing an ad.
                if (StringUtils.isEmpty((data.data.get(0))?.ad_code)) {
                    FileUtil.deleteFile(adPath)
                } else {
                    Glide.with(BaseApplication.context)
                        .asBitmap()
                        .load((data.data.get(0))?.ad_code)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // 创建文件存储
                                LogHelper.d("$TAG  下载成功")

                                BitmapUtils.saveImage(adPath, resource)

                            }
                        })
                }
            }
        }
    }

    /**
     * Opens the main screen when a user is logged in and the phone login screen otherwise, then
     * finishes; because finish sets isFinishing, later calls from the timer, the click, the delay
     * or a failure return early.
     */
    fun dealWithIntent() {
        if (isFinishing) return
        if (UserInfoHelper.instance().isLogin()) {//如果已经登录，跳转主页
            startActivity(Intent(this, SupplierMainActivity::class.java))
        } else {
            val intent = Intent(this, PhoneLoginActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        timeExecutors?.shutdownNow()

    }

    /**
     * Any failed request skips the ad and continues as if the wait had ended.
     */
    override fun onFail(item: Int, result: String) {
        dealWithIntent()
    }

    /**
     * 判断当前应用是否是debug状态
     */
    fun isApkInDebug(): Boolean {
        try {
            val info = applicationInfo
            // The infix and binds before !=, so this tests only the debuggable bit of the flags.
            return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            return false
        }

    }
}

/*
 * Sets up process-wide services when the Android application starts and keeps shared state in a
 * companion object. onCreate first stores the instance in the companion context. It then runs, in
 * this order: push setup (main process only), user-info setup, a delayed image-picker setup, the
 * version lookup, the hidden-API dialog tweak, XUpdate configuration and SPUtils setup. The WeChat
 * API handle is created lazily and cached in one field that both of its accessors share. Memory
 * callbacks forward to Glide so its image cache shrinks when the system asks.
 */
package com.ixdavio.supplier

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.bumptech.glide.Glide
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.huawei.android.hms.agent.HMSAgent
import com.lzy.imagepicker.ImagePicker
import com.fenteno.easyglide.EasyGlide
import com.fenteno.util.live.FURenderer
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.helper.update.OKHttpUpdateHttpService
import com.ixdavio.supplier.utils.tool.GlideNetImageLoader
import com.ixdavio.supplier.utils.tool.SPUtils
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.ui.UILifecycleListener
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.imsdk.utils.IMFunc
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.rtmp.TXLiveBase
import com.xuexiang.xupdate.XUpdate

import java.io.File

import kotlin.properties.Delegates

class BaseApplication :Application(), ConstantStringValue {
    /**
     * Cached WeChat API handle, null until wxapil or getWxapil first creates it.
     */
    private var wxapi:IWXAPI? =null
    var imUtil = TXIMUtil()

    override fun onCreate() {
        super.onCreate()
        // Set first so that code reached from the later init steps can already read
        // BaseApplication.context without hitting the notNull delegate's exception.
        context = this
        initPush()

        UserInfoHelper.initContext(this).init()
        delayInit()
        versionCode = getVersionCode(this)
        EasyGlide.placeHolderImageView = R.mipmap.goods_null_img
        disableAPIDialog()

        initUpdate()
        // SPUtils is initialized last, after the update and push setup have run.
        SPUtils.get().init(this)
    }

    private fun initUpdate() {
        // Configures XUpdate for manual mode over any network (not Wi-Fi only), with POST requests
        // (isGet false), an OkHttp-based HTTP service and no silent install. Update failures are
        // only logged.
        XUpdate.get()
            .debug(KeyValue.isDebugMode)
            .isWifiOnly(false)
            .isGet(false)
            .isAutoMode(false)//默认设置非自动模式，可根据具体使用配置
            .setOnUpdateFailureListener { error ->
                //设置版本更新出错的监听
                Log.e("XUpdate", error.toString())
            }
            .supportSilentInstall(false)//设置是否支持静默安装
            .setIUpdateHttpService(OKHttpUpdateHttpService(false))
            .init(this)
    }

    private fun delayInit() {
        // Handler() is created on the main thread here, so the picker setup runs there one second
        // later. Any ImagePicker use in that first second runs before the Glide loader is set.
        Handler().postDelayed({ initImagePickerMulti() }, 1000)
    }


    private fun getVersionCode(context: Context): Int {
        // Uses the int versionCode from PackageInfo for this app's own package, which always
        // exists, so getPackageInfo is not expected to throw here.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }



    private fun setInitWXLive() {
        //      获取实例
        val instance = TXLiveBase.getInstance()
        // The live SDK licence is registered with the URL and key from KeyValue before the FU
        // renderer is initialized.
        instance.setLicence(this, KeyValue.TXlicenceURL, KeyValue.TXlicenceKey)
        FURenderer.initFURenderer(this)

    }

    private fun initPush() {
        // 是否为主进程
        if (SessionWrapper.isMainProcess(applicationContext)) {
            initTxPush()
            initJPush()
            initQiyu()
        }

    }

    /**
     * 初始化腾讯推送
     */
    private   fun initTxPush() {
        imUtil.setOfflinePushSettings()
        //小米离线推送
        val isXiaoMi = IMFunc.isBrandXiaoMi()
        // The HMS agent is initialized only when the brand is not Xiaomi and is Huawei. A Xiaomi
        // device goes no further than the offline push settings.
        if (!isXiaoMi) {
            //华为离线推送
            val isHuawei = IMFunc.isBrandHuawei()
            if (isHuawei) {
                HMSAgent.init(this)
            }
        }

    }

    //极光推送
    private fun initJPush() {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
    }

    fun OneLogin() {
        Log.e("初始化", "OneLoginUtil OneLogin")
        Log.e("初始化", "OneLoginUtil OneLogin")
        // Initializes one-key login with the app id from UserInfoHelper. The result code and
        // message only reach the log.
        OneKeyLoginManager.getInstance().init(applicationContext,
            UserInfoHelper.instance().SY_APP_ID, object : InitListener {
                override fun getInitStatus(code: Int, result: String?) {
                    Log.e("初始化", "OneLoginUtil getInitStatus code=$code result=$result")
                }
            })
    }

    /**
     * 禁用9.0隐藏API弹框
     */
    fun disableAPIDialog() {
        // Below API 28 there is no hidden-API warning, so nothing is done.
        if (Build.VERSION.SDK_INT < 28) return
        try {
            // Reflectively gets the current ActivityThread and sets its mHiddenApiWarningShown
            // field to true, so the system treats the warning as already shown. Any reflection
            // failure is swallowed and startup continues.
            val clazz = Class.forName("android.app.ActivityThread")
            val currentActivityThread = clazz.getDeclaredMethod("currentActivityThread")
            currentActivityThread.isAccessible = true
            val activityThread = currentActivityThread.invoke(null)
            val mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
        }

    }


    val wxapil: IWXAPI
        get() {
        // The first caller of either accessor fixes the app id. After getWxapil("x") runs, this
        // getter returns that same instance rather than one built with WX_APP_ID.
        if (wxapi==null){
            this.wxapi = WXAPIFactory.createWXAPI(this, UserInfoHelper.instance().WX_APP_ID, true)
        }
        return wxapi!!
    }
    /**
     * The appid is used only when no handle exists yet. Otherwise the cached instance is returned
     * whatever id is passed.
     */
    fun getWxapil(appid:String): IWXAPI {
        if (wxapi==null){
            this.wxapi = WXAPIFactory.createWXAPI(this, appid, true)
        }
        return wxapi!!
    }
    private fun initQiyu() {
    }

    private fun initImagePickerMulti() {

        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideNetImageLoader()) //设置图片加载器
    }

    private fun initBuglyUpdate() {
        // All Beta fields are assigned before the Bugly.init call at the end of this method. Keep
        // new Beta settings above that call.
        Beta.upgradeDialogLayoutId = R.layout.upgrade_layout
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        //自动检查升级的时间间隔
        Beta.upgradeCheckPeriod = 60 * 60 * 1000L
        Beta.upgradeCheckPeriod = 1000L
        Beta.smallIconId = R.mipmap.desk_logo_round
        Beta.initDelay = 6000
        Beta.largeIconId = R.mipmap.desk_logo_round
        Beta.smallIconId = R.mipmap.desk_logo_round
        Beta.defaultBannerId = R.mipmap.desk_logo_round

        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        Beta.showInterruptedStrategy = false
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        //监听更新弹窗的生命周期
        Beta.upgradeDialogLifecycleListener = object : UILifecycleListener<UpgradeInfo> {
            override fun onCreate(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onStart(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onResume(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onPause(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onStop(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
            override fun onDestroy(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {}
        }
        Beta.enableNotification = false
        Beta.autoDownloadOnWifi = true
        Beta.enableHotfix = true
        Beta.canShowApkInfo = false
        Beta.strUpgradeDialogCancelBtn = resources.getString(R.string.strUpgradeDialogCancelBtn)
        Beta.strUpgradeDialogContinueBtn = resources.getString(R.string.strUpgradeDialogContinueBtn)
        Beta.strUpgradeDialogVersionLabel = resources.getString(R.string.strUpgradeDialogVersionLabel)
        Beta.strUpgradeDialogFileSizeLabel = resources.getString(R.string.strUpgradeDialogFileSizeLabel)

        // The debug flag selects the test Bugly app id. Otherwise the production id is used.
        if (KeyValue.isDebugMode) {
            Bugly.init(applicationContext, KeyValue.BUGLY_TEST_APP_ID, false)
        } else {
            Bugly.init(applicationContext, KeyValue.BUGLY_APP_ID, false)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // When the UI is hidden, Glide's memory cache is cleared outright. trimMemory below still
        // runs for every level, including this one.
        if (level == TRIM_MEMORY_UI_HIDDEN) { // 可在onTrimMemory() 即时地清空内存，释放资源。
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory() //清理内存
    }




    companion object {
        var isNewUser = false
        /**
         * Delegates.notNull makes a read before onCreate assigns it throw IllegalStateException
         * instead of returning null.
         */
        var context: BaseApplication by Delegates.notNull()

        var screenWidth = 0
        var status_bar_height = 0
        var TimeDifference = 0L

        /*
    获取当前应用版本号
     */
        var versionCode = 0
        var phoneModel = "无法获取"
        var appvison = ""

        var apiHelpter: APITestFormalHelper? = APITestFormalHelper()
        /**
         * Computed once when the companion is first loaded, as the external storage path followed
         * by /ixdavio/.
         */
        val fileType = Environment.getExternalStorageDirectory()
            .toString() + "/ixdavio/"
        var isfistBoolean = true

        /**
         * Recomputed on every read. Brands matching xiaomi, Huawei or honor (case-insensitive) get
         * DCIM/Camera/, and any other brand gets DCIM/ under external storage.
         */
        val picturePath: String
            get() {
                var picturePath: String
                val brand = Build.BRAND
                picturePath = if (brand.equals("xiaomi", ignoreCase = true)) { // 小米手机
                    Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
                } else if (brand.equals("Huawei", ignoreCase = true)) { // 华为手机
                    Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
                } else if (brand.equals("honor", ignoreCase = true)) { //荣耀手机
                    Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
                } else {
                    Environment.getExternalStorageDirectory().path + "/DCIM/"
                }

                // If the chosen folder is missing, fileType (<external>/ixdavio/) is returned
                // instead. That fallback is not checked for existence. For example, a Xiaomi phone
                // without DCIM/Camera gets <external>/ixdavio/.
                val file = File(picturePath)
                if (!file.exists()) {
                    picturePath = fileType
                }

                return picturePath
            }
        var isWechatBing =true
        var USERTOKEN = ""


    }


}

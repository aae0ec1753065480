/*
 * Provides a shared base for the app's screens, with lifecycle setup, status bar handling,
 * progress dialogs and navigation helpers. onCreate registers the activity with AppManager and
 * sends the user to WelcomeActivity when AppStatusManager reports -1. Otherwise it sets the layout
 * and status bar, creates progressDialog and then calls the subclass hooks initView and
 * initHttpRequest, in that order. A private clickable flag is cleared on each launch and reset in
 * onResume, which blocks a second launch in between. Glide requests follow the pause, stop and
 * resume callbacks, and getResources pins the font scale to 1.0.
 */
package com.ixdavio.supplier

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.activity.WelcomeActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.liveplay.activity.LookNoticeActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.ui.main.activity.CategoryInfoListActivity
import com.ixdavio.supplier.ui.main.activity.CategorySearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.SpecialInfoActivity
import com.ixdavio.supplier.ui.mine.activity.CouponListActivity
import com.ixdavio.supplier.ui.storeshop.activity.SpecialActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.killapp.AppStatusManager
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.ScreenUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick

import java.util.HashMap

import me.jessyan.autosize.AutoSizeCompat

import org.greenrobot.eventbus.EventBus

/**
 * Subclasses must supply getMContentLayoutResoureId and initView, and the concrete ones must also
 * implement onClick from View.OnClickListener. The constant interfaces let names like Int_ZREO and
 * STR_GOODS_ID be used unqualified here and in subclasses.
 */
abstract class BaseActivity : AppCompatActivity(), ConstantIntValue, View.OnClickListener, ConstantStringValue {
    var gson = Gson()
    /**
     * onCreate overwrites this with white just before StatusBarUtil reads it, so a value assigned
     * earlier is lost.
     */
    var statubarColor=0
    /**
     * This is only initialized on the normal onCreate path, so reading it after the
     * WelcomeActivity redirect throws UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: CustomProgressDialog
    var strUtils: StringUtils= StringUtils()
    var TAG = this.javaClass.simpleName
    /**
     * onCreate reads this before initView runs, so a subclass must set it in a property
     * initializer or before calling super.onCreate.
     */
    var isStatubarAvailable = false
    var isStatubarTransparent = false
    /**
     * This is created lazily by setShowProgress and then reused, and it is separate from
     * progressDialog.
     */
    var myProgressDialog: CustomProgressDialog? = null

    abstract fun initView()

    open fun initHttpRequest() {}

    abstract fun getMContentLayoutResoureId(): Int

    private var clickable = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        // A status of -1 restarts the app from WelcomeActivity, and finish() is called so this
        // screen never builds its UI or calls initView or initHttpRequest.
        if (AppStatusManager.getInstance().getAppStatus() == -1) {
            val intent = Intent(this, WelcomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            statubarColor = ContextCompat.getColor(this, R.color.white)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This must run before any WebView is created, so it comes before setContentView
                // inflates one.
                WebView.enableSlowWholeDocumentDraw()
            }
            // A layout id equal to Int_ZREO means the subclass sets no content view here, and then
            // the top transparency step is skipped too.
            if(getMContentLayoutResoureId()!=Int_ZREO){
                setStatusBarTransparent()
                setContentView(getMContentLayoutResoureId())
            }
            if (isStatubarAvailable){
                StatusBarUtil.setColor(this,statubarColor)
                StatusBarUtil.setLightMode(this)
                StatusBarUtil.setTranslucent(this,0)
            }
            progressDialog = CustomProgressDialog(this)
            initView()
            initHttpRequest()
            LogHelper.d("当前页面：" + this.javaClass.simpleName)

            // A layout without vTopVoid gives null here, and setTopBarHeight ignores that case.
            setTopBarHeight(findViewById(R.id.vTopVoid))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this)
    }

    fun setStatubarTransparen(isTransparen: Boolean) {
        isStatubarTransparent = isTransparen
    }


    /**
     * 设置顶部栏高度
     *
     * @param viewAppBar
     */
    fun setTopBarHeight(viewAppBar: TextView?) {
        if (viewAppBar == null) {
            return
        }
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the system status_bar_height dimension cannot be found, 60 px is used instead.
        var statusheight = 60
        if (resourceId > 0) {
            statusheight = resources.getDimensionPixelSize(resourceId)
        }
        val layoutParams = viewAppBar.layoutParams
        // The placeholder view gets the status bar height, so the content below it is not drawn
        // under the bar.
        layoutParams.height = statusheight
        viewAppBar.layoutParams = layoutParams
    }
    /**
     * 子类可重写此方法修改顶部颜色
     */
    protected open fun isScreenTopTransparent(): Boolean {
        return false
    }
    /**
     * 顶部浸入屏幕
     */
    private fun setStatusBarTransparent() {
        // A subclass that returns true from isScreenTopTransparent gets ScreenUtil's full top
        // transparency applied.
        if (isScreenTopTransparent()) {
            ScreenUtil.setScreenTopTransparent(window)
        }
        //让状态栏的背景色为透明色（设置了透明状态栏后，状态栏的背景色不能为透明的 否则系统会让其变为黑色半透明）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // This reflects into a hidden DecorView field. Any exception is swallowed, so
                // where the field is missing or access is refused, the system's semi-transparent
                // bar color stays.
                val decorViewClazz = Class.forName("com.android.internal.policy.DecorView")
                val field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor")
                field.isAccessible = true
                field.setInt(window.decorView, Color.TRANSPARENT)  //改为透明
            } catch (e: Exception) {
            }

        }
    }

    /**
     * 显示进度条
     */
    fun setShowProgress() {
        // Returning early here avoids showing a dialog on a destroyed activity's window.
        if (isDestroyed) {
            return
        }
        // The first call creates and shows the dialog, and later calls only re-show it, so
        // repeated calls never stack dialogs.
        if (myProgressDialog == null) {
            myProgressDialog = CustomProgressDialog(this)
            myProgressDialog?.show()
        } else {
            if (!myProgressDialog!!.isShowing()) {
                myProgressDialog?.show()
            }
        }
    }

    fun setShowProgress(cancleAble: Boolean) {
        if (isDestroyed) {
            return
        }
        if (myProgressDialog == null) {
            myProgressDialog = CustomProgressDialog(this)
            myProgressDialog?.setCancelAble(cancleAble)
            myProgressDialog?.show()
        } else {
            // If the dialog is already showing, the new cancelAble value is not applied.
            if (!myProgressDialog!!.isShowing()) {
                myProgressDialog?.setCancelAble(cancleAble)
                myProgressDialog?.show()
            }
        }
    }


    fun setWH() {
        val dm = windowManager.defaultDisplay
        // This stores the values in static BaseApplication fields, and status_bar_height keeps its
        // old value if the resource is missing.
        BaseApplication.screenWidth = dm.width
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            BaseApplication.status_bar_height = resources.getDimensionPixelSize(resId)
        }
    }


    /**
     * 隐藏进度条
     */
    fun setDissProgress() {
        if (isDestroyed) {
            return
        }
        // This does nothing if setShowProgress was never called.
        if (myProgressDialog != null) {
            if (myProgressDialog!!.isShowing()) {
                myProgressDialog?.dismiss()
            }
        }
    }

    fun setKeepScreenOn() {
        // The screen stays on only while this window is visible.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }


    /**
     * 切换Activity
     *
     * @param cla
     */
    fun setIntentClass(cla: Class<*>) {
        val it = Intent()
        it.setClass(this, cla)
        startActivity(it)
    }

    fun setIntentClassTop(cla: Class<*>) {
        val it = Intent()
        it.setClass(this, cla)
        // If an instance of cla is already in the task, the activities above it are finished.
        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(it)
    }

    fun setChooseClass(bean: BannerAd) {
        // An empty ad_link stops every branch, even those that never read the link, such as
        // Int_ZREO and Int_SEVEN.
        if (strUtils.isEmpty(bean.ad_link)) {
            return
        }
        val is_belong = bean.is_belong
        if (is_belong == INT_LOSS_ONE) { //无跳转

        } else if (is_belong == Int_ZREO) {
            // Int_ZREO posts MainClikItem and finishes this screen, but inside MainActivity it
            // does nothing.
            if (this !is MainActivity) {
                EventBus.getDefault().post(UserEnum.MainClikItem)
                finish()
            }
        } else if (is_belong == Int_ONE) {
            val intent = Intent(this, GoodsDetailInfoActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(STR_GOODS_ID, bean.ad_link)
            startActivity(intent)
        } else if (is_belong == Int_TWO) {
            val intent1 = Intent(this, BrandActivity::class.java)
            intent1.putExtra(STR_BRAND_ID, bean.ad_link)
            startActivity(intent1)
        } else if (is_belong == Int_THREE) { //h5页面
            // The last argument is true only when is_share equals "0".
            NoTitleHtmlActivity.startAdLink(this, bean.ad_link, bean.ad_name, bean.ad_id, bean.is_share == "0")
        } else if (is_belong == Int_FIVE) {//专辑详情 专辑id
            val intent2 = Intent(this, SpecialInfoActivity::class.java)
            intent2.putExtra(STR_ID, bean.ad_link)
            startActivity(intent2)
        } else if (is_belong == Int_SIX) {
            val intent3 = Intent(this, CouponListActivity::class.java)
            intent3.putExtra(STR_BONUS_ID, bean.ad_link)
            startActivity(intent3)
        } else if (is_belong == Int_SEVEN) {
            val intent = Intent(this, CategorySearchActivity::class.java)
            startActivity(intent)
        } else if (is_belong == Int_EIGHT) {//分类
            val intent = Intent(this, CategoryInfoListActivity::class.java)
            intent.putExtra(STR_TITLE, "分类详情")
            intent.putExtra(STR_CAT_ID, bean.ad_link)
            startActivity(intent)
        } else if (is_belong == Int_NINE) {//分类数据
            val intent = Intent(this, SpecialActivity::class.java)
            intent.putExtra(STR_CATE_ID, bean.ad_link)
            startActivity(intent)
        } else if (is_belong == Int_TEN){ //LIVEPLAY
            // Rapid repeat taps are ignored before the login check.
            if (NoQuikClick.isQuikClick()) {
                return
            }
            if (UserInfoHelper.instance().isLogin()) {
                val link=bean.ad_link
                // An empty or null cover falls back to ad_code, or to "" when both are empty, and
                // this changes the bean passed in.
                if (TextUtils.isEmpty(bean.cover)) {
                    if (!TextUtils.isEmpty(bean.ad_code)) {
                        bean.cover=bean.ad_code
                    }else{
                        bean.cover=""
                    }
                }
                // lv_status 1 or 3 opens the player and 2 opens the notice screen, while any other
                // value does nothing.
                when (bean.lv_status) {
                    1 -> PlayerNewActivity.start(this, link,bean.cover)
                    3 -> PlayerNewActivity.start(this, link,bean.cover)
                    2 -> LookNoticeActivity.start(this, link)
                }
            } else {
                // A user who is not logged in starts the login flow with an empty parameter map
                // instead of the live screen.
                OneLoginUtil(this).start(BaseApplication.context, UserType.LOGIN, HashMap())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pauses loads for this activity and its child fragments, and onResume resumes them.
        Glide.with(this).pauseRequestsRecursive()
    }

    /**
     * 固定字体缩放比例，使app内文字大小不随系统字体设置变化
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val newConfig = res.configuration
        // For example, with a system font scale of 1.3, the app's text still renders at 1.0
        // because every call resets the scale.
        if (newConfig.fontScale != 1.0f) {
            newConfig.fontScale = 1.0f
        }
        // The configuration is written back on every call, even when it did not change, before
        // AutoSize recomputes the global density.
        res.updateConfiguration(newConfig, res.displayMetrics)
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return res
    }

    override fun onStop() {
        super.onStop()
        Glide.with(this).pauseAllRequests()
    }

    override fun onResume() {
        super.onResume()
        // This re-enables launches that lockClick blocked.
        clickable = true //重置clickable
        Glide.with(this).resumeRequestsRecursive()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Activity.startActivity goes through this overload, so every launch locks further
        // launches. A second launch made before onResume, such as from a double tap, is dropped
        // silently.
        if (isClickable) {
            lockClick()
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden, Glide's memory cache is cleared entirely, and it then trims for
        // the given level as well.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    protected val isClickable: Boolean
        get() = clickable

    protected fun lockClick() {
        clickable = false
    }


    fun showStatusBar() {
        val attrs = window.attributes
        // Only the FULLSCREEN bit is cleared, and the other window flags stay as they were.
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()   //清除FLAG
        window.attributes = attrs
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}

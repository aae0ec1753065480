/*
 * Hosts the app's bottom tab bar and swaps up to seven lazily created fragments in one container,
 * hiding every created one before it shows or adds the chosen one. In initView it first points
 * shared UrlUtil paths at one of two sets based on user type, then opens the home tab. After that
 * it requests server time and IM login info, sets the JPush alias through a Handler that retries,
 * and shows either a first-run dialog or a storage permission request ahead of an update check.
 * Replies arrive in onMsgResult or onFail, told apart only by the request code given to the
 * presenter. A successful IM login then applies any pending ad from KeyValue.adBean to the home
 * fragment. The back key must be pressed twice within TIME ms to send the task to the background.
 */
package com.ixdavio.supplier.ui.home

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.IMKITBean
import com.ixdavio.supplier.model.NewTimeBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.ShopingCarBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.push.ThirdPushTokenMgr
import com.ixdavio.supplier.ui.dialog.DialogOpenOneFragment
import com.ixdavio.supplier.ui.shop.ShopFragment
import com.ixdavio.supplier.utils.FixManager
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.helper.update.UpdateHelper
import com.ixdavio.supplier.utils.tool.DoubleClickExitAppUtil
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ApplictionUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.IMLoginUtil
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.utils.IMFunc
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

import java.io.NotSerializableException

/**
 * 主页
 */
class MainActivity : BaseActivity(), ConstantIntValue, IReturnHttpListener, TIMMessageListener {
    var imUtil: TXIMUtil = TXIMUtil()
    var imLogin: IMLoginUtil = IMLoginUtil()
    /**
     * Runs only from initView, either after storage permission is granted or after the first-run
     * dialog is confirmed.
     */
    var updateHepler: UpdateHelper = UpdateHelper(this)
    var doubleClickExitAppUtil: DoubleClickExitAppUtil? = null
    /**
     * Preference-backed, default true. While true, initView shows the first-run dialog, whose
     * confirm sets it false. Once it is false, later launches request storage permission before
     * the update check.
     */
    var isDialogOne by mPreferenceDelegates.preference(this, STR_DIALOG_ONE, true)

    companion object {
        // Static handle to the live activity so other screens can close it. initView sets it;
        // dissMainActivity and onDestroy clear it.
        var instance: Activity? = null

        // Finishes and clears the held activity; when nothing is held it does nothing.
        fun dissMainActivity() {
            if (instance != null) {
                instance!!.finish()
                instance = null
            }
        }

    }

    /**
     * Every request passes this activity as listener plus an int code. That code comes back as
     * item in onMsgResult or onFail and is the only thing that tells replies apart.
     */
    var presenter: APINewPresenter = APINewPresenter(this, this)
    /**
     * Assigned only by getLiveInfo; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var steamId: String//直播流id

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_main
    }

    var imUserId by mPreferenceDelegates.preference(this, STR_IMUSERID, "")

    /**
     * Used as the JPush alias; an empty value means no alias is set.
     */
    var uid by mPreferenceDelegates.preference(this, STR_UID, "")
    /**
     * Assigned only when IM login info fails with WECHAT_LOGIN_ERROE.
     */
    lateinit var dialogRelogin: CustomBaseDialog

    /**
     * Each fragment below is created on the first selection of its tab and added to
     * R.id.realtabcontent. isInitialized tells whether it was added, so later selections only show
     * it. shopFragment is shared by store keepers and push hands; selectedShopFragment serves
     * every other user type.
     */
    lateinit var selectionFragment: HomeFragment
    lateinit var findFragment: FindFragment
    lateinit var selectedShopFragment: ShopFragment
    lateinit var shopFragment: NewStoreShopFragment
    lateinit var mineFragment: MineNewFragment
    lateinit var liveFragmet: LiveHomeListFragment
    lateinit var supplierFragment: SupplierShopFragment

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private var homeKeyReceiver: HomeKeyReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeKeyReceiver = HomeKeyReceiver()
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra that HomeKeyReceiver reads to detect
        // home and recent-apps presses.
        registerReceiver(homeKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    override fun onRestart() {
        if (!mClickBack) {
        }

        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the cart badge every time the activity returns to the foreground.
        setShopingCar()
    }

    /**
     * Sends the request only for a logged-in user; the reply is handled in onMsgResult under
     * INT_HTTP_THREE.
     */
    fun setShopingCar() {
        if (UserInfoHelper.instance().isLogin()) {
            presenter.doHttp(this, UrlUtil.TBB_INDEX_CART_NUMBER, null, INT_HTTP_THREE)
        }
    }

    /**
     * Only failures of the IM login request (Int_ONE) are handled; other codes are ignored. A
     * WECHAT_LOGIN_ERROE code shows a relogin dialog whose click retries the request with force
     * set.
     */
    override fun onFail(item: Int, result: String) {
        if (item == Int_ONE) {
            var bean: ReturnNewBean = gson.fromJson(result, ReturnNewBean::class.java)
            if (bean.code == WECHAT_LOGIN_ERROE) {
                //说明IM登录错误
                dialogRelogin = imLogin.setResetLogin(this, bean.message, object : IClikView {
                    override fun onClik() {
                        // The retry from the dialog always forces login.
                        getImLogin(true)
                    }
                })
            }
        }
    }

    /**
     * 获取IMKIT
     */
    fun getImLogin(isforce: Boolean) {
        // A logged-in user gets a request whose force flag is Int_ONE as text when forced and
        // Int_ZREO otherwise. A user who is not logged in, with a pending ad whose is_belong
        // equals Int_TEN, is sent to one-tap login instead. In every other case nothing happens.
        if (UserInfoHelper.instance().isLogin()) {
            var map = HashMap<String, String>()
            if (isforce) {
                map.put(STR_FORCE, Int_ONE.toString())
            } else {
                map.put(STR_FORCE, Int_ZREO.toString())
            }
            presenter.doHttp(this, UrlUtil.URL_LV_USER_TIM_LOGIN_INFO, map, Int_ONE)
        } else if (KeyValue.adBean != null) {
            //未登录且广告类型为10时进行登录
            if (KeyValue.adBean!!.is_belong == Int_TEN) {
                OneLoginUtil(this).start(BaseApplication.context, UserType.LOGIN, HashMap())
            }
        }
    }

    /**
     * Dispatches on the request code. Int_ZREO sets the clock offset. Int_ONE stores IM data and
     * may start Tencent IM. INT_HTTP_THREE pushes the cart count to fragments or toasts the server
     * message. INT_HTTP_FIVE is received but nothing is done with it.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            var bean: NewTimeBean = gson.fromJson(result, NewTimeBean::class.java)
            // When the reply has no data, the previous TimeDifference stays as it was.
            if (bean.data == null) {
                return
            }
            // Offset in seconds, local minus server. Example: local 5000 and server 4990 give 10;
            // a negative value means the device clock is behind.
            BaseApplication.TimeDifference = System.currentTimeMillis() / 1000 - bean.data.time
        } else if (item == Int_ONE) {
            var data: IMKITBean.MainData = gson.fromJson(result, IMKITBean.MainData::class.java)
            // The IM data is stored even when KeyValue.startTxIm is false, so it is kept without
            // starting IM.
            UserInfoHelper.instance().setSaseIM(data)
            if (KeyValue.startTxIm) {
                initTxIm(data.data.userSig)
            }
        } else if (item == INT_HTTP_THREE) {
            var data: ShopingCarBean.MainData = gson.fromJson(result, ShopingCarBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                // The live and home fragments exist only after their tab was opened once; this
                // guard avoids touching an uninitialized lateinit.
                if (this::liveFragmet.isInitialized) {
                    liveFragmet.setShopingCar(data.data.cart_number)
                }

                if (this::selectionFragment.isInitialized) {
                    selectionFragment.setShopingCar(data.data.cart_number)
                }

            } else {
                // A non-OK code leaves the badges unchanged and shows the server message instead.
                ToastCommonUtils.showCommonToast(this, data.message)
            }
        } else if (item == INT_HTTP_FIVE) {

        }


    }

    /**
     * 获取IMKIT成功
     */
    private fun initTxIm(userSig: String) {
        LogHelper.e("initTxIm")
        // Order matters: set up the UI kit, then offline push settings, then log in with the user
        // signature.
        imUtil.initTxImUI(this)

        imUtil.setOfflinePushSettings()

        TxImlogin(userSig)
    }

    /**
     * 登录腾讯云
     */
    private fun TxImlogin(userSig: String) {
        LogHelper.e("TxImlogin")
        // On failure only a log line is written, so any pending ad stays in KeyValue.adBean. On
        // success the push token manager is marked logged in, and a Xiaomi push token is uploaded.
        imUtil.loginTxImUI(userSig, BaseApplication.context, true, object : IUIKitCallBack {
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                LogHelper.e("TXIM云通信登录失败 $errCode   $errMsg")
            }

            override fun onSuccess(data: Any?) {
                LogHelper.e("TXIM云通信登录成功")
                ThirdPushTokenMgr.getInstance().setIsLogin(true)
                if (IMFunc.isBrandXiaoMi()) { // 小米离线推送
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                }
                if (IMFunc.isBrandHuawei()) { // 华为离线推送
                }

                //处理启动时传递的广告参数
                dealWelComeAdClick()
            }
        })
    }

    /**
     * setViewInit runs before clikItem(Int_ZREO), so the UrlUtil paths and the shop tab title are
     * set before the first fragment is created.
     */
    override fun initView() {
        //布局占满屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // With FLAG_LAYOUT_IN_SCREEN set, the layout extends under the status bar.
        ApplictionUtil().setStatusBar(window)
        setWH()
        instance = this
        //设置列表
        setViewInit()
        clikItem(Int_ZREO)
        FixManager().queryAndLoadNewPatch(this)
        doubleClickExitAppUtil = DoubleClickExitAppUtil(this)

        Jpush()
        setTime()
        // The startup login does not force; only the relogin dialog does.
        getImLogin(false)
        // On later launches the update check waits for storage read and write permission; if
        // permission is denied, no update check runs.
        if (!isDialogOne) {
            Acp.getInstance(this)
                    .request(AcpOptions.Builder()
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .build(), object : AcpListener {
                        override fun onGranted() {
                            // A NotSerializableException thrown by the update check is caught, and
                            // the check is simply skipped.
                            try {
                                updateHepler.update(false)
                            } catch (e: NotSerializableException) {
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>?) {

                        }

                    })
        }
        // On first run the update check starts from the dialog confirm without asking for
        // permission, and the confirm also stores the flag as false for later launches.
        if (isDialogOne) {
            DialogOpenOneFragment.showDialog(this)
                    .setDialogSureListener(object : DialogOpenOneFragment.DialogSureListener {
                        override fun isSure() {
                            isDialogOne = false
                            updateHepler.update(false)
                        }
                    })
        }

    }

    /**
     * 广告点击逻辑
     */
    private fun dealWelComeAdClick() {
        // Clearing the ad after use makes sure it is applied only once.
        if (KeyValue.adBean == null) return //没有广告参数时不处理
        selectionFragment.setChooseClass(KeyValue.adBean!!)
        KeyValue.adBean = null //清空广告缓存
    }


    // 设置系统时间
    fun setTime() {
        // Uses the older request path with the act parameter; the reply comes back under Int_ZREO
        // and sets BaseApplication.TimeDifference.
        val params = HashMap<String, String>()
        params[STR_ACT] = STR_GET_TIME
        presenter.doOldHttp(this, UrlUtil.STR_OtherHOMEVIPINDEX, params, Int_ZREO)
    }

    override fun onClick(v: View?) {
        // Tab codes do not follow screen order: selection Int_ZREO, find Int_ONE, shop Int_TWO,
        // mine Int_THREE, live Int_FOUR. A null view throws here.
        when (v!!.id) {
            R.id.relayout_find ->
                clikItem(Int_ONE)
            R.id.relayout_live ->
                clikItem(Int_FOUR)
            R.id.relayout_mine ->
                clikItem(Int_THREE)
            R.id.relayout_selection ->
                clikItem(Int_ZREO)
            R.id.relayout_shop ->
                clikItem(Int_TWO)
        }


    }

    /**
     * 根据用户类型设置接口地址和店铺标题
     */
    fun setViewInit() {
        // Store keepers and push hands get the plain URL paths and the title 店铺; all other user
        // types get the Vip paths and the title 店铺精选.
        if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER || ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS) {
            setUrl(true)
            findViewById<TextView>(R.id.tab_title_two).text = "店铺"
        } else {
            setUrl(false)
            findViewById<TextView>(R.id.tab_title_two).text = "店铺精选"
        }
    }

    /**
     * The same code drives both the fragment swap and the tab-bar highlight, so the two stay in
     * step.
     */
    fun clikItem(item: Int) {
        setclikFragment(item)
        setClikView(item)
    }

    //获取FRAGMENT
    fun setclikFragment(item: Int) {
        // Every created fragment is hidden first; then the chosen one is shown, or added the first
        // time, all in one transaction. commitAllowingStateLoss avoids an exception when called
        // after state is saved, for example from onActivityResult, at the risk of losing that
        // change.
        var transaction = supportFragmentManager.beginTransaction()
        hintFragment(transaction)
        if (item == Int_ZREO) {
            if (!this::selectionFragment.isInitialized) {
                selectionFragment = HomeFragment()
                transaction.add(R.id.realtabcontent, selectionFragment)
            } else {
                transaction.show(selectionFragment)
            }
        } else if (item == Int_ONE) {
            if (!this::findFragment.isInitialized) {
                findFragment = FindFragment()
                transaction.add(R.id.realtabcontent, findFragment)
            } else {
                transaction.show(findFragment)
            }
        } else if (item == Int_TWO) {

            // The shop tab content depends on isSupplierBean and user type, so the choice is
            // delegated.
            changeStoreFragment(transaction)

        } else if (item == Int_THREE) {
            if (!this::mineFragment.isInitialized) {
                mineFragment = MineNewFragment()
                transaction.add(R.id.realtabcontent, mineFragment)
            } else {
                transaction.show(mineFragment)
            }
        } else if (item == Int_FOUR) {
            if (!this::liveFragmet.isInitialized) {
                liveFragmet = LiveHomeListFragment()
                transaction.add(R.id.realtabcontent, liveFragmet)
            } else {
                transaction.show(liveFragmet)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Set only by setChangSupplier; when true, the shop tab shows supplierFragment whatever the
     * user type.
     */
    var isSupplierBean = false

    /**
     * Priority runs supplier view first, then store keeper or push hands with the shared
     * shopFragment, then everyone else with selectedShopFragment. It adds to the caller's
     * transaction but does not commit it.
     */
    private fun changeStoreFragment(transaction: FragmentTransaction) {
        if (isSupplierBean) {
            if (!this::supplierFragment.isInitialized) {
                supplierFragment = SupplierShopFragment()
                transaction.add(R.id.realtabcontent, supplierFragment)
            } else {
                transaction.show(supplierFragment)
            }
        } else if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER) {
            if (!this::shopFragment.isInitialized) {
                shopFragment = NewStoreShopFragment()
                transaction.add(R.id.realtabcontent, shopFragment)
            } else {
                transaction.show(shopFragment)
            }
        } else if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS) {
            if (!this::shopFragment.isInitialized) {
                shopFragment = NewStoreShopFragment()
                transaction.add(R.id.realtabcontent, shopFragment)
            } else {
                transaction.show(shopFragment)
            }
        } else {
            if (!this::selectedShopFragment.isInitialized) {
                selectedShopFragment = ShopFragment()
                transaction.add(R.id.realtabcontent, selectedShopFragment)
            } else {
                transaction.show(selectedShopFragment)
            }
        }
    }

    /**
     * Swaps the shop tab content with a slide animation. It leaves the tab-bar highlight unchanged
     * and uses commit(), which throws if called after the activity saved its state.
     */
    fun setChangSupplier(isSupplier: Boolean) {
        isSupplierBean = isSupplier

        var transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.anim_left_in, R.anim.anim_left_out);
        hintFragment(transaction)
        changeStoreFragment(transaction)
        transaction.commit()
    }


    /**
     * 隐藏所有的Fragment
     */
    fun hintFragment(transaction: FragmentTransaction) {
        if (this::selectionFragment.isInitialized) {
            transaction.hide(selectionFragment)
        }

        if (this::findFragment.isInitialized) {
            transaction.hide(findFragment)
        }

        if (this::selectedShopFragment.isInitialized) {
            transaction.hide(selectedShopFragment)
        }

        if (this::shopFragment.isInitialized) {
            transaction.hide(shopFragment)
        }

        if (this::mineFragment.isInitialized) {
            transaction.hide(mineFragment)
        }

        if (this::liveFragmet.isInitialized) {
            transaction.hide(liveFragmet)
        }

        if (this::supplierFragment.isInitialized) {
            transaction.hide(supplierFragment)
        }
    }

    /**
     * 设置地址参数
     */
    fun setUrl(isbool: Boolean) {
        // Overwrites shared static paths, so every later read of them uses this choice. Example:
        // STR_HOMEVIPINDEX becomes home/index when true and homeVip/index when false.
        if (isbool) {
            UrlUtil.STR_USERINFO_VIP = "user/info"
            UrlUtil.STR_GETORDER = "order/list/getOrder"
            UrlUtil.STR_ORDERVIP_DETAIL = "order/detail"
            UrlUtil.STR_GOODS_LIST_VIP = "goods_list"
            UrlUtil.STR_HOMEVIPINDEX = "home/index"
            UrlUtil.STR_HOMEVIP_BRAND = "home/brand"
            UrlUtil.STR_HOMEVIP_BUY_GOODS = "home/buy_goods"
            UrlUtil.STR_SEARCH_VIP = "search"
        } else {
            UrlUtil.STR_USERINFO_VIP = "user/info_vip"
            UrlUtil.STR_GETORDER = "orderVip/list/getOrder"
            UrlUtil.STR_ORDERVIP_DETAIL = "orderVip/detail"
            UrlUtil.STR_GOODS_LIST_VIP = "goods_list_vip"
            UrlUtil.STR_HOMEVIPINDEX = "homeVip/index"
            UrlUtil.STR_HOMEVIP_BRAND = "homeVip/brand"
            UrlUtil.STR_HOMEVIP_BUY_GOODS = "homeVip/buy_goods"
            UrlUtil.STR_SEARCH_VIP = "search_vip"
        }

    }

    /**
     * 刷新底部Viex
     */
    fun setClikView(item: Int) {
        // Resets all five tabs to default icon and color, then highlights only the matching one;
        // an unknown code leaves every tab at default.
        findViewById<ImageView>(R.id.iv_icon_zero).setImageResource(R.mipmap.home_default)
        findViewById<TextView>(R.id.tab_title_zero).setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        findViewById<ImageView>(R.id.iv_icon_one).setImageResource(R.mipmap.faxian_default)
        findViewById<TextView>(R.id.tab_title_one).setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        findViewById<ImageView>(R.id.iv_icon_two).setImageResource(R.mipmap.dianpu_default)
        findViewById<TextView>(R.id.tab_title_two).setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        findViewById<ImageView>(R.id.iv_icon_three).setImageResource(R.mipmap.my_default)
        findViewById<TextView>(R.id.tab_title_three).setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        findViewById<ImageView>(R.id.iv_icon_live).setImageResource(R.mipmap.live_default)
        findViewById<TextView>(R.id.tab_title_live).setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        if (item == Int_ZREO) {
            findViewById<ImageView>(R.id.iv_icon_zero).setImageResource(R.mipmap.home_selected)
            findViewById<TextView>(R.id.tab_title_zero).setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        } else if (item == Int_ONE) {
            findViewById<ImageView>(R.id.iv_icon_one).setImageResource(R.mipmap.faxian_selected)
            findViewById<TextView>(R.id.tab_title_one).setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        } else if (item == Int_TWO) {
            findViewById<ImageView>(R.id.iv_icon_two).setImageResource(R.mipmap.dianpu_selected)
            findViewById<TextView>(R.id.tab_title_two).setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        } else if (item == Int_THREE) {
            findViewById<ImageView>(R.id.iv_icon_three).setImageResource(R.mipmap.my_selected)
            findViewById<TextView>(R.id.tab_title_three).setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        } else if (item == Int_FOUR) {
            findViewById<ImageView>(R.id.iv_icon_live).setImageResource(R.mipmap.live_selected)
            findViewById<TextView>(R.id.tab_title_live).setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        }
    }

    //极光推送
    fun Jpush() {
        // Runs only when uid is non-empty and no alias has been set yet. It posts Int_TEN with the
        // uid to mHandler, which makes the JPush call.
        if (!strUtils.isEmpty(uid) && !isSetAlias) {
            mHandler.sendMessage(mHandler.obtainMessage(Int_TEN, uid))
        }
    }

    /**
     * Code 0 marks the alias as set, which stops further attempts from Jpush. Code 6002 retries
     * after 60000 ms with the uid current at that moment. Every other code is dropped without a
     * retry.
     */
    private val mAliasCallback = TagAliasCallback { code, alias, tags ->
        when (code) {
            0 -> isSetAlias = true
            6002 -> mHandler.sendMessageDelayed(mHandler.obtainMessage(Int_TEN, uid), (1000 * 60).toLong())
            else -> {
            }
        }
    }
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // The message object is used as the alias, and tags are passed as null.
                Int_TEN ->
                    JPushInterface.setAliasAndTags(applicationContext, msg.obj.toString(), null, mAliasCallback)
                else -> {
                }
            }
        }
    }
    var isSetAlias = false

    /**
     * 获取直播地址
     *
     * @param steamId
     */
    fun getLiveInfo(steamId: String) {
        // The id is kept on the activity and sent as STR_STREAMID; onMsgResult takes no action on
        // its INT_HTTP_FIVE reply.
        this.steamId = steamId
        var map = HashMap<String, String>()
        map.put(STR_STREAMID, this.steamId)
        presenter.doHttp(this, UrlUtil.URL_LV_ROOM_GETLIVEROOMURL, map, INT_HTTP_FIVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code Int_TEN switches back to the home tab.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Int_TEN) {
                clikItem(Int_ZREO)
            }
        }
    }

    /**
     * Only one-to-one (C2C) messages produce a tip; messages from other conversation types are
     * skipped.
     */
    override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
        if (msgs != null && msgs.size > 0) {
            for (it in msgs) {
                var conversationType = it.conversation.type
                if (conversationType == TIMConversationType.C2C) {
                    //消息提示
                    imUtil.createMsgTip(this, it)
                }
            }
        }
        return false
    }

    /**
     * The window, in milliseconds, for the second back press that sends the task to the
     * background.
     */
    val TIME: Long = 2000 // 延迟2s
    private var mCanExit = false
    /**
     * Becomes true only when a second back press sends the task to the background. A single back
     * press, any other key, a home press or a recent-apps press sets it false.
     */
    private var mClickBack = false

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(homeKeyReceiver)
        // The identity check stops an older activity being destroyed from clearing the handle a
        // newer one has set.
        if (instance === this) {
            instance = null
        }
    }
    /**
     * 监听Home键
     */
    inner class HomeKeyReceiver : BroadcastReceiver() {
        private val SYSTEM_DIALOG_REASON_KEY = "reason"
        private val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
        private val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"

        /**
         * Both the homekey and recentapps reasons clear mClickBack; a missing reason or any other
         * reason changes nothing.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                if (null != reason) {
                    if (SYSTEM_DIALOG_REASON_HOME_KEY == reason) {
                        //主动回家
                        mClickBack = false
                    } else if (SYSTEM_DIALOG_REASON_RECENT_APPS == reason) {

                        // 多任务
                        mClickBack = false
                    }
                }
            }
        }

    }

    /**
     * The first back press shows a toast and opens a TIME-ms window. A second press inside that
     * window calls moveTaskToBack(true), which keeps the activity alive instead of finishing it.
     * Keys other than back go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!mCanExit) {

                Toast.makeText(this, "再按一次退出 app", Toast.LENGTH_SHORT).show()
                mCanExit = true
                // Once the delay passes, the next back press counts as a first press again.
                Handler().postDelayed(object : Runnable { // 如果2秒内没有点击则设置mCanExit 为FALSE
                    override fun run() {
                        mCanExit = false
                    }
                }, TIME)
                mClickBack = false
                return true
            } else { // 再一次点击则moveTaskToBack退出
                mClickBack = true
                moveTaskToBack(true)

                return true
            }
        } else {
            mClickBack = false
            return super.onKeyDown(keyCode, event)
        }
    }


}

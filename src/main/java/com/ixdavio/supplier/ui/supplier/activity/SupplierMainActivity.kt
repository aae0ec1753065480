/*
 * Hosts the supplier's main screen: four bottom tabs that swap fragments inside fl_main_container,
 * plus the startup work around them. initView runs first. It picks the API path set for the user
 * type, opens the message tab, registers the push alias, and then starts the update flow: a
 * first-run dialog, or a storage permission request on later runs. clikItem keeps the visible
 * fragment and the highlighted tab in step. Every onResume refetches the supplier index, and
 * onMsgResult copies the supplier id and shop-closing flag into UserInfoHelper. Back key handling
 * and a delayed push-alias retry run through shared timestamps and a Handler.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Process
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.SupplierShopBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogOpenOneFragment
import com.ixdavio.supplier.ui.supplier.fragment.LiveShopFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierConversationFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierOrderManagerFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierSettingFragment
import com.ixdavio.supplier.utils.helper.update.UpdateHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.activity_main_supplier.*

import java.io.NotSerializableException
import java.util.HashMap

class SupplierMainActivity : BaseActivity(), IReturnHttpListener {
    private var mPresenter: APINewPresenter? = null
    /**
     * Backed by preferences under STR_UID, so reading it gets the stored user id and assigning it
     * writes back; the default is an empty string.
     */
    private var uid by mPreferenceDelegates.preference(this, STR_UID, "")
    /**
     * Persisted first-run flag; it defaults to true and is set to false once the opening dialog is
     * confirmed.
     */
    private var isDialogOne by mPreferenceDelegates.preference(this, STR_DIALOG_ONE, true)

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_main_supplier
    }

    /**
     * Timestamp of the last back press that showed the exit toast in onBackPressed; it starts at
     * 0.
     */
    private var mPressedTime: Long = 0
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A "type" extra other than -1 selects that tab when the activity is brought forward
        // again.
        val tp = intent?.getIntExtra("type", -1)
        if (tp != -1) clikItem(tp!!)
    }

    override fun initView() {
        // The order matters: endpoint paths are set before the first tab is built, and the push
        // alias is queued before the update flow starts.
        mPresenter = APINewPresenter(this, this)
        setWH()
        setViewInit()
        clikItem(Int_ZREO)
        Jpush()
        // 检查升级
        if (!isDialogOne) {
            Acp.getInstance(this).request(
                AcpOptions.Builder().setPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).build(), object : AcpListener {
                    override fun onGranted() {
                        try {
                            updateHepler.update(false)
                        } catch (e: NotSerializableException) {
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>?) {

                    }
                }
            )
        }

        // On first run the dialog replaces the permission request; confirming it clears the flag
        // for later launches and starts the update check directly.
        if (isDialogOne) {
            DialogOpenOneFragment.showDialog(this!!).setDialogSureListener(object :
                DialogOpenOneFragment.DialogSureListener {
                override fun isSure() {
                    isDialogOne = false
                    updateHepler.update(false)
                }

            })
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_message -> {// 消息
                clikItem(Int_ZREO)
            }
            R.id.rl_orders -> {// orders
                clikItem(Int_ONE)
            }
            R.id.rl_goods -> { //goods
                clikItem(Int_TWO)
            }
            R.id.rl_tools -> {//我的资产
                clikItem(Int_THREE)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Exits only when at least 2000 ms have passed since mPressedTime; otherwise it shows the
        // toast and records the time. Because mPressedTime starts at 0, the first press always
        // lands in the exit branch.
        val timeNow = System.currentTimeMillis()
        if (timeNow - mPressedTime < 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            mPressedTime = timeNow
        } else {
            finish()
            System.exit(0)
        }
    }

    private var lastClickTime: Long = 0

    override fun onKeyDown(keycode: Int, event: KeyEvent): Boolean {
        // Only the first down event of a back press counts, and the key is consumed (returns true)
        // whether or not the app exits; all other keys return false.
        if (keycode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) { //防止一次返回多次执行
            if (isFastDoubleClick()) {
                moveTaskToBack(true)
                Process.killProcess(Process.myPid()) //退出进程
            } else {
                ToastCommonUtils.showCommonToast("再次点击退出程序")
            }

            return true
        }
        return false
    }


    /**
     * Reports a second press within 2345 ms of the recorded one without updating the record;
     * otherwise it records now and returns false. For example, presses at t=10000 and t=11000
     * (lastClickTime 0) give false then true, because the difference is 1000 < 2345.
     */
    fun isFastDoubleClick(): Boolean { //判断快速点击
        val time = System.currentTimeMillis()
        val dium = 2345L
        if (0 < time - lastClickTime && time - lastClickTime < dium) {
            return true
        }

        lastClickTime = time
        return false
    }


    /**
     * Switches the fragment and the tab styling together so the two always match; tp is one of
     * Int_ZREO through Int_THREE.
     */
    fun clikItem(tp: Int) {
        setclikFragment(tp)
        setClikView(tp)
    }

    /**
     * 切换显示对应的页面
     */
    fun setclikFragment(tp: Int) {
        // Each tab's fragment is created and added only on its first selection, and shown after
        // that. Everything is hidden first, so only one fragment is visible after the commit.
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        hintFragment(transaction)
        when (tp) {
            Int_ZREO -> {//消息
                if (!::mMsgFragment.isInitialized) {
                    mMsgFragment = SupplierConversationFragment()
                    transaction.add(R.id.fl_main_container, mMsgFragment)
                } else {
                    transaction.show(mMsgFragment)
                }
                // isWillClose is called on the message, order and goods fragments each time they
                // are selected, but not on the settings fragment.
                mMsgFragment.isWillClose()
            }
            Int_ONE -> {//orders
                if (!::mOrderFragment.isInitialized) {
                    mOrderFragment = SupplierOrderManagerFragment()
                    transaction.add(R.id.fl_main_container, mOrderFragment)
                } else {
                    transaction.show(mOrderFragment)
                }
                mOrderFragment.isWillClose()
            }
            Int_TWO -> {//goods
                if (!::mGoodsFragment.isInitialized) {
                    mGoodsFragment = LiveShopFragment()
                    transaction.add(R.id.fl_main_container, mGoodsFragment)
                } else {
                    transaction.show(mGoodsFragment)
                }
                mGoodsFragment.isWillClose()
            }
            Int_THREE -> {//tools
                if (!::mSettingFragment.isInitialized) {
                    mSettingFragment = SupplierSettingFragment()
                    transaction.add(R.id.fl_main_container, mSettingFragment)
                } else {
                    transaction.show(mSettingFragment)
                }

            }

        }

        // commitAllowingStateLoss lets this commit go through even after the activity state has
        // been saved, for example when called from onNewIntent.
        transaction.commitAllowingStateLoss()

    }


    /**
     * Hides only the fragments already created; the isInitialized checks avoid touching an
     * unassigned lateinit field.
     */
    fun hintFragment(transaction: FragmentTransaction) {
        if (::mMsgFragment.isInitialized)
            transaction.hide(mMsgFragment)
        if (::mGoodsFragment.isInitialized)
            transaction.hide(mGoodsFragment)
        if (::mSettingFragment.isInitialized)
            transaction.hide(mSettingFragment)
        if (::mOrderFragment.isInitialized)
            transaction.hide(mOrderFragment)
    }

    /**
     * Resets all four tabs to the normal icon and color, then highlights the chosen one; a tp
     * outside the four values leaves every tab unhighlighted.
     */
    fun setClikView(tp: Int) {
        //默认
        iv_icon_tools.setImageResource(R.mipmap.ic_home_1)
        tv_tools.setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        iv_icon_orders.setImageResource(R.mipmap.ic_home_2)
        tv_orders.setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        iv_icon_goods.setImageResource(R.mipmap.ic_home_3)
        tv_goods.setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        iv_icon_msg.setImageResource(R.mipmap.ic_home_4)
        tv_msg.setTextColor(ContextCompat.getColor(this, R.color.textcolor_nor))
        when (tp) {
            Int_ZREO -> {//消息
                iv_icon_msg.setImageResource(R.mipmap.ic_home_ed_4)
                tv_msg.setTextColor(ContextCompat.getColor(this, R.color.supplier_color))
            }
            Int_ONE -> {//orders
                iv_icon_orders.setImageResource(R.mipmap.ic_home_ed_2)
                tv_orders.setTextColor(ContextCompat.getColor(this, R.color.supplier_color))
            }
            Int_TWO -> {//goods
                iv_icon_goods.setImageResource(R.mipmap.ic_home_ed_3)
                tv_goods.setTextColor(ContextCompat.getColor(this, R.color.supplier_color))
            }
            Int_THREE -> {//tools
                iv_icon_tools.setImageResource(R.mipmap.ic_home_ed_1)
                tv_tools.setTextColor(ContextCompat.getColor(this, R.color.supplier_color))
            }

        }
    }


    /**
     * Becomes true once the push service confirms the alias, which stops Jpush from queuing it
     * again.
     */
    private var isSetAlias = false
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Int_TEN messages carry the uid in obj and set it as the push alias with no tags; the
            // result arrives in mAliasCallback.
            if (msg.what  == Int_TEN) {
                JPushInterface.setAliasAndTags(
                    applicationContext,
                    msg.obj.toString(),
                    null,
                    mAliasCallback
                )
            }
        }
    }

    /**
     * Code 0 marks the alias as set. Code 6002 requeues the same uid after 1000 * 60 = 60000 ms,
     * and any other code is ignored.
     */
    private val mAliasCallback = TagAliasCallback { code, alias, tags ->
        when (code) {
            0 -> {
                isSetAlias = true
            }
            6002 -> {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(Int_TEN, uid), (1000 * 60).toLong())
            }
        }

    }

    fun Jpush() {
        // Skips the call when no uid is stored or the alias is already set.
        if (!strUtils.isEmpty(uid)&&!isSetAlias ) {
            mHandler.sendMessage(mHandler.obtainMessage(Int_TEN, uid))
        }
    }


    fun setViewInit() {
        //是否是vip
        if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER || ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS) {
            setUrl(true)
        } else {
            setUrl(false)
        }
    }

    /**
     * Rewrites UrlUtil's shared endpoint paths, so any request built from them after this call
     * uses the chosen set.
     */
    fun setUrl(isbool: Boolean) {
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


    override fun onResume() {
        super.onResume()
        // Refetches the supplier index with no parameters on every resume; Int_ONE tags the reply
        // for onMsgResult.
        mPresenter?.doHttp(this, UrlUtil.URL_SUP_INDEX_INDEX, HashMap<String, String>(), Int_ONE)

    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            // Only the index reply (Int_ONE) is handled; other items are ignored.
            var mBean = gson!!.fromJson(result, SupplierShopBean.MainData::class.java)
            if (mBean != null && mBean.data != null) {
                val data = mBean.data;
                if (data != null) {
                    // The supplier id falls back to an empty string when it is null.
                    UserInfoHelper.instance().supplier_id = data.sup_finance.supplier_id ?: ""
                    // The flag is true only when back_log exists, its status is non-empty and it
                    // equals the string form of Int_ONE; otherwise it is false.
                    UserInfoHelper.instance().is_shop_will_close =
                        data.back_log != null && !strUtils.isEmpty(data.back_log!!.status) && data.back_log!!.status == Int_ONE.toString()
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {
    }

    override fun onDestroy() {
        // Drops any pending alias retry so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Each tab fragment is assigned on its first selection in setclikFragment and checked with
     * isInitialized before use.
     */
    lateinit var mMsgFragment: SupplierConversationFragment//消息
    lateinit var mOrderFragment: SupplierOrderManagerFragment//orders
    lateinit var mGoodsFragment: LiveShopFragment//直播商城
    lateinit var mSettingFragment: SupplierSettingFragment//我的

    /**
     * Built when the activity is constructed; it is used for the update check in initView.
     */
    private var updateHepler: UpdateHelper = UpdateHelper(this)
}

/*
 * Builds the user's personal page. On first load it wires the clicks, adapts the layout to the
 * user type and login state, and stops there if nobody is logged in. For a logged-in user it also
 * registers for bus events and asks MinePresenter for the profile summary. The presenter answers
 * through onMsgResult or onFail with the tag given in refreshHttp. onMsgResult parses the JSON
 * into bean and fills the name, avatar, order badges, message count and the identity-dependent
 * wallet and invite entries, which click handlers later read from bean.
 */
package com.ixdavio.supplier.ui.home

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.MineVipBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.MinePresenter
import com.ixdavio.supplier.ui.mine.activity.AddressManagerActivity
import com.ixdavio.supplier.ui.mine.activity.ChangeInvitationShopActivity
import com.ixdavio.supplier.ui.mine.activity.CouponActivity
import com.ixdavio.supplier.ui.mine.activity.CustomerServiceActivity
import com.ixdavio.supplier.ui.mine.activity.MessagesCenterActivity
import com.ixdavio.supplier.ui.mine.activity.MineMessageActivity
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameListActivity
import com.ixdavio.supplier.ui.mine.activity.SettingsActivity
import com.ixdavio.supplier.ui.mine.activity.TebiListActivity
import com.ixdavio.supplier.ui.storeshop.activity.CurrentBalanceActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.view.helperUtils.QiYuHelper
import com.ixdavio.supplier.utils.view.viewutil.CustomBaseTost
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnItemFailView

import kotlinx.android.synthetic.main.fragment_new_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商家改版mine界面
 */
class MineNewFragment : BaseLazyFragment(), IReturnItemFailView, View.OnClickListener {
    /**
     * Left empty; all view wiring happens in init, which initData calls.
     */
    override fun initView() {

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_new_mine
    }

    /**
     * init must run first: it wires the views and returns true when nobody is logged in. In that
     * case no refresh listener, bus registration, presenter or request is set up. The presenter is
     * created before refreshHttp because refreshHttp reads mPresent.
     */
    override fun initData() {
        if (init()) {
            return
        }
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // A pull runs the same request as the first load, so the whole page is fetched again.
        swipefresh.setOnRefreshListener { refreshHttp() }
        EventBus.getDefault().register(this)
        mPresent = MinePresenter(this, activity!!)
        setShowProgress()
        refreshHttp()


    }

    /**
     * Set only by onMsgResult from a server reply, so it stays uninitialized until the first
     * success. That is why readers in onClick guard with this::bean.isInitialized.
     */
    lateinit var bean: MineVipBean.MainData
    /**
     * Created in initData, and only when a user is logged in.
     */
    lateinit var mPresent: MinePresenter
    /**
     * Starts empty and is copied from bean.data.chat_id on each successful reply.
     */
    var chatId = ""
    /**
     * Wires every click target except the wallet entry, whose listener onMsgResult sets or removes
     * according to identity. The store entry is shown only to users who are not store keepers, the
     * invite row only for push-hand and VIP types. Returns true when no user is logged in, which
     * tells initData to stop.
     */
    fun init(): Boolean {
        mine_msgId.setOnClickListener(this)
        mine_settingId.setOnClickListener(this)
        iv_user.setOnClickListener(this)
        tv_no_login.setOnClickListener(this)
        shop_waitPayId.setOnClickListener(this)
        shop_waitFaId.setOnClickListener(this)
        shop_myOrderId.setOnClickListener(this)
        shop_waitShouId.setOnClickListener(this)
        shop_orderDoneId.setOnClickListener(this)
        rl_mine_invite.setOnClickListener(this)
        shop_sale.setOnClickListener(this)

        this.tv_magic_money.setOnClickListener(this)
        this.tv_magic_coupon.setOnClickListener(this)
        this.tv_magic_adress.setOnClickListener(this)
        this.tv_magic_true_name.setOnClickListener(this)
        this.tv_magic_service.setOnClickListener(this)
        //如果不是店主显示
        if (!ConstansTypeValue.isStoreKeeper()) {
            this.tv_magic_store.visibility = View.VISIBLE
            this.tv_magic_store.setOnClickListener(this)
        } else this.tv_magic_store.visibility = View.INVISIBLE
        // The layout params are edited in place and then assigned back, so the view picks up the
        // new margins.
        val params = ll_mine_bottom.layoutParams as LinearLayout.LayoutParams
        if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS || ConstansTypeValue.userType == ConstansTypeValue.TYPE_VIP) {
            rl_mine_invite.visibility = View.VISIBLE
            params.setMargins(0, 0, 0, 0)
            ll_mine_bottom.layoutParams = params
        } else {
            // INVISIBLE keeps the row's space in the layout, and the -50dp top margin below shifts
            // the bottom block up into that space.
            rl_mine_invite.visibility = View.INVISIBLE
            params.setMargins(0, DensityUtils.dp2px(activity!!, -50f), 0, 0)
            ll_mine_bottom.layoutParams = params
        }

        var f = false
        if (UserInfoHelper.instance().isLogin()) {
            // Pull-to-refresh is enabled only when logged in, the same case in which initData
            // creates the presenter the refresh needs.
            swipefresh.isEnabled = true
            tv_no_login.visibility = View.GONE
            layout_user.visibility = View.VISIBLE
        } else {
            swipefresh.isEnabled = false
            tv_no_login.visibility = View.VISIBLE
            layout_user.visibility = View.GONE
            f = true
        }
        return f
    }

    /**
     * Sends a request whose STR_ACT entry is STR_VIP_MINE, tagged Int_ZREO. The presenter reports
     * back through onMsgResult or onFail with that tag, and onMsgResult handles no other tag.
     */
    private fun refreshHttp() {
        setShowProgress()
        val map: MutableMap<String, String> = HashMap()
        map[STR_ACT] = STR_VIP_MINE
        this@MineNewFragment.mPresent.doHttp(activity!! as Activity, map, Int_ZREO)

    }

    /**
     * Avatar, settings and login taps work without login. Every other id is checked against the
     * login state first, and a logged-out tap opens the one-tap login flow instead of the target
     * page.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_user -> {//点击头像
                if (UserInfoHelper.instance().isLogin()) activity!!.startActivity(Intent(activity, MineMessageActivity::class.java))
                else OneLoginUtil(activity!!).start(BaseApplication.context, UserType.LOGIN, HashMap())
            }
            R.id.mine_settingId -> {// 设置
                // Request code Int_ZREO means an OK result from settings triggers a refresh in
                // onActivityResult.
                startActivityForResult(Intent(activity, SettingsActivity::class.java), Int_ZREO)
            }
            R.id.tv_no_login -> {//点击登录
                OneLoginUtil(activity!!).start(BaseApplication.context, UserType.LOGIN, HashMap())
            }
            else -> {
                // 其余入口需要先登录
                if (!UserInfoHelper.instance().isLogin()) {
                    OneLoginUtil(activity!!).start(BaseApplication.context, UserType.LOGIN, HashMap())
                    return
                }
                when (view.id) {
                    R.id.mine_msgId -> { // 消息中心
                        MessagesCenterActivity.startMessagesCenterActivity(activity!!)
                    }
                    R.id.rl_mine_invite -> { //推手 or 邀请
                        // Needs both a matching user type and a loaded bean, because the page
                        // address comes from bean.data.pushHandsUrl; otherwise the tap does
                        // nothing.
                        if ((ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS || ConstansTypeValue.userType == ConstansTypeValue.TYPE_VIP) && this::bean.isInitialized) {
                            NoTitleHtmlActivity.startTitle(activity, bean.data.pushHandsUrl, "推手邀请页")
                        }
                    }
                    R.id.shop_myOrderId -> { // 全部订单
                        startOrder(Int_ZREO)
                    }
                    R.id.shop_waitPayId -> {//待付款
                        startOrder(Int_ONE)
                    }
                    R.id.shop_waitFaId -> { //待发货
                        startOrder(Int_TWO)
                    }
                    R.id.shop_waitShouId -> {//待收货
                        startOrder(Int_THREE)
                    }
                    R.id.shop_orderDoneId -> {// 已完成
                        startOrder(Int_FOUR)
                    }
                    R.id.shop_sale -> {
                        startActivity(Intent(activity, CustomerServiceActivity::class.java))
                    }
                    R.id.tv_magic_balance -> { //钱包
                        // This branch is reachable only after onMsgResult has attached this view's
                        // listener for a VIP identity. The balance handed over comes from the last
                        // reply.
                        if (this::bean.isInitialized) {
                            val intent1 = Intent(mContext, CurrentBalanceActivity::class.java)
                            intent1.putExtra(STR_PRICE, bean.data.user_money)
                            intent1.putExtra(STR_SHOPORSUPPLIER, Int_ONE)
                            // Started from the host activity, not the fragment, so the Int_TEN
                            // result is delivered to the activity's onActivityResult rather than
                            // through this fragment's request code.
                            activity!!.startActivityForResult(intent1, Int_TEN)
                        }

                    }
                    R.id.tv_magic_coupon -> { //优惠券
                        startActivity(Intent(activity, CouponActivity::class.java))
                    }
                    R.id.tv_magic_money -> {
                        startActivity(Intent(activity, TebiListActivity::class.java))
                    }


                    R.id.tv_magic_adress -> { //地址管理
                        startActivity(Intent(activity, AddressManagerActivity::class.java))
                    }
                    R.id.tv_magic_true_name -> { //实名认证
                        startActivity(Intent(mContext, RealNameListActivity::class.java))

                    }
                    R.id.tv_magic_store -> {
                        // Passes the user name currently shown. Request code Int_ZREO means an OK
                        // result reloads this page.
                        startActivityForResult(Intent(activity, ChangeInvitationShopActivity::class.java).putExtra(STR_NAME, tv_userneame.text.toString()), Int_ZREO)
                    }
                    R.id.tv_magic_service -> { //客服
                        // Constructing the helper with the activity is the whole action; no method
                        // is called on it here.
                        QiYuHelper(activity!!)

                    }
                }
            }
        }


    }

    /**
     * Opens the order list with STR_FLAG set to the tab code chosen in onClick: Int_ZREO for all
     * orders, Int_ONE for awaiting payment, Int_TWO for awaiting shipment, Int_THREE for awaiting
     * receipt and Int_FOUR for completed.
     */
    fun startOrder(flag: Int) {
        val intent = Intent(activity, MyOrdersActivity::class.java)
        intent.putExtra(STR_FLAG, flag)
        startActivity(intent)
    }


    /**
     * Delivered on the main thread because refreshHttp touches views. All three handled values
     * trigger the same refresh, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if (ue == UserEnum.wechatBind) {
            refreshHttp()
        } else if (ue == UserEnum.UserChange) {
            refreshHttp()

        } else if (ue == UserEnum.UpdataOrder) refreshHttp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because initData returns before registering when nobody is logged
        // in.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onInvisible() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Settings and the store-change page both use this request code, so an OK return from
        // either reloads the profile.
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) refreshHttp()
    }

    /**
     * Handles only the Int_ZREO tag and first stops both indicators. The identity then decides the
     * wallet entry and may ask for a new login. A reply saying store keeper while the local type
     * is not, or push hands while the local type is VIP, shows a dialog that clears the stored
     * user and restarts login. Profile fields and badges are filled afterwards.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            setDissProgress()
            swipefresh.isRefreshing = false
            // Replaces bean on every success, so click handlers read the latest reply.
            bean = gson.fromJson<MineVipBean.MainData>(result, MineVipBean.MainData::class.java)
            if (!TextUtils.isEmpty(bean.data.identity)) {
                if (bean.data.identity == ConstansTypeValue.TYPE_STORE_KEEPER) {
                    // For store keepers and push hands the wallet is hidden and its listener
                    // removed. Only the VIP branch attaches it.
                    this.tv_magic_balance.visibility = View.INVISIBLE
                    this.tv_magic_balance.setOnClickListener(null)
                    if (!ConstansTypeValue.isStoreKeeper()) {
                        val dilog = CustomBaseTost(activity!!)
                        dilog.setContent("您已升级为店主，请重新登录！")
                        dilog.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener {
                            override fun setNoOnclick() {
                                dilog.dismiss()
                                // The stored user info is cleared before the login flow starts
                                // again.
                                UserInfoHelper.instance().cleanUserInfo()
                                OneLoginUtil(activity!!).start(activity!!.applicationContext, UserType.LOGIN, HashMap())
                            }
                        })
                        dilog.setNo("立即登录")
                        dilog.show()
                    }
                } else if (bean.data.identity == ConstansTypeValue.TYPE_PUSH_HANDS) {
                    this.tv_magic_balance.visibility = View.INVISIBLE
                    this.tv_magic_balance.setOnClickListener(null)
                    // This text does not last: the is_push_show check below runs after every
                    // identity branch and sets the text again.
                    this.tv_push_hand.text = "立即邀请"
                    if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_VIP) {
                        val dilog = CustomBaseTost(activity!!)
                        dilog.setContent("您已升级为推手，请重新登录！")
                        dilog.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener {
                            override fun setNoOnclick() {
                                dilog.dismiss()
                                UserInfoHelper.instance().cleanUserInfo()
                                OneLoginUtil(activity!!).start(activity!!.applicationContext, UserType.LOGIN, HashMap())
                            }
                        })
                        dilog.setNo("立即登录")
                        dilog.show()
                    }
                } else if (bean.data.identity == ConstansTypeValue.TYPE_VIP) {
                    this.tv_magic_balance.visibility = View.VISIBLE
                    this.tv_magic_balance.setOnClickListener(this)
                    this.tv_push_hand.text = "成为推手"
                }
            }
            // Runs for every reply whatever the identity: a value of 1 gives "成为推手" and any other
            // value gives "立即邀请", so this line decides the final text.
            if (bean.data.is_push_show == 1) tv_push_hand.text = "成为推手" else tv_push_hand.text = "立即邀请"
            chatId = bean.data.chat_id
            // Empty fields leave the previous text in place. A non-empty name and avatar are also
            // saved to UserInfoHelper.
            if (!TextUtils.isEmpty(bean.data.user_name)) {
                tv_userneame.text = bean.data.user_name
                UserInfoHelper.instance().username = bean.data.user_name
            }
            if (!TextUtils.isEmpty(bean.data.mobile_phone)) {
                tv_content.text = bean.data.mobile_phone
            }
            if (!TextUtils.isEmpty(bean.data.headimg)) {
                EasyGlide.loadCircleImage(activity!!, bean.data.headimg, iv_user, R.mipmap.head_default)
                UserInfoHelper.instance().headImage = bean.data.headimg
            }

            //待付款数
            if (!TextUtils.isEmpty(bean.data.await_pay_num)) {
                // Integer.parseInt throws NumberFormatException for any non-numeric text,
                // including surrounding spaces. Only an empty or null string is guarded. A count
                // of INT_TEN or more is shown as "9+". Any other count is shown as received.
                if (Integer.parseInt(bean.data.await_pay_num) >= Int_TEN) {
                    mine_waitPayNumTv.text = "9+"
                } else {
                    mine_waitPayNumTv.text = bean.data.await_pay_num
                }
                // The text is set even for a zero count, but this check then hides the badge. For
                // example, "0" stays hidden and "3" shows "3".
                if (Integer.parseInt(bean.data.await_pay_num) > Int_ZREO) {
                    mine_waitPayNumTv.visibility = View.VISIBLE
                } else {
                    mine_waitPayNumTv.visibility = View.GONE
                }
            } else {
                mine_waitPayNumTv.visibility = View.GONE
            }
            //待发货数
            if (!TextUtils.isEmpty(bean.data.await_ship_num)) {
                // Same rule as the payment badge: parse, show "9+" at Int_TEN or more, and show
                // the badge only above Int_ZREO.
                if (Integer.parseInt(bean.data.await_ship_num) >= Int_TEN) {
                    mine_waitFaNumTv.text = "9+"
                } else {
                    mine_waitFaNumTv.text = bean.data.await_ship_num
                }
                if (Integer.parseInt(bean.data.await_ship_num) > Int_ZREO) {
                    mine_waitFaNumTv.visibility = View.VISIBLE
                } else {
                    mine_waitFaNumTv.visibility = View.GONE
                }
            } else {
                mine_waitFaNumTv.visibility = View.GONE
            }
            //待收货数
            if (!TextUtils.isEmpty(bean.data.shipped_num)) {
                // Same rule again, applied to items awaiting receipt.
                if (Integer.parseInt(bean.data.shipped_num) >= Int_TEN) {
                    mine_waitShouNumTv.text = "9+"
                } else {
                    mine_waitShouNumTv.text = bean.data.shipped_num
                }
                if (Integer.parseInt(bean.data.shipped_num) > Int_ZREO) {
                    mine_waitShouNumTv.visibility = View.VISIBLE
                } else {
                    mine_waitShouNumTv.visibility = View.GONE
                }
            } else {
                mine_waitShouNumTv.visibility = View.GONE
            }

            //消息
            if (bean.data.unread_news > Int_ZREO) {
                mine_msgNumTv.visibility = View.VISIBLE
                mine_msgNumTv.text = bean.data.unread_news.toString()
            } else {
                mine_msgNumTv.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(bean.data.back_order_num)) {
                // Unlike the other badges, zero is detected by comparing the text with Int_ZREO as
                // a string. Only text exactly matching that string is hidden; any other non-empty
                // text is parsed and shown.
                if (!bean.data.back_order_num.equals(Int_ZREO.toString())) {
                    if (Integer.parseInt(bean.data.back_order_num) >= Int_TEN) {
                        mine_sale.text = "9+"
                    } else {
                        mine_sale.text = bean.data.back_order_num
                    }
                    mine_sale.visibility = View.VISIBLE
                } else {
                    mine_sale.visibility = View.GONE
                }
            } else {
                mine_sale.visibility = View.GONE
            }


        }

    }

    /**
     * Only the progress and refresh indicators are dismissed. The views and bean keep the values
     * from the last successful response.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        swipefresh.isRefreshing = false
    }


}

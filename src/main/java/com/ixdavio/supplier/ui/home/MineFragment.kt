/*
 * Builds the user's "mine" page: profile, order-count badges, coupon and tebi counts, unread
 * messages, balance, push-hand entry and invite shop, and sends taps on those rows to other
 * activities. initData binds views through init(), which returns true for a logged-out user so
 * that no presenter, EventBus registration or request is set up. For a logged-in user it creates
 * MinePresenter and calls setHttp, and the reply comes back through onMsgResult or onFail.
 * onMsgResult parses the JSON into bean and refreshes every widget from it. The page reloads on
 * swipe-to-refresh, on three UserEnum events, on an OK result for request code Int_ZREO, and from
 * initView once presenter exists.
 */
package com.ixdavio.supplier.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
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
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.helperUtils.QiYuHelper
import com.ixdavio.supplier.utils.view.viewutil.CustomBaseTost
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnItemFailView

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ConstantStringValue so its STR_ and Int_ constants can be used unqualified, and
 * IReturnItemFailView to receive presenter replies. Every setOnClickListener(this) in init() makes
 * this fragment the listener, so each registered view id is handled in onClick.
 */
class MineFragment : BaseLazyFragment(), ConstantStringValue, IReturnItemFailView {

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * All view fields stay null until init() binds them. userHead, tv_userneame and tv_content are
     * bound only on the logged-in branch, so onMsgResult and the mine_inviteLinear click depend on
     * init() having returned false.
     */
    var mine_sale: TextView? = null
    var shop_sale: LinearLayout? = null
    var swipefresh: SwipeRefreshLayout? = null
    var view_appbar: TextView? = null
    var mine_inviteLinear: LinearLayout? = null
    var mine_inviteShopTv: TextView? = null
    var tv_line: TextView? = null

    var mine_msgNumTv: TextView? = null

    var layout_nodata: LinearLayout? = null
    var mine_scrollView: NestedScrollView? = null

    var userHead: ImageView? = null
    var tv_userneame: TextView? = null
    var tv_content: TextView? = null
    var mine_couponTv: TextView? = null
    var mine_tebiTv: TextView? = null
    var mine_waitPayNumTv: TextView? = null
    var mine_waitFaNumTv: TextView? = null
    var mine_waitShouNumTv: TextView? = null
    /**
     * Assigned only on the logged-in branch of init().
     */
    lateinit var qiyuHelper: QiYuHelper
    /**
     * Empty until the first successful reply, then overwritten from chat_id on every refresh.
     */
    var chatId: String = ""


    /**
     * Created only in initData, and only after init() reports a logged-in user. setHttp
     * dereferences it with !!, which is why initView checks it first.
     */
    var presenter: MinePresenter? = null
    override fun onInvisible() {
    }

    /**
     * Any failed request, whatever its item code, stops the refresh spinner and the progress shown
     * by initData, so a later pull can start again. The widgets keep the values from the last
     * successful reply.
     */
    override fun onFail(item: Int, result: String) {
        swipefresh!!.isRefreshing = false
        setDissProgress()

    }

    /**
     * Holds the last parsed reply. The push-hand and balance clicks test isInitialized because a
     * tap can arrive before the first reply.
     */
    lateinit var bean: MineVipBean.MainData

    /**
     * Only replies tagged Int_ZREO are handled, which is the code setHttp sends. Replies with
     * other item codes are ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            setDissProgress()
            swipefresh!!.isRefreshing = false
            // Replaces bean on every refresh. A malformed body throws here, after the spinner and
            // progress have already been cleared.
            bean = gson.fromJson(result, MineVipBean.MainData::class.java)
            // identity sets the balance row and compares the server's role with the role cached in
            // ConstansTypeValue. An empty identity skips the whole block and leaves the balance
            // row as it was.
            if (!StringUtils.isEmpty(bean.data.identity)) {
                if (bean.data.identity == ConstansTypeValue.TYPE_STORE_KEEPER) {
                    requireView().findViewById<LinearLayout>(R.id.layout_my_balance).visibility = View.GONE
                    // The server reports a store keeper. If the cached role is also store keeper,
                    // the icon is hidden. Otherwise a dialog says the user was upgraded to shop
                    // owner and must log in again.
                    if (ConstansTypeValue.isStoreKeeper()) {
                        requireView().findViewById<ImageView>(R.id.img_push_hand).visibility = View.GONE
                    }else{
                        // The dialog has only the "no" button, labelled "立即登录". Its handler
                        // dismisses the dialog, clears the stored user info and starts OneLogin
                        // with an empty parameter map.
                        val dilog = CustomBaseTost(activity!!)
                        dilog.setContent("您已升级为店主，请重新登录！")
                        dilog.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener {
                            override fun setNoOnclick() {
                                dilog.dismiss()
                                UserInfoHelper.instance().cleanUserInfo()
                                //用户未登录状态跳转至登录页面
                                val oneloginUtil =  OneLoginUtil(activity!!)
                                oneloginUtil.start(activity!!.applicationContext, UserType.LOGIN,HashMap<String, String>())

                            }
                        })
                        dilog.setNo("立即登录")
                        dilog.show()
                    }
                } else if (bean.data.identity == ConstansTypeValue.TYPE_PUSH_HANDS) {
                    requireView().findViewById<LinearLayout>(R.id.layout_my_balance).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_push_hand).visibility = View.VISIBLE
                    // Only a user cached as TYPE_VIP is asked to log in again. A push-hand
                    // identity cached as any other role just shows the icon.
                    if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_VIP) {
                        val dilog = CustomBaseTost(activity!!)
                        dilog.setContent("您已升级为推手，请重新登录！")
                        dilog.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener {
                            override fun setNoOnclick() {
                                dilog.dismiss()
                                UserInfoHelper.instance().cleanUserInfo()
                                //用户未登录状态跳转至登录页面
                                val oneloginUtil =  OneLoginUtil(activity!!)
                                oneloginUtil.start(activity!!.applicationContext, UserType.LOGIN,HashMap<String, String>())

                            }
                        })
                        dilog.setNo("立即登录")
                        dilog.show()
                    }
                } else if (bean.data.identity == ConstansTypeValue.TYPE_VIP) {
                    // A VIP sees the balance row, filled with user_money as sent.
                    requireView().findViewById<LinearLayout>(R.id.layout_my_balance).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_push_hand).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_money).text = bean.data.user_money
                }
            }

            // is_push_show is checked after the identity branches for every reply, so it alone
            // decides the push-hand icon's final visibility. The identity branches only have a
            // lasting effect on the balance row.
            if (bean.data.is_push_show == 1) {
                requireView().findViewById<ImageView>(R.id.img_push_hand).visibility = View.VISIBLE
            }else{
                requireView().findViewById<ImageView>(R.id.img_push_hand).visibility = View.GONE
            }


            chatId = bean.data.chat_id
            // Name, phone and avatar are written only when non-empty, so an empty field leaves the
            // previous value on screen. The name and avatar are also cached in UserInfoHelper.
            if (!StringUtils.isEmpty(bean.data.user_name)) {
                tv_userneame!!.text = bean.data.user_name!!
                //存储用户信息;
                val userHelper = UserInfoHelper.instance()
                userHelper.username = bean.data.user_name!!
            }

            if (!StringUtils.isEmpty(bean.data.mobile_phone)) {
                tv_content!!.text = bean.data.mobile_phone!!
            }

            if (!StringUtils.isEmpty(bean.data.headimg)) {
                EasyGlide.loadCircleImage(activity!!, bean.data.headimg!!, userHead!!, R.mipmap.head_default)
                //保存头像;
                val userHelper = UserInfoHelper.instance()
                userHelper.headImage = bean.data.headimg!!
            }

            // The three order badges follow the same rule. An empty count hides the badge.
            // Otherwise the text is capped at "9+" and, in a separate test, the badge is shown
            // only when the parsed count is above Int_ZREO. For example, a count equal to Int_ZREO
            // still has its text written but stays hidden.
            if (!StringUtils.isEmpty(bean.data.await_pay_num)) {
                // toInt() throws NumberFormatException if the count is not an integer string.
                // Counts of int_TEN or more are shown as "9+", and smaller counts are shown as sent.
                if (bean.data.await_pay_num!!.toInt() >= Int_TEN) {
                    mine_waitPayNumTv!!.text = "9+"
                } else {
                    mine_waitPayNumTv!!.text = bean.data.await_pay_num
                }

                if (bean.data.await_pay_num!!.toInt() > Int_ZREO) {
                    mine_waitPayNumTv!!.visibility = View.VISIBLE
                } else {
                    mine_waitPayNumTv!!.visibility = View.GONE
                }
            } else {
                mine_waitPayNumTv!!.visibility = View.GONE
            }


            // Same rule for the awaiting-shipment count, shown on mine_waitFaNumTv.
            if (!StringUtils.isEmpty(bean.data.await_ship_num)) {
                if (bean.data.await_ship_num!!.toInt() >= Int_TEN) {
                    mine_waitFaNumTv!!.text = "9+"
                } else {
                    mine_waitFaNumTv!!.text = bean.data.await_ship_num
                }

                if (bean.data.await_ship_num!!.toInt() > Int_ZREO) {
                    mine_waitFaNumTv!!.visibility = View.VISIBLE
                } else {
                    mine_waitFaNumTv!!.visibility = View.GONE
                }
            } else {
                mine_waitFaNumTv!!.visibility = View.GONE
            }

            // shipped_num feeds mine_waitShouNumTv, the badge on the shop_waitShouId row. It uses
            // the same cap and visibility rule.
            if (!StringUtils.isEmpty(bean.data.shipped_num)) {
                if (bean.data.shipped_num!!.toInt() >= Int_TEN) {
                    mine_waitShouNumTv!!.text = "9+"
                } else {
                    mine_waitShouNumTv!!.text = bean.data.shipped_num
                }

                if (bean.data.shipped_num!!.toInt() > Int_ZREO) {
                    mine_waitShouNumTv!!.visibility = View.VISIBLE
                } else {
                    mine_waitShouNumTv!!.visibility = View.GONE
                }
            } else {
                mine_waitShouNumTv!!.visibility = View.GONE
            }

            // The tebi count has no cap: the full text plus "张" is shown. Like the order counts,
            // it is parsed with toInt() for the visibility test.
            if (!StringUtils.isEmpty(bean.data.tb_nub)) {
                mine_tebiTv!!.text = bean.data.tb_nub + "张"

                if (bean.data.tb_nub!!.toInt() > Int_ZREO) {
                    mine_tebiTv!!.visibility = View.VISIBLE
                } else {
                    mine_tebiTv!!.visibility = View.GONE
                }
            } else {
                mine_tebiTv!!.visibility = View.GONE
            }


            // bonus_nub and unread_news are already numbers, so they are compared directly without
            // parsing. Neither is capped.
            if (bean.data.bonus_nub > Int_ZREO) {
                mine_couponTv!!.text = bean.data.bonus_nub.toString() + "张"
                mine_couponTv!!.visibility = View.VISIBLE
            } else {
                mine_couponTv!!.visibility = View.GONE
            }


            if (bean.data.unread_news > Int_ZREO) {
                //更改红点数量;
                mine_msgNumTv!!.visibility = View.VISIBLE
                mine_msgNumTv!!.text = bean.data.unread_news.toString() + ""
            } else {
                mine_msgNumTv!!.visibility = View.GONE
            }



            // The after-sale count is first compared as text with Int_ZREO.toString(), not parsed.
            // Any other non-empty text is shown, with toInt() used only for the "9+" cap.
            if (!StringUtils.isEmpty(bean.data.back_order_num)) {
                if (bean.data.back_order_num != Int_ZREO.toString()) {
                    if (bean.data.back_order_num!!.toInt() >= Int_TEN) {
                        mine_sale!!.text = "9+"
                    } else {
                        mine_sale!!.text = bean.data.back_order_num
                    }
                    mine_sale!!.visibility = View.VISIBLE
                } else {
                    mine_sale!!.visibility = View.GONE
                }
            } else {
                mine_sale!!.visibility = View.GONE
            }
            // An empty invite shop name leaves the previous text in place.
            if (!StringUtils.isEmpty(bean.data.invite_shop_name)) {
                mine_inviteShopTv!!.text = bean.data.invite_shop_name
            }
        }
    }

    /**
     * Does nothing while presenter is null, that is, until initData has created it for a logged-in
     * user.
     */
    override fun initView() {
        if (presenter != null) {
            setHttp()
        }
    }

    /**
     * view_appbar is looked up here and again in init(). When init() returns true, the refresh
     * listener, EventBus registration, presenter and first request are all skipped, and the login
     * prompt stays on screen.
     */
    override fun initData() {
        view_appbar = mRootView!!.findViewById(R.id.view_appbar)
        if (init()) return
        swipefresh!!.setOnRefreshListener { setHttp() }
        EventBus.getDefault().register(this)
        presenter = MinePresenter(this, activity!!)
        // The progress shown here is cleared by onMsgResult or onFail when the reply arrives.
        setShowProgress()
        setHttp()

    }

    /**
     * Every reload sends the same request, STR_ACT set to STR_VIP_MINE, tagged Int_ZREO so that
     * onMsgResult accepts the reply. It needs a presenter and an attached activity.
     */
    fun setHttp() {
        val map = HashMap<String, String>()
        map[STR_ACT] = STR_VIP_MINE
        presenter!!.doHttp(activity!!, map, Int_ZREO)

    }

    /**
     * Binds views and registers clicks, and returns false for a logged-in user and true otherwise.
     * Rows bound only in the logged-in branch get no listener when the user is logged out, so
     * their ids never reach onClick.
     */
    fun init(): Boolean {
        mine_sale = mRootView!!.findViewById(R.id.mine_sale)
        shop_sale = mRootView!!.findViewById(R.id.shop_sale)
        mine_inviteShopTv = mRootView!!.findViewById(R.id.mine_inviteShopTv)
        mine_inviteLinear = mRootView!!.findViewById(R.id.mine_inviteLinear)
        tv_line = mRootView!!.findViewById(R.id.tv_line)
        swipefresh = mRootView!!.findViewById(R.id.swipefresh)
        view_appbar = mRootView!!.findViewById(R.id.view_appbar)
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        mine_msgNumTv = mRootView!!.findViewById(R.id.mine_msgNumTv)
        mine_couponTv = mRootView!!.findViewById(R.id.mine_couponTv)
        mine_tebiTv = mRootView!!.findViewById(R.id.mine_tebiTv)
        mine_waitPayNumTv = mRootView!!.findViewById(R.id.mine_waitPayNumTv)

        mine_waitFaNumTv = mRootView!!.findViewById(R.id.mine_waitFaNumTv)
        mine_waitShouNumTv = mRootView!!.findViewById(R.id.mine_waitShouNumTv)
        layout_nodata = mRootView!!.findViewById(R.id.mine_unLogin_linearId)
        // Taps on the login prompt go to the mine_unLogin_linearId case, which starts OneLogin.
        layout_nodata!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_push_hand).setOnClickListener(this)
        shop_sale!!.setOnClickListener(this)
        mine_scrollView = mRootView!!.findViewById(R.id.mine_scrollView)
        // Enabled for both paths here. The logged-in branch returns before the line that disables
        // it again for logged-out users.
        swipefresh!!.isEnabled = true
        // Needs view_appbar, which is bound a few lines above.
        setStateBar()
        requireView().findViewById<RelativeLayout>(R.id.mine_msgId).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mine_settingId).setOnClickListener(this)
        /* 是否登录：未登录显示登录入口，已登录显示用户头像、昵称和各个数量 */
        if (UserInfoHelper.instance().isLogin()) {
            layout_nodata!!.visibility = View.GONE
            mine_scrollView!!.visibility = View.VISIBLE
            // The invite-shop row and its divider tv_line are shown only when the cached role is
            // not store keeper.
            if (!ConstansTypeValue.isStoreKeeper()) {
                mine_inviteLinear!!.visibility = View.VISIBLE
                tv_line!!.visibility = View.VISIBLE
            } else {
                mine_inviteLinear!!.visibility = View.GONE
                tv_line!!.visibility = View.GONE
            }

            userHead = mRootView!!.findViewById(R.id.userhead)
            tv_userneame = mRootView!!.findViewById(R.id.userNameTv)
            tv_content = mRootView!!.findViewById(R.id.userNameContent)
            qiyuHelper = QiYuHelper(activity!!)
            requireView().findViewById<LinearLayout>(R.id.shop_myOrderId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.shop_waitPayId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.shop_waitFaId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.shop_waitShouId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.layout_chat).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.shop_orderDoneId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.mine_tebiId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.mine_couponId).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(R.id.shop_addressId).setOnClickListener(this)
            mRootView!!.findViewById<LinearLayout>(R.id.invite_friend_layout).setOnClickListener(this)
            mRootView!!.findViewById<LinearLayout>(R.id.mine_my_balance).setOnClickListener(this)
            mRootView!!.findViewById<ImageView>(R.id.userhead).setOnClickListener(this)
            mRootView!!.findViewById<LinearLayout>(R.id.mine_new_chatId).setOnClickListener(this)
            mRootView!!.findViewById<LinearLayout>(R.id.mine_inviteLinear).setOnClickListener(this)
            return false
        } else {
            layout_nodata!!.visibility = View.VISIBLE
            mine_scrollView!!.visibility = View.GONE
        }
        // Logged out: pull-to-refresh is turned off, because no presenter will be created to serve
        // it.
        swipefresh!!.isEnabled = false


        return true
    }

    /**
     * Dispatches on the id of the tapped view. The view is dereferenced with !!.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {

            // Opens pushHandsUrl only after a reply has arrived; earlier taps do nothing.
            R.id.img_push_hand -> {
                if (this::bean.isInitialized) {
                    NoTitleHtmlActivity.startTitle(activity, bean.data.pushHandsUrl, "推手邀请页")
                }
            }

            R.id.mine_couponId -> {
                //优惠券
                startActivity(Intent(activity!!, CouponActivity::class.java))
            }
            R.id.mine_settingId -> {
                val intent = Intent(activity!!, SettingsActivity::class.java)
                // Started through the host activity with Int_ZREO, so Android delivers the result
                // to the activity's onActivityResult rather than to this fragment's.
                activity!!.startActivityForResult(intent, Int_ZREO)
            }
            R.id.mine_msgId -> {
                //消息中心
                if (UserInfoHelper.instance().isLogin()) {
                    // A logged-in user opens the message centre; otherwise OneLogin is started
                    // with the application context.
                    MessagesCenterActivity.startMessagesCenterActivity(activity as Context)
                } else {
                    val oneloginUtil =  OneLoginUtil(activity!!)
                    oneloginUtil.start(BaseApplication.context, UserType.LOGIN,HashMap<String, String>())
                }
            }
            R.id.mine_unLogin_linearId -> {
                val oneloginUtil =  OneLoginUtil(activity!!)
                oneloginUtil.start(activity!!.applicationContext, UserType.LOGIN,HashMap<String, String>())
            }
            R.id.shop_setId -> {
            }
            // Each order row opens MyOrdersActivity with its own STR_FLAG value, from Int_ZREO for
            // the first row to Int_FOUR for the last.
            R.id.shop_myOrderId -> startOrder(Int_ZREO)
            R.id.shop_waitPayId -> startOrder(Int_ONE)
            R.id.shop_waitFaId -> startOrder(Int_TWO)
            R.id.shop_waitShouId -> startOrder(Int_THREE)
            R.id.shop_orderDoneId -> startOrder(Int_FOUR)

            R.id.shop_sale -> {
                //进行售后;
                val intent = Intent(activity!!, CustomerServiceActivity::class.java)
                startActivity(intent)
            }
            R.id.shop_addressId -> {
                startActivity(Intent(activity!!, AddressManagerActivity::class.java))
            }
            R.id.mine_tebiId -> startActivity(Intent(activity!!, TebiListActivity::class.java))
            R.id.layout_chat -> {
                bean.data
            }

            R.id.userhead -> {
                if (activity != null) {
                    activity!!.startActivity(Intent(activity!!, MineMessageActivity::class.java))
                } else {
                    throw NullPointerException()
                }
            }
            // Passes the current user_money under STR_PRICE and Int_ONE under STR_SHOPORSUPPLIER.
            // It uses request code Int_TEN through the activity, and does nothing before the first
            // reply.
            R.id.mine_my_balance -> {
                var intent: Intent
                if (this::bean.isInitialized) {
                    val mContext = mContext
                    intent = Intent(mContext, CurrentBalanceActivity::class.java)
                    intent.putExtra(STR_PRICE, bean.data.user_money)
                    intent.putExtra(STR_SHOPORSUPPLIER, Int_ONE)
                    activity!!.startActivityForResult(intent, Int_TEN)
                }
            }
            R.id.mine_new_chatId -> {
                activity!!.startActivity(Intent(activity, MineMessageActivity::class.java))
            }

            R.id.invite_friend_layout -> {
                val intent = Intent(mContext, RealNameListActivity::class.java)
                startActivity(intent)
            }
            // Started from the fragment itself with Int_ZREO, so an OK result reaches
            // onActivityResult below and reloads the page. The name passed is the one currently
            // shown.
            R.id.mine_inviteLinear -> {
                val intent = Intent(activity!!, ChangeInvitationShopActivity::class.java)
                intent.putExtra(STR_NAME, tv_userneame!!.text.toString())
                startActivityForResult(intent, Int_ZREO)
            }
            else -> {
            }
        }
    }

    /**
     * flag is handed unchanged to MyOrdersActivity under STR_FLAG.
     */
    fun startOrder(flag: Int) {
        val intent = Intent(activity!!, MyOrdersActivity::class.java)
        intent.putExtra(STR_FLAG, flag)
        startActivity(intent)
    }

    //注册事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        // Three events, wechatBind, UserChange and UpdataOrder, each reload the page on the main
        // thread; other values are ignored. Events arrive only if initData registered, which
        // happens only when a presenter exists.
        if (ue == UserEnum.wechatBind) {
            setHttp()
        } else if (ue == UserEnum.UserChange) {
            setHttp()
        } else if (ue == UserEnum.UpdataOrder) {
            setHttp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check is needed because the logged-out path in initData never
        // registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sets view_appbar's height to the system status bar height, looked up by the framework dimen
     * name status_bar_height. The fallback of 60 pixels is used when the lookup returns 0.
     */
    fun setStateBar() {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight1 = 60
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = resources.getDimensionPixelSize(resourceId)
        }
        val layoutParams = view_appbar!!.layoutParams
        layoutParams.height = statusBarHeight1
        view_appbar!!.layoutParams = layoutParams
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code Int_ZREO with RESULT_OK reloads the page. That code reaches this
        // fragment from the invite-shop row, which is started from the fragment itself.
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            setHttp()
        }
    }

}

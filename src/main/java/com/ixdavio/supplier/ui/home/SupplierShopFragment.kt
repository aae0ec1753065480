/*
 * Drives the supplier home screen. onViewCreated wires the click listeners, shows a first-run
 * guide overlay, registers on EventBus and requests the supplier index endpoint with request code
 * Int_ZREO. The reply comes back through onMsgResult, which parses it into
 * SupplierShopBean.MainData, fills the avatar, finance and order-count views, and caches
 * user_money, back_order_url and freigh_template for later clicks. Pull-to-refresh and a
 * UserEnum.ShopChange event both repeat the same request, and onFail only stops the progress and
 * refresh indicators. presenter is assigned near the end of onViewCreated, after EventBus
 * registration, and every later request goes through it.
 */
package com.ixdavio.supplier.ui.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenteno.easyglide.transformation.CircleTransform
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SupplierShopBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.coupon.PublishCouponListActivity
import com.ixdavio.supplier.ui.live.activity.CreateLiveRoomActivity
import com.ixdavio.supplier.ui.live.activity.LiveInfoCardListActivity
import com.ixdavio.supplier.ui.live.activity.PlayerListActivity
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.ui.supplier.activity.FreeShippingActivity
import com.ixdavio.supplier.ui.supplier.activity.GoodsFareActivity
import com.ixdavio.supplier.ui.supplier.activity.IssuingBayActivity
import com.ixdavio.supplier.ui.supplier.activity.LiveShopActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.ui.supplier.activity.RecordSupplierShopActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierAdressListActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderActivity
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.widget.AnchorPoint
import com.ixdavio.supplier.utils.widget.SupplierGuideView
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierShopFragment : BaseLazyFragment(), IReturnHttpListener {
    /**
     * lateinit, assigned in onViewCreated; the refresh listener and event() call it, so reaching
     * them before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: APINewPresenter

    /**
     * Looked up in onViewCreated; its anchor points are set only after the first layout pass, in
     * the post block.
     */
    var v_guide_supplier: SupplierGuideView? = null

    /**
     * Overwritten with sup_finance.user_money on each successful index response; it stays "0.0"
     * until then.
     */
    var user_money = "0.0"  //用户钱包余额
    /**
     * Read by the after-sale click; while it is empty that click does nothing.
     */
    var back_order_url = ""  //售后维权的展示连接
    /**
     * Updated only when the response carries sup_tool; a blank template is stored as "".
     */
    var freigh_template = "" //有没有运费模板

    /**
     * Backed by a shared preference under SP_SUPPLIER_GUIDE with default ""; an empty value makes
     * onViewCreated show the guide overlay. This class only reads it.
     */
    private var isAlreadyGuide: String by mPreferenceDelegates.preference(BaseApplication.context, SP_SUPPLIER_GUIDE, "")

    override fun getMContentLayoutResoureId() = R.layout.activity_supplier_shop

    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Only request code Int_ZREO is handled; results for other codes are ignored. If the
     * fragment's view is already gone, only the progress dialog is dismissed.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            if (view == null) {
                setDissProgress()
                return
            }
            var swreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)
            swreshLayout.setRefreshing(false)
            setDissProgress()
            // When data is null the views keep their previous values, but the progress and refresh
            // indicators have already been stopped.
            var mainData = gson.fromJson(result, SupplierShopBean.MainData::class.java)
            if (mainData.data != null) {
                var data = mainData.data

                user_money = data!!.sup_finance.user_money

                // Avatar is cropped to a circle, with head_default used both while loading and on
                // error.
                var options = RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .transform(CircleTransform(context))
                        .placeholder(R.mipmap.head_default)
                        .error(R.mipmap.head_default)
                Glide.with(this).load(data.sup_info.header_img).apply(options).into(view!!.findViewById<ImageView>(R.id.iv_user_head))

                var tv_user_name = view!!.findViewById<TextView>(R.id.tv_user_name)
                tv_user_name.setText(data.sup_info.user_name)

                var tv_bond_price = view!!.findViewById<TextView>(R.id.tv_bond_price)
                // Prefixed with two spaces and suffixed with 元, e.g. bond_money 500 shows "
                // 500元".
                tv_bond_price.setText("  " + data.sup_finance.bond_money + "元")

                var tv_user_money = view!!.findViewById<TextView>(R.id.tv_user_money)
                tv_user_money.setText(data.sup_finance.user_money.toString())

                //未结算金额
                var tv_not_set_money = view!!.findViewById<TextView>(R.id.tv_not_set_money)
                tv_not_set_money.setText(data.sup_finance.not_set_money.toString())

                //店铺订单数
                var tv_today_order_sum = view!!.findViewById<TextView>(R.id.tv_today_order_sum)
                tv_today_order_sum.setText(data.sup_finance.today_order_sum.toString())

                //店铺交易额
                var tv_today_order_money = view!!.findViewById<TextView>(R.id.tv_today_order_money)
                tv_today_order_money.setText(data.sup_finance.today_order_money.toString())

                // The account view shows the same user_money as tv_user_money.
                var tv_account_moeny = view!!.findViewById<TextView>(R.id.tv_account_moeny)
                tv_account_moeny.setText(data.sup_finance.user_money.toString())

                back_order_url = data.sup_order.back_order_url

                var tv_wait_pay_no = view!!.findViewById<TextView>(R.id.tv_wait_pay_no)
                // Each order badge goes through setNoTvInfo, so a zero count hides the badge
                // rather than showing 0.
                setNoTvInfo(tv_wait_pay_no, data.sup_order.await_pay_num)

                var tv_send_goods_no = view!!.findViewById<TextView>(R.id.tv_send_goods_no)
                setNoTvInfo(tv_send_goods_no, data.sup_order.await_ship_num)

                var tv_to_be_received_goods_no = view!!.findViewById<TextView>(R.id.tv_to_be_received_goods_no)
                setNoTvInfo(tv_to_be_received_goods_no, data.sup_order.shipped_num)

                var tv_after_sale = view!!.findViewById<TextView>(R.id.tv_after_sale)
                setNoTvInfo(tv_after_sale, data.sup_order.back_order_num)

                var sup_tool = data.sup_tool
                if (sup_tool != null) {
                    freigh_template = if (strUtils.isEmpty(sup_tool.freigh_template)) "" else sup_tool.freigh_template
                }

            }
        }
    }

    /**
     * Shows noStr only when it parses to a value above Int_ZREO, e.g. "3" shows "3". "0" or an
     * empty string sets INVISIBLE, which keeps the layout space and leaves the old text in place.
     * A non-numeric string makes toInt throw NumberFormatException.
     */
    fun setNoTvInfo(tvView: TextView, noStr: String) {
        if (!strUtils.isEmpty(noStr)) {
            if (noStr.toInt() > Int_ZREO) {
                tvView.setText(noStr)
                tvView.setVisibility(View.VISIBLE)
            } else {
                tvView.setVisibility(View.INVISIBLE)
            }
        } else {
            tvView.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Uses safe calls because a failure can arrive after the view is destroyed; the data already
     * shown is left unchanged.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        var swreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipefresh)
        swreshLayout?.setRefreshing(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        v_guide_supplier = view.findViewById(R.id.v_guide_supplier)
        // The overlay stays visible until the preference holds any non-empty value.
        if (TextUtils.isEmpty(isAlreadyGuide)) {
            v_guide_supplier!!.visibility = View.VISIBLE
        } else {
            v_guide_supplier!!.visibility = View.GONE
        }
        // The guard stops a double registration when the view is recreated on the same fragment
        // instance, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        var tv_coupon_list = view.findViewById<TextView>(R.id.tv_coupon_list)
        tv_coupon_list.setOnClickListener(this)
        var tv_to_withdraw_cash = view.findViewById<TextView>(R.id.tv_to_withdraw_cash)
        tv_to_withdraw_cash.setOnClickListener(this)
        var tv_more_order = view.findViewById<TextView>(R.id.tv_more_order)
        tv_more_order.setOnClickListener(this)

        var relayout_wait_pay = view.findViewById<RelativeLayout>(R.id.relayout_wait_pay)
        relayout_wait_pay.setOnClickListener(this)
        var relayout_to_be_received_goods = view.findViewById<RelativeLayout>(R.id.relayout_to_be_received_goods)
        relayout_to_be_received_goods.setOnClickListener(this)
        var relayout_send_goods = view.findViewById<RelativeLayout>(R.id.relayout_send_goods)
        relayout_send_goods.setOnClickListener(this)
        var relayout_after_sale = view.findViewById<RelativeLayout>(R.id.relayout_after_sale)
        relayout_after_sale.setOnClickListener(this)

        var tv_shop_administration = view.findViewById<TextView>(R.id.tv_shop_administration)
        tv_shop_administration.setOnClickListener(this)

        var tv_price_administration = view.findViewById<TextView>(R.id.tv_price_administration)
        tv_price_administration.setOnClickListener(this)

        var tv_bank_adress = view.findViewById<TextView>(R.id.tv_bank_adress)
        tv_bank_adress.setOnClickListener(this)

        var tv_freight_template = view.findViewById<TextView>(R.id.tv_freight_template)
        tv_freight_template.setOnClickListener(this)

        var tv_start_live = view.findViewById<TextView>(R.id.tv_start_live)
        tv_start_live.setOnClickListener(this)

        var tv_my_forecast = view.findViewById<TextView>(R.id.tv_my_forecast)
        tv_my_forecast.setOnClickListener(this)

        var tv_my_live = view.findViewById<TextView>(R.id.tv_my_live)
        tv_my_live.setOnClickListener(this)

        var tv_card_info = view.findViewById<TextView>(R.id.tv_card_info)
        tv_card_info.setOnClickListener(this)

        var tv_user_change = view.findViewById<TextView>(R.id.tv_user_change)
        tv_user_change.setOnClickListener(this)

        var tv_free_shipping = view.findViewById<TextView>(R.id.tv_free_shipping)
        tv_free_shipping.setOnClickListener(this)

        var tv_goods_issuing_bay = view.findViewById<TextView>(R.id.tv_goods_issuing_bay)
        tv_goods_issuing_bay.setOnClickListener(this)

        var tv_account = view.findViewById<TextView>(R.id.tv_user_change)
        tv_account.setOnClickListener(this)
        var layout = view.findViewById<LinearLayout>(R.id.layout_user_change)
        // Top padding equals the status bar height so the header starts below the status bar.
        layout.setPadding(0, BaseApplication.status_bar_height, 0, 0)

        // The progress shown here is dismissed by onMsgResult or onFail.
        setShowProgress()
        presenter = APINewPresenter(this, this.activity!!)
        // Sends an empty parameter map; Int_ZREO is the code that onMsgResult matches.
        presenter.doHttp(this.activity!!, com.ixdavio.supplier.utils.tool.UrlUtil.URL_SUP_INDEX_INDEX, HashMap<String, String>(), Int_ZREO)

        var swreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipefresh)
        swreshLayout.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Repeats the initial request; the spinner is cleared by onMsgResult or onFail when the
        // reply arrives.
        swreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.doHttp(this@SupplierShopFragment.activity!!, com.ixdavio.supplier.utils.tool.UrlUtil.URL_SUP_INDEX_INDEX, HashMap<String, String>(), Int_ZREO)
            }
        })
        // Posting waits until the view has been laid out, so the widths, heights and screen
        // positions read by getAnchorPoint are real. The guide is anchored to the issuing-bay and
        // freight-template entries.
        tv_goods_issuing_bay.post {
            if (this@SupplierShopFragment.view!!.findViewById<TextView>(R.id.tv_goods_issuing_bay) == null) {
                return@post
            }
            v_guide_supplier!!.setAnchorPoint(getAnchorPoint(this@SupplierShopFragment.view!!.findViewById<TextView>(R.id.tv_goods_issuing_bay)),
                    getAnchorPoint(this@SupplierShopFragment.view!!.findViewById<TextView>(R.id.tv_freight_template)))
        }
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view. The order entries map to type codes: wait-pay Int_ONE,
        // to-ship Int_TWO, to-receive Int_THREE, and more-orders Int_ZREO.
        when (v!!.id) {
            R.id.relayout_wait_pay -> setIntoOrder(Int_ONE) //待付款
            R.id.relayout_to_be_received_goods -> setIntoOrder(Int_THREE) //待收货
            R.id.tv_more_order -> setIntoOrder(Int_ZREO) //更多订单
            R.id.relayout_send_goods -> setIntoOrder(Int_TWO) //待发货
            // Opens the after-sale web page only after a response has supplied back_order_url.
            R.id.relayout_after_sale -> if (!strUtils.isEmpty(back_order_url)) {
                var intent = Intent(activity, NoTitleHtmlActivity::class.java)
                intent.putExtra(STR_LINK, back_order_url)
                activity!!.startActivity(intent)
            }
            R.id.tv_shop_administration -> startActivity(Intent(activity, LiveShopActivity::class.java))
            //价格管理
            R.id.tv_price_administration -> startActivity(Intent(activity, RecordSupplierShopActivity::class.java))
            R.id.tv_bank_adress -> startActivity(Intent(activity, SupplierAdressListActivity::class.java))
            R.id.tv_freight_template -> GoodsFareActivity.start(activity!!)
            R.id.tv_start_live -> CreateLiveRoomActivity.statr(activity!!, true)
            // Forecast and live lists open the same activity, told apart only by the STR_VIDEOTYPE
            // string: Int_THREE for the forecast list, Int_ZREO for the live list.
            R.id.tv_my_forecast -> startActivity(Intent(activity, PlayerListActivity::class.java).putExtra(STR_VIDEOTYPE, Int_THREE.toString()))
            R.id.tv_my_live -> startActivity(Intent(activity, PlayerListActivity::class.java).putExtra(STR_VIDEOTYPE, Int_ZREO.toString()))
            // Casts the host to MainActivity, so hosting this fragment in any other activity
            // throws ClassCastException here.
            R.id.tv_user_change -> (activity as MainActivity).setChangSupplier(false)
            R.id.tv_card_info -> LiveInfoCardListActivity.start(activity!!)
            R.id.tv_coupon_list -> PublishCouponListActivity.start(activity!!)
            R.id.tv_to_withdraw_cash -> {
                var intent = Intent(activity, WithdrawActivity::class.java)
                // The amount comes from the text of tv_user_money rather than the user_money
                // field, so before the first response it is whatever the layout shows.
                intent.putExtra(STR_SHOPORSUPPLIER, Int_TWO)
                intent.putExtra(STR_PRICE, view!!.findViewById<TextView>(R.id.tv_user_money).text.toString())
                activity!!.startActivity(intent)
            }
            R.id.tv_free_shipping -> FreeShippingActivity.start(activity!!)
            R.id.tv_goods_issuing_bay -> IssuingBayActivity.start(activity!!)
        }
    }

    /**
     * Passes the order-type code as the STR_TYPE extra; the callers in onClick decide which code
     * is sent.
     */
    fun setIntoOrder(item: Int) {
        var intent = Intent(activity, SupplierOrderActivity::class.java)
        intent.putExtra(STR_TYPE, item)
        startActivity(intent)
    }

    override fun onInvisible() {
    }

    /**
     * Delivered on the main thread. Only ShopChange triggers a reload, and no progress dialog is
     * shown for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if (ue == UserEnum.ShopChange) {
            presenter.doHttp(this@SupplierShopFragment.activity!!, com.ixdavio.supplier.utils.tool.UrlUtil.URL_SUP_INDEX_INDEX, HashMap<String, String>(), Int_ZREO)
        }
    }

    /**
     * Unregistering here rather than in onDestroyView means events can arrive while the view is
     * gone; onMsgResult's view check covers that case.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    //获取控件的位置信息
    private fun getAnchorPoint(anchorView: View?): AnchorPoint {
        // getLocationOnScreen overwrites the window coordinates, so the anchor ends up in screen
        // coordinates.
        val location = IntArray(2)
        anchorView!!.getLocationInWindow(location)
        anchorView.getLocationOnScreen(location)
        val anchorPoint = AnchorPoint()
        // The anchor is the view's centre. For a view at (40, 900) sized 200×80 it is (140.0,
        // 940.0). The width and height halves use integer division, so a width of 201 adds 100.
        anchorPoint.anchorX = location[0] * 1.0f + anchorView.width / 2
        anchorPoint.anchorY = location[1] * 1.0f + anchorView.height / 2
        return anchorPoint
    }
}

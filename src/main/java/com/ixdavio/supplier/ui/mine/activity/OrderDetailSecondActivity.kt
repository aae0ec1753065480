/*
 * Shows one order's detail screen: it loads the order through OrderDetailPresenter and fills the
 * status header, goods list, amounts, address and logistics block. Every server reply comes back
 * through onMsgResult with the request code it was sent with. Int_ZREO loads details, Int_ONE
 * deletes the order, and Int_THREE runs the after-sale check. The parsed reply is kept in oderbean
 * and drives later clicks such as pay, logistics and chat. The reply is re-requested when a child
 * screen started with request code Int_ZREO returns RESULT_OK, or when an UpdataOrder event
 * arrives. An unpaid order also runs a countdown timer that is torn down in onDestroy.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OrderGoodsDetailAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.OrderDetailBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.OrderDetailPresenter
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.PayOrderActivity
import com.ixdavio.supplier.utils.tool.OrderStatusUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.helperUtils.QiYuHelper
import com.ixdavio.supplier.view.IClikSaleView
import com.ixdavio.supplier.view.IReturnItemView
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.text.ParseException
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's IReturnItemView, so each doHttp call here gets its reply in onMsgResult,
 * keyed by the request code passed to doHttp.
 */
class OrderDetailSecondActivity : BaseActivity(), IReturnItemView {

    /**
     * Holds at most one live timer: getOverTime cancels the old one before replacing it, and
     * onDestroy finishes and cancels it.
     */
    var countDownTimer: OrderDetailSecondActivity.MyCountDownTimer? = null

    var adapter: OrderGoodsDetailAdapter? = null
    var oderinfoPresenter: OrderDetailPresenter? = null
    /**
     * Read from the intent in initView and sent with every detail and delete request.
     */
    var orderId = ""
    /**
     * order_sn and whosBuyer change only when a reply carries a non-empty value, so an empty field
     * keeps the value from an earlier reply.
     */
    var order_sn = ""
    var whosBuyer = ""
    /**
     * Remembers the goods item picked in the Int_FIVE flow, because the Int_THREE reply that opens
     * the after-sale screen carries no item of its own.
     */
    var goods_id = ""
    var orderCode = ""
    /**
     * Comes from the intent and defaults to Int_ONE. When it equals Int_FIVE, an after-sale tap
     * first sends a server check through setTime instead of opening the screen directly.
     */
    var flag = Int_ONE
    /**
     * Cached from the latest reply and forwarded to the after-sale screen only when non-empty.
     */
    var shipping_status: String = ""
    var order_status: String = ""
    /**
     * Written only by showOrderViews.
     */
    var OrderTag: Int = 0

    /**
     * Intent flag handed to the adapter. When true, it also stops the unpaid countdown and keeps
     * the back button hidden.
     */
    var isType: Boolean = false

    /**
     * Latest parsed detail reply. It stays null until the first Int_ZREO reply arrives, so click
     * handlers test it before use.
     */
    var oderbean: OrderDetailBean.MainData? = null

    lateinit var qiyuHelper: QiYuHelper

    override fun getMContentLayoutResoureId() = R.layout.activity_order_detail

    /**
     * Registers with EventBus here; onDestroy unregisters it. flag and orderId must be read, and
     * the presenter created, before setRequest runs, because the request reads both.
     */
    override fun initView() {

        EventBus.getDefault().register(this)
        qiyuHelper = QiYuHelper(this)
        isType = intent.getBooleanExtra(STR_TYPE, false)
        findViewById<TextView>(R.id.titleBar_titleId).text = "订单详情"
        findViewById<RelativeLayout>(R.id.titleBar_rightImgRelativeId).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.titleBar_rightBtnId).setImageResource(R.mipmap.shop_servic)

        // The adapter is built before the list is wired and before any reply arrives, because
        // showViewData and setViewData call it with !!.
        adapter = OrderGoodsDetailAdapter(isType);

        findViewById<RecyclerView>(R.id.orderDetail_recyclerViewId)!!.layoutManager =
                LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.orderDetail_recyclerViewId)!!.isNestedScrollingEnabled =
                false
        findViewById<RecyclerView>(R.id.orderDetail_recyclerViewId)!!.adapter = adapter

        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        // orderId must be set before setRequest below, which puts it in the request map.
        orderId = intent.getStringExtra(STR_ORDER_ID)


        oderinfoPresenter = OrderDetailPresenter(this, this)
        setRequest()

        // A tap on a goods row opens that item's detail screen by goods_id.
        adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    i: Int
            ) {
                // Assumes every adapter row is an OrderDetailBean.Goods.
                val item = adapter.getItem(i) as OrderDetailBean.Goods
                val intent = Intent(this@OrderDetailSecondActivity, GoodsDetailInfoActivity::class.java);
                intent.putExtra(STR_GOODS_ID, item.goods_id);
                startActivity(intent);
            }
        }

        // The adapter reports after-sale taps here. Taps that arrive with isafterSale true are
        // ignored.
        adapter!!.setIM(object : IClikSaleView {
            override fun onClik(isafterSale: Boolean, item: OrderDetailBean.Goods) {
                if (!isafterSale) {
                    // In the Int_FIVE flow, the item is stored and the server check is sent.
                    // onMsgResult opens the after-sale screen when the Int_THREE reply returns.
                    if (flag == Int_FIVE) {
                        goods_id = item.goods_id
                        setTime()
                    } else {
                        val intent = Intent(
                                this@OrderDetailSecondActivity,
                                ApplyAfterSaleActivity::class.java
                        )
                        if (!StringUtils.isEmpty(shipping_status)) {
                            intent.putExtra(STR_SHIPPING_STATUS, shipping_status)
                        }
                        intent.putExtra(STR_GOODS_ID, item.goods_id)
                        intent.putExtra(STR_ORDER_ID, orderId)
                        intent.putExtra(STR_ORDER_SN, order_sn)
                        intent.putExtra(STR_WHOSBUYER, whosBuyer)
                        // Started with Int_ZREO so that onActivityResult reloads the detail when
                        // the after-sale screen returns RESULT_OK.
                        startActivityForResult(intent, Int_ZREO)
                    }
                }
            }

        })
    }

    /**
     * Routes presenter replies by request code. Int_ZREO parses and shows the detail, Int_ONE
     * reports a deletion, Int_THREE opens after-sale, and any other code is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {

        if (item == Int_ZREO) {
            // Replaces oderbean on every load, so click handlers always see the latest reply.
            oderbean = gson.fromJson(result, OrderDetailBean.MainData::class.java)
            showViewData(oderbean!!.data)
        } else if (item == Int_ONE) {
            ToastCommonUtils.showCommonToast(this, "删除成功")
            // Tells other subscribers to refresh their order data, then this screen closes.
            EventBus.getDefault().post(UserEnum.UpdataOrder)
            finish()
        } else if (item == Int_THREE) {
            val intent = Intent(this, ApplyAfterSaleActivity::class.java)
            if (!StringUtils.isEmpty(shipping_status)) {
                intent.putExtra(STR_SHIPPING_STATUS, shipping_status)
            }
            intent.putExtra(STR_GOODS_ID, goods_id)
            intent.putExtra(STR_ORDER_ID, orderId)
            intent.putExtra(STR_ORDER_SN, order_sn)
            intent.putExtra(STR_WHOSBUYER, whosBuyer)
            startActivityForResult(intent, Int_ZREO)
        }else{

        }
    }


    /**
     * v is force-unwrapped, so this must only receive non-null views.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_leftImgBtnRelativeId -> {
                finish()
            }
            // Copies orderCode, which showViewData sets from order_sn; before the first reply it
            // is still empty.
            R.id.orderDetail_copyBtn -> {
                val cmb =
                        getSystemService(Context.CLIPBOARD_SERVICE)
                                as ClipboardManager
                cmb.text = orderCode
                ToastCommonUtils.showCommonToast(this, "复制成功")
            }

            // After the user confirms, setDeletOrder sends an Int_ONE request. The screen closes
            // only when onMsgResult gets that reply, not here.
            R.id.itemOrder_centerBtnId -> {
                val dialog = CustomBaseDialog(this);
                dialog.setContent("确认取消订单吗?")
                dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                    override fun setYesOnclick() {
                        setDeletOrder();
                        dialog.dismiss()
                    }

                    override fun setNoOnclick() {
                        dialog.dismiss()
                    }

                })
                dialog.show()
            }
            // Payment opens only when the reply has both order_id and order_sn; otherwise the tap
            // does nothing. This screen closes after starting the pay screen.
            R.id.itemOrder_rightBtnId -> {
                if (oderbean != null && oderbean!!.data.orderList != null && !StringUtils.isEmpty(
                                oderbean!!.data.orderList!!.order_id
                        ) && !StringUtils.isEmpty(oderbean!!.data.orderList!!.order_sn)
                ) {
                    val intent = Intent(this, PayOrderActivity::class.java)
                    intent.putExtra(STR_ORDER_ID, oderbean!!.data.orderList!!.order_id)
                    intent.putExtra(STR_ORDER_SN, oderbean!!.data.orderList!!.order_sn)
                    startActivity(intent)
                    finish()
                }
            }
            // Uses request code Int_ZREO, so returning RESULT_OK from the address screen triggers
            // a reload.
            R.id.orderDetail_updateAddressBtn -> {
                val intent = Intent(this, AddressManagerActivity::class.java)
                intent.putExtra(STR_FLAG, Int_THREE)
                startActivityForResult(intent, Int_ZREO)
            }
            // A shipping_no_totle equal to Int_ZREO shows a toast, and one equal to Int_ONE opens
            // the single-parcel logistics screen. Every other case, including oderbean or wuliu
            // being null, opens the list screen.
            R.id.orderDetail_logisticeLinear -> {
                if (oderbean != null && oderbean!!.data.wuliu != null && oderbean!!.data.wuliu!!.shipping_no_totle == Int_ZREO) {
                    ToastCommonUtils.showCommonToast(this, "暂无物流信息")
                } else if (oderbean != null && oderbean!!.data.wuliu != null && oderbean!!.data.wuliu!!.shipping_no_totle == Int_ONE) {
                    val intent = Intent(this, LogisticsActivity::class.java)
                    intent.putExtra(STR_ORDER_ID, orderId)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, AdressListActivity::class.java)
                    intent.putExtra(STR_ORDER_ID, orderId)
                    startActivity(intent)
                }
            }
            // This literal view id is handled the same way as the copy button, putting orderCode
            // on the clipboard.
            2131297744 -> {
                //获取剪贴板管理器：
                val cmb =
                        getSystemService(Context.CLIPBOARD_SERVICE)
                                as ClipboardManager
                cmb.text = orderCode
                ToastCommonUtils.showCommonToast(this, "复制成功")
            }
            // Opens a one-to-one chat using the order's chat_id only when chat_type is not
            // ConstansTypeValue.TBB_CHAT_OFFICIAL. The whole data object is passed along as JSON.
            R.id.tv_contact_sup->{
                if (oderbean != null) {
                    val dataBean = oderbean!!.data
                    if (dataBean != null && oderbean!!.data!!.orderList!!.chat_type != ConstansTypeValue.TBB_CHAT_OFFICIAL) {
                        val chatInfo = ChatInfo()
                        chatInfo.setId(dataBean.orderList!!.chat_id)
                        chatInfo.setChatName(SERVICE_NAME)
                        chatInfo.setType(TIMConversationType.C2C)
                        TxChatUIActivity.startTxChatUIActivity(
                                this@OrderDetailSecondActivity,
                                2,
                                chatInfo,
                                gson.toJson(dataBean)
                        )
                    }
                }
            }
        }

    }


    /**
     * Caches the status fields and order code, picks which amount to show, and hands the rest to
     * showViewIncordingStatus. That call fills the status-specific views and, through setViewData,
     * the list, address and logistics.
     */
    private fun showViewData(orderData: OrderDetailBean.Data) {
        val dataBean = orderData!!.orderList
        if (dataBean != null) {
            order_status = dataBean!!.order_status
            shipping_status = dataBean!!.shipping_status
            orderCode = dataBean!!.order_sn
            // Only when pay, order and shipping status are all "0" is the order treated as unpaid.
            // Then the order amount is shown and the expiry countdown starts. Order status "2"
            // also shows the order amount, and every other combination shows the money already
            // paid.
            if (("0" == dataBean!!.pay_status && "0" == dataBean.order_status && "0" == dataBean.shipping_status)) {
                findViewById<TextView>(R.id.orderDetail_actuallyMoneyTv).text =
                        dataBean!!.formated_order_amount
                //获取订单过期时间
                if (!isType)
                    getOverTime(dataBean!!.formated_expire_time)
            } else if ("2" == dataBean.order_status) {
                findViewById<TextView>(R.id.orderDetail_actuallyMoneyTv).text =
                        dataBean!!.formated_order_amount
            } else {
                findViewById<TextView>(R.id.orderDetail_actuallyMoneyTv).text =
                        dataBean!!.formated_money_paid
            }

//            设置订单状态
            showViewIncordingStatus(
                    dataBean!!.pay_status,
                    dataBean!!.order_status,
                    dataBean!!.shipping_status,
                    orderData,
                    dataBean.if_back
            )

            if (!StringUtils.isEmpty(dataBean.formated_discount)) {
                findViewById<TextView>(R.id.orderDetail_activityTv).text =
                        dataBean.formated_discount
            }

            // Kept for the after-sale intent extras; the check leaves the previous value when the
            // reply is empty.
            if (!StringUtils.isEmpty(dataBean.order_sn)) {
                order_sn = dataBean.order_sn
            }

            if (!StringUtils.isEmpty(dataBean.whosbuyer)) {
                whosBuyer = dataBean.whosbuyer
            }

            if (!StringUtils.isEmpty(dataBean.formated_surplus)) {
                findViewById<TextView>(R.id.orderDetail_yuETv).text =
                        dataBean.formated_surplus
            }

            // Hides the remark row when postscript is empty or null, and otherwise shows it with a
            // fixed prefix.
            if (TextUtils.isEmpty(dataBean.postscript)) {
                findViewById<LinearLayout>(R.id.ll_user_tip).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_user_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_user_tip).text =
                        "订单备注：" + dataBean.postscript
            }
        }
    }


    /*设置订单状态*/
    private fun showViewIncordingStatus(
            pay_status: String,
            order_status: String,
            shipping_status: String,
            dataBean: OrderDetailBean.Data,
            if_back: String
    ) {

        // Whatever getOrderStatus returns is stored in constant_status_desc. The override below
        // runs during that call and updates the views as a side effect.
        dataBean.orderList!!.constant_status_desc = (object : OrderStatusUtil() {
            override fun getOrderStatus(status: ConstansTypeValue.ORDER_STATUS, orderDesc: String) {
                // Turns the status enum into its position in the six-element list. For example,
                // ORDER_DELIVER_ING is at position 2 and ORDER_CANCEL at position 5. A status
                // missing from the list gets Int_FOUR, so it shares the closed-order branch.
                getReturn1(listOf(ConstansTypeValue.ORDER_STATUS.ORDER_NO_PAY, ConstansTypeValue.ORDER_STATUS.ORDER_NO_DELIVER, ConstansTypeValue.ORDER_STATUS.ORDER_DELIVER_ING, ConstansTypeValue.ORDER_STATUS.ORDER_HAS_SUCCESS, ConstansTypeValue.ORDER_STATUS.ORDER_ERROR, ConstansTypeValue.ORDER_STATUS.ORDER_CANCEL).indexOf(status).let { if (it < 0) Int_FOUR else it }, orderDesc)
            }

            // Sets the title to the description, then picks the view setup for the status
            // position. The first two positions show logistics-free layouts with address only, and
            // the later ones also fill logistics.
            fun getReturn1(item: Int, type: String) {
                findViewById<TextView>(R.id.orderDetail_titleTv).text = type
                if (item == Int_ZREO) {
                    //                待付款
                    adapter!!.setShowBackview(false)
                    findViewById<TextView>(R.id.orderDetail_actuallyMoneyTitleTv).text =
                            "应付金额"
                    findViewById<LinearLayout>(R.id.orderDetail_logisticeLinear).visibility =
                            View.GONE
                    findViewById<View>(R.id.viewline).visibility = View.GONE
                    setViewData(dataBean, true, false)
                } else if (item == Int_ONE) {
//                未发货
                    findViewById<LinearLayout>(R.id.orderDetail_payTimeLinear).visibility = View.GONE
                    findViewById<TextView>(R.id.orderDetail_actuallyMoneyTitleTv).text =
                            "应付金额"
                    adapter!!.setShowBackview(false)
                    findViewById<LinearLayout>(R.id.orderDetail_logisticeLinear).visibility =
                            View.GONE
                    findViewById<View>(R.id.viewline).visibility =
                            View.GONE
                    setViewData(dataBean, true, false)
                } else if (item == Int_TWO) {
//                待收货
                    adapter!!.setShowBackview(true)
                    findViewById<LinearLayout>(R.id.orderDetail_logisticeLinear).visibility =
                            View.GONE
                    findViewById<View>(R.id.viewline).visibility =
                            View.GONE
                    // When if_back is "1", the back button is hidden and disabled, and its label
                    // and style are still set. Otherwise it is shown only when isType is false.
                    if ("1" == if_back) {
                        findViewById<RelativeLayout>(R.id.orderDetail_backBtn).visibility =
                                View.GONE
                        findViewById<RelativeLayout>(R.id.orderDetail_backBtn).isEnabled = false
                        findViewById<TextView>(R.id.orderDetail_backTv).text = "售后"
                        findViewById<TextView>(R.id.orderDetail_backTv)
                                .setTextColor(
                                        resources.getColor(R.color.mainColor)
                                )
                        findViewById<TextView>(R.id.orderDetail_backTv)
                                .setBackgroundResource(R.drawable.red_circle_hollow_bg)
                    } else if (!isType) {
                        findViewById<RelativeLayout>(R.id.orderDetail_backBtn).visibility =
                                View.VISIBLE

                    }
                    setViewData(dataBean, true, true)
                } else if (item == Int_THREE) {
//                已完成
                    adapter!!.setShowBackview(true)
                    setViewData(dataBean, true, true)
                } else if (item == Int_FOUR) {
                    //                交易关闭
                    adapter!!.setShowBackview(true)
                    setViewData(dataBean, true, true)
                } else if (item == Int_FIVE) {
//                    已取消
                    adapter!!.setShowBackview(true)
                    // The cancelled position reuses showOrderViews with type 104, which also
                    // records OrderTag and hides the back button.
                    showOrderViews(104, dataBean, if_back)
                }
            }
        }.getOrderStatus(
                dataBean.orderList!!.order_status,
                dataBean.orderList!!.shipping_status,
                dataBean.orderList!!.pay_status
        ))

    }


    /**
     * Sets OrderTag, hides the back button, then applies the layout for the type code. 101 and 105
     * show amount and address only, and 102 to 104 also fill logistics. A code outside 101 to 105
     * only gets the first two steps.
     */
    private fun showOrderViews(type: Int, dataBean: OrderDetailBean.Data, if_back: String) {

        OrderTag = type
        // Hidden first so that only branch 102 can make it visible again.
        findViewById<RelativeLayout>(R.id.orderDetail_backBtn).visibility = View.GONE
        when (type) {
            101 -> {
//                待付款
                findViewById<TextView>(R.id.orderDetail_actuallyMoneyTitleTv).text =
                        "应付金额"
                adapter!!.setShowBackview(false)
                findViewById<LinearLayout>(R.id.orderDetail_logisticeLinear).visibility =
                        View.GONE
                findViewById<View>(R.id.viewline).visibility = View.GONE
                setViewData(dataBean, true, false)
            }
            102 -> {
//                待收货
                adapter!!.setShowBackview(true)
                findViewById<LinearLayout>(R.id.orderDetail_logisticeLinear).visibility =
                        View.GONE
                findViewById<View>(R.id.viewline).visibility =
                        View.GONE
                if (("1" == if_back)) {
                    findViewById<RelativeLayout>(R.id.orderDetail_backBtn).visibility =
                            View.GONE
                    findViewById<RelativeLayout>(R.id.orderDetail_backBtn).isEnabled = false
                    findViewById<TextView>(R.id.orderDetail_backTv).text = "售后"
                    findViewById<TextView>(R.id.orderDetail_backTv)
                            .setTextColor(
                                    resources.getColor(R.color.mainColor)
                            )
                    findViewById<TextView>(R.id.orderDetail_backTv)
                            .setBackgroundResource(R.drawable.red_circle_hollow_bg)
                } else if (!isType) {
                    findViewById<RelativeLayout>(R.id.orderDetail_backBtn).visibility =
                            View.VISIBLE
                }
                setViewData(dataBean, true, true)
            }
            103 -> {
//                已完成
                adapter!!.setShowBackview(true)
                setViewData(dataBean, true, true)
            }
            104 -> {
//                    交易关闭
                adapter!!.setShowBackview(true)
                setViewData(dataBean, true, true)
            }
            105 -> {
//               待处理
                adapter!!.setShowBackview(false)
                (findViewById<View>(R.id.orderDetail_actuallyMoneyTitleTv) as TextView).text =
                        "应付金额"
                (findViewById<LinearLayout>(R.id.orderDetail_logisticeLinear)).visibility =
                        View.GONE
                (findViewById<View>(R.id.viewline)).visibility =
                        View.GONE
                setViewData(dataBean, true, false)

            }
        }
    }

    /**
     * Fills the goods list and order figures, then the address when setAddress is true, then
     * logistics when setLogis is true. A null shippingAddress returns early and also skips
     * logistics.
     */
    private fun setViewData(
            dataBean: OrderDetailBean.Data?,
            setAddress: Boolean,
            setLogis: Boolean
    ) {

        if (dataBean == null) return

//       商品列表
        if (dataBean.goodsList != null && !dataBean.goodsList!!.isEmpty()) {
            adapter!!.setNewData(dataBean.goodsList)
        }
        val orderList = dataBean.orderList

        if (orderList != null) {
            if (!StringUtils.isEmpty(orderList.formated_goods_amount)) {
                (findViewById<View>(R.id.orderDetail_goodMoneyTv) as TextView).text =
                        orderList.formated_goods_amount
            }
            if (!StringUtils.isEmpty(orderList.formated_shipping_fee)) {
                (findViewById<View>(R.id.orderDetail_dispatchMoneyTv) as TextView).text =
                        orderList.formated_shipping_fee
            }
            if (!StringUtils.isEmpty(orderList.formated_bonus)) {
                (findViewById<View>(R.id.orderDetail_couponMoneyTv) as TextView).text =
                        orderList.formated_bonus
            }

            if (!StringUtils.isEmpty(orderList.formated_tb_money)) {
                (findViewById<View>(R.id.orderDetail_tebiMoneyTv) as TextView).text =
                        orderList.formated_tb_money
            }
            if (!StringUtils.isEmpty(orderList.order_sn)) {
                (findViewById<View>(R.id.orderDetail_orderNumTv) as TextView).text =
                        orderList.order_sn
            }
            // The order time is also written into the logistics time slot as a fallback. A status
            // time set further down overwrites it.
            if (!StringUtils.isEmpty(orderList.formated_add_time)) {
                (findViewById<View>(R.id.orderDetail_makeTimeTv) as TextView).text =
                        orderList.formated_add_time
                (findViewById<View>(R.id.orderDetail_logisticeTimeTv) as TextView).text =
                        orderList.formated_add_time
            }
            if (!StringUtils.isEmpty(orderList.formated_pay_time)) {
                (findViewById<View>(R.id.orderDetail_payTimeTv) as TextView).text =
                        orderList.formated_pay_time
            }

        }
//            地址信息
        if (setAddress) {
            // Returning here also stops the logistics section below.
            if (dataBean.shippingAddress == null) return
            val shippingAddress = dataBean.shippingAddress
            if (!StringUtils.isEmpty(shippingAddress!!.consignee)) {
                (findViewById<View>(R.id.orderDetail_addressNameTv) as TextView).text =
                        shippingAddress.consignee
            }
            if (!StringUtils.isEmpty(shippingAddress.mobile)) {
                (findViewById<View>(R.id.orderDetail_addressPhoneTv) as TextView).text =
                        shippingAddress.mobile
            }
            if (!StringUtils.isEmpty(shippingAddress.address)) {
                (findViewById<View>(R.id.orderDetail_addressTv) as TextView).text =
                        shippingAddress.address
            }
        }

//            物流信息
        if (setLogis) {
            // Without wuliu the logistics block keeps the visibility set earlier, which is GONE
            // for positions 1 and 2 in showViewIncordingStatus.
            if (dataBean.wuliu == null) return
            (findViewById<View>(R.id.orderDetail_logisticeLinear) as LinearLayout).visibility =
                    View.VISIBLE

            // With more than Int_ONE tracking numbers, the summary text and the wuliu status time
            // are shown. Otherwise expressInfo decides what is shown.
            if (dataBean.wuliu!!.shipping_no_totle > Int_ONE) {
                if (!StringUtils.isEmpty(dataBean.wuliu!!.shipping_no_sum)) {
                    (findViewById<View>(R.id.orderDetail_logisticeContentTv) as TextView).text =
                            dataBean.wuliu!!.shipping_no_sum
                }
                if (dataBean.wuliu!!.info != null) {
                    if (dataBean.wuliu!!.info?.cur_status != null && !StringUtils.isEmpty(
                                    dataBean.wuliu!!.info?.cur_status?.time
                            )
                    ) {
                        (findViewById<View>(R.id.orderDetail_logisticeTimeTv) as TextView).text =
                                dataBean.wuliu!!.info?.cur_status?.time
                    }
                }
            } else {
                // With no expressInfo, the summary text is shown. When the summary is empty, a
                // fixed waiting message is shown instead.
                if (dataBean.expressInfo == null) {
                    if (!StringUtils.isEmpty(dataBean.wuliu!!.shipping_no_sum)) {
                        (findViewById<View>(R.id.orderDetail_logisticeContentTv) as TextView).text =
                                dataBean.wuliu!!.shipping_no_sum
                    } else {
                        (findViewById<View>(R.id.orderDetail_logisticeContentTv) as TextView).text =
                                "包裹正在努力运输中，请耐心等候"
                    }
                    if (dataBean.wuliu!!.info != null) {
                        if (dataBean.wuliu!!.info?.cur_status != null && !StringUtils.isEmpty(
                                        dataBean.wuliu!!.info?.cur_status?.time
                                )
                        ) {
                            (findViewById<View>(R.id.orderDetail_logisticeTimeTv) as TextView).text =
                                    dataBean.wuliu!!.info?.cur_status?.time
                        }
                    }
                } else if (dataBean.expressInfo!!.size == Int_ONE) {
                    // With exactly one express entry, its own status text and time are shown
                    // instead of the summary.
                    val cur_status = dataBean.expressInfo!![Int_ZREO].cur_status
                    if (cur_status != null) {
                        if (!StringUtils.isEmpty(cur_status.context)) {
                            (findViewById<View>(R.id.orderDetail_logisticeContentTv) as TextView).text =
                                    cur_status.context
                        }
                        if (!StringUtils.isEmpty(cur_status.time)) {
                            (findViewById<View>(R.id.orderDetail_logisticeTimeTv) as TextView).text =
                                    cur_status.time
                        }
                    }
                } else {
                    // With several express entries or none, the handling is the same as when
                    // expressInfo is null.
                    if (!StringUtils.isEmpty(dataBean.wuliu!!.shipping_no_sum)) {
                        (findViewById<View>(R.id.orderDetail_logisticeContentTv) as TextView).text =
                                dataBean.wuliu!!.shipping_no_sum
                    } else {
                        (findViewById<View>(R.id.orderDetail_logisticeContentTv) as TextView).text =
                                "包裹正在努力运输中，请耐心等候"
                    }
                    if (dataBean.wuliu!!.info != null) {
                        if (dataBean.wuliu!!.info?.cur_status != null && !StringUtils.isEmpty(
                                        dataBean.wuliu!!.info?.cur_status?.time
                                )
                        ) {
                            (findViewById<View>(R.id.orderDetail_logisticeTimeTv) as TextView).text =
                                    dataBean.wuliu!!.info?.cur_status?.time
                        }
                    }
                }
            }
        }

    }


    /**
     * Treats the string as seconds and starts a one-second countdown to zero. An expiry that is
     * zero or negative starts nothing. A non-numeric value throws NumberFormatException from
     * toLong, which is caught and printed.
     */
    private fun getOverTime(overtime: String) {
        try {
            // For example, "90" becomes 90000 ms, which is converted to a string and parsed back
            // below.
            val allTime: String = ((overtime.toLong()) * 1000).toString()
            if (allTime.toLong() > 0L) {
                // Cancelled first so a reload never leaves two timers writing to the same views.
                countDownTimer?.cancel()
                countDownTimer = OrderDetailSecondActivity.MyCountDownTimer(
                        allTime.toLong(),
                        1000,
                        findViewById<TextView>(R.id.tv_overtime),
                        findViewById<LinearLayout>(R.id.layout_parent_bottom),
                        findViewById<TextView>(R.id.orderDetail_titleTv)
                )
                countDownTimer!!.start()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the detail request with orderId under code Int_ZREO. The reply reaches onMsgResult,
     * which reparses and redraws the whole screen.
     */
    fun setRequest() {
        val map = HashMap<String, String>()
        map.put(STR_ORDER_ID, orderId)
        oderinfoPresenter!!.doHttp(this, map, Int_ZREO)
    }

    /**
     * Sends orderId under code Int_ONE. onMsgResult then toasts, posts UpdataOrder and finishes.
     */
    fun setDeletOrder() {
        val map = HashMap<String, String>()
        map.put(STR_ORDER_ID, orderId)
        oderinfoPresenter!!.doHttp(this, map, Int_ONE)
    }

    /**
     * Does nothing before the first detail reply. Otherwise it sends the shipping status and
     * shipping end time under STR_ACT and STR_BACK_AUTH with code Int_THREE. It force-unwraps data
     * and orderList.
     */
    fun setTime() {
        if (oderbean == null) {
            return
        }
        val map = HashMap<String, String>()
        map.put(STR_ACT, STR_BACK_AUTH)
        map.put(STR_SHIPPING_STATUS, oderbean!!.data!!.orderList!!.shipping_status)
        map.put(STR_SHIPPING_TIME_END, oderbean!!.data!!.orderList!!.shipping_time_end)
        oderinfoPresenter!!.doHttp(this, map, Int_THREE)
    }

    /**
     * A nested, non-inner class: it reaches the screen only through the three views passed in. It
     * shows the remaining time on each tick, and on finish hides the countdown and bottom bar and
     * sets a fixed title.
     */
    class MyCountDownTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            var tv_overtime: TextView,
            var layout_parent_bottom: LinearLayout,
            var titleTv: TextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        var strUtil: StringUtils=StringUtils()

        /**
         * The countdown views are made visible as soon as a timer is built, before start is
         * called.
         */
        init {
            tv_overtime.visibility = View.VISIBLE
            layout_parent_bottom.visibility = View.VISIBLE
        }

        override fun onTick(l: Long) {
            tv_overtime.text = strUtil.getNOPayTime(l)
        }

        /**
         * Also called directly from onDestroy, so the views are reset even when the timer has not
         * run out.
         */
        override fun onFinish() {
            tv_overtime.visibility = View.GONE
            layout_parent_bottom.visibility = View.GONE
            titleTv.text = "已取消"
        }
    }

    /**
     * Reloads the detail only for request code Int_ZREO with RESULT_OK. Both the after-sale and
     * address screens are started with that code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            setRequest()
        }

    }

    /**
     * Receives on the main thread; only UpdataOrder triggers a reload, and any other UserEnum
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if (ue == UserEnum.UpdataOrder) {
            setRequest()
        }
    }

    /**
     * Finishes and cancels the timer and unregisters from EventBus before the base teardown, so no
     * tick or event reaches this screen after destruction.
     */
    override fun onDestroy() {
        if (countDownTimer != null) {
            countDownTimer!!.onFinish()
            countDownTimer!!.cancel()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}

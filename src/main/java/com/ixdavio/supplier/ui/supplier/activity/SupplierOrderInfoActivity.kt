/*
 * Shows one supplier order fetched by its id: goods, amounts, buyer address, remark and logistics,
 * laid out by the order's status, with actions to close or ship the order, copy numbers, chat with
 * the buyer and open the logistics screen. initView reads the order id and sets up the presenter
 * and goods adapter, and every onResume shows a loading popup and requests the detail through
 * setHttp. The presenter answers through onMsgResult or onFail with the integer tag given to the
 * request. A successful parse is stored in orderbean and flows through showViewData,
 * showViewIncordingStatus and setViewData into the views. The click handlers read the same
 * orderbean. Unpaid orders also start a countdown timer, which onDestroy cancels.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SupplierOrderGoodsDetailAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OrderDetailBean
import com.ixdavio.supplier.model.WaitShippingAddressBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.mine.logistics.OrderLogisticsInfoActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.OrderStatusUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_supplier_order_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * Implementing IReturnHttpListener is how request results come back: the presenter calls
 * onMsgResult or onFail with the tag passed to doHttp or doOldHttp, and that tag picks the branch
 * that handles the response.
 */
class SupplierOrderInfoActivity : BaseActivity(), IReturnHttpListener {
    /**
     * Created in initView; it is lateinit, so onDestroy checks isInitialized before cleaning it
     * up.
     */
    lateinit var presenter: APINewPresenter
    /**
     * Stays empty until initView reads the extra, and setHttp sends no request while it is empty.
     */
    var orderId = ""
    var flag = Int_ONE
    var order_sn: String = ""
    var whosBuyer: String = ""
    /**
     * When true, showViewData skips starting the unpaid-order countdown.
     */
    var isType: Boolean = false
    /**
     * Rebuilt on every onResume, shown while the detail request runs and dismissed in both the
     * success and failure paths for that request.
     */
    private var mPopLoadingView: LoadingPopupView? = null
    lateinit var adapter: SupplierOrderGoodsDetailAdapter
    var goods_id: String = ""
    var orderCode: String = ""
    var shipping_status: String = ""
    var order_status: String = ""
    /**
     * The last parsed detail response, assigned in onMsgResult before its status is checked; most
     * click handlers do nothing while it is null.
     */
    private var orderbean: OrderDetailBean.MainData? = null


    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_supplier_order_detail


    }

    override fun initView() {
        // The id comes from the extra that intentTo puts in the intent, and it is the key sent in
        // the detail and close requests.
        orderId = intent.getStringExtra(STR_ORDER_ID)
        presenter = APINewPresenter(this, this)
        //recyclerView
        adapter = SupplierOrderGoodsDetailAdapter(Int_ZREO)
        orderDetail_recyclerViewId.layoutManager = LinearLayoutManager(this)
        orderDetail_recyclerViewId.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
        // Building the popup and reloading in onResume means the detail is fetched again whenever
        // the screen returns to the foreground, for example after the shipping or logistics screen
        // closes.
        mPopLoadingView = XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asLoading("加载中...")
        setHttp()

    }

    fun setHttp() {
        if (strUtils.isEmpty(orderId)) {
            return
        }
        mPopLoadingView?.show()
        val map = HashMap<String, String>()
        map.put(STR_ORDER_ID, orderId)
        // The Int_ZREO tag routes the reply to the first branch of onMsgResult and onFail.
        presenter.doOldHttp(this, UrlUtil.STR_ORDER_DETAIL, map, Int_ZREO)

    }


    override fun onClick(v: View?) {
        // One handler serves the logistics row and icon, the chat, back and copy buttons, and the
        // status action button; the view id picks the action.
        when (v!!.id) {
            R.id.ll_logistics_waybill, R.id.ivGoodsLogistics -> {//查看物流
                goWuliu()
            }
            R.id.etv_contact_buyer -> {//联系买家
                if (orderbean != null) {
                    if (orderbean!!.data.orderList != null) {
                        // The chat target is the buyer's user id, shown under the consignee's
                        // name, as a one-to-one (C2C) conversation.
                        var info = ChatInfo()
                        info.id = orderbean!!.data.orderList.user_id
                        info.chatName = orderbean!!.data.shippingAddress.consignee
                        info.type = TIMConversationType.C2C
                        TxChatUIActivity.startTxChatUIActivity(
                            this,
                            0,
                            info, "{}"
                        )
                    }
                }
            }
            R.id.layout_left_back -> {//返回
                finish()
            }
            R.id.orderDetail_copyBtn -> {//复制订单编号
                if (orderbean != null) {
                    // Copies order_sn from the parsed response, not from the text on screen.
                    if (orderbean!!.data != null && !strUtils.isEmpty(orderbean!!.data.orderList.order_sn)) {
                        strUtils.setCopy(this, orderbean!!.data.orderList.order_sn)
                        ToastCommonUtils.showCommonToast(this, "复制成功")
                    }
                }
            }
            R.id.tv_copy_express_no -> {//点击复制快递单号
                if (orderbean!!.data?.wuliu?.info != null) {
                    if (!strUtils.isEmpty(orderbean!!.data.wuliu.info!!.shipping_no)) {
                        // Copies the label text rather than shipping_no alone; setViewData fills
                        // that label with the carrier name, three spaces and the waybill number,
                        // so both go to the clipboard.
                        strUtils.setCopy(this, tv_express_name_no.text.toString())
                        ToastCommonUtils.showCommonToast(this, "复制成功")
                    } else {
                        ToastCommonUtils.showCommonToast(this, "没有获取到订单号")
                    }
                }
            }
            R.id.tv_order_type -> {
                // The action is chosen by the label text that showViewIncordingStatus set: "关闭订单"
                // for unpaid orders, "发货" for undelivered or partly delivered ones, so changing
                // those labels changes what the button does.
                if (tv_order_type.text.toString() == "关闭订单") {
                    val map = HashMap<String, String>()
                    map.put(STR_ORDER_ID, orderId)
                    // Tag Int_ONE makes onMsgResult post UserEnum.upDataShop; this screen does not
                    // reload itself here.
                    presenter.doHttp(this, UrlUtil.URL_SUP_ORDER_CLOSE, map, Int_ONE)
                } else if (tv_order_type.text.toString() == "发货") {
                    if (orderbean != null) {
                        // Prefills the shipping screen with the buyer address and with any carrier
                        // name and number already recorded.
                        val bean = WaitShippingAddressBean()
                        bean.address = orderbean!!.data.shippingAddress.address
                        bean.consignee = orderbean!!.data.shippingAddress.consignee
                        bean.mobile = orderbean!!.data.shippingAddress.mobile
                        if (orderbean!!.data.wuliu != null && orderbean!!.data.wuliu.info != null) {
                            bean.shipping_name = orderbean!!.data.wuliu.info!!.shipping_name
                            bean.shipping_no = orderbean!!.data.wuliu.info!!.shipping_no

                        }
                        WaitForShopActivity.start(this, false, orderId, bean)
                    }
                }


            }
        }

    }

    /**
     * Does nothing until the order and its wuliu section are loaded; a zero shipping_no_totle
     * gives a toast, and otherwise the logistics screen opens with the address and any waybill
     * prefilled.
     */
    private fun goWuliu() {
        if (orderbean != null) {
            if (orderbean!!.data?.wuliu != null) {
                if (orderbean!!.data.wuliu != null && orderbean!!.data.wuliu.shipping_no_totle == 0) {
                    ToastCommonUtils.showCommonToast(this, "暂无物流信息")
                } else {
                    val bean = WaitShippingAddressBean()
                    bean.address = orderbean!!.data.shippingAddress.address
                    bean.consignee = orderbean!!.data.shippingAddress.consignee
                    bean.mobile = orderbean!!.data.shippingAddress.mobile
                    if (orderbean!!.data?.wuliu != null && orderbean!!.data.wuliu.info != null) {
                        bean.shipping_name = orderbean!!.data.wuliu.info!!.shipping_name
                        bean.shipping_no = orderbean!!.data.wuliu.info!!.shipping_no

                    }

                    OrderLogisticsInfoActivity.start(this, orderId, true, bean)

                }
            }
        }


    }

    /**
     * 显示所有的数据
     */
    private fun showViewData(orderData: OrderDetailBean.Data) {
        // Chooses the amount shown: when pay, order and shipping status are all "0" it is the
        // order amount and the countdown may start; order_status "2" also shows the order amount;
        // anything else, e.g. pay "1", order "1", shipping "0", shows money paid.
        val orderDetailBean: OrderDetailBean.OrderList = orderData.orderList
        // order_status and shipping_status are kept in fields because the logistics icon choice at
        // the end of this method reads them.
        order_status = orderDetailBean.order_status
        if (orderDetailBean != null) {
            shipping_status = orderDetailBean.shipping_status
            orderCode = orderDetailBean.order_sn
            if ("0" == orderDetailBean.pay_status && "0" == orderDetailBean.order_status && "0" == orderDetailBean.shipping_status) {//未支付的
                orderDetail_actuallyMoneyTv.text = orderDetailBean.formated_order_amount
                if (!isType) {
                    if (orderDetailBean.formated_expire_time != null) {
                        // getOverTime reads this value as remaining seconds.
                        getOverTime(orderDetailBean.formated_expire_time)
                    }
                }
            } else if ("2" == orderDetailBean.order_status) {//取消订单
                orderDetail_actuallyMoneyTv.text = orderDetailBean.formated_order_amount
            } else {
                orderDetail_actuallyMoneyTv.text = orderDetailBean.formated_money_paid
            }

            //显示订单总态
            showViewIncordingStatus(
                orderDetailBean.pay_status,
                orderDetailBean.order_status,
                orderDetailBean.shipping_status,
                orderData,
                orderDetailBean.if_back
            )
            if (!strUtils.isEmpty(orderDetailBean.order_sn)) {
                order_sn = orderDetailBean.order_sn
            }

            if (!strUtils.isEmpty(orderDetailBean.whosbuyer)) {
                whosBuyer = orderDetailBean.whosbuyer
            }

            if (!strUtils.isEmpty(orderDetailBean.formated_surplus)) {
                orderDetail_yuETv.text = orderDetailBean.formated_surplus
            }
            // An empty remark hides its whole row instead of showing a bare label.
            if (TextUtils.isEmpty(orderDetailBean.postscript)) {
                ll_user_tip.visibility = View.GONE
            } else {
                ll_user_tip.visibility = View.VISIBLE
                tv_user_tip.text = "订单备注：" + orderDetailBean.postscript
            }
            //根据订单状态 显示物流详情前面的状态logo
            if ("5" == order_status && "1" == shipping_status) {
                ivGoodsLogistics.setBackgroundResource(R.mipmap.ic_goods_sended)
            } else if ("1" == order_status && "0" == shipping_status) {
                ivGoodsLogistics.setBackgroundResource(R.mipmap.ic_goods_wait_send)
            }


        }

    }


    /**
     * 改变状态
     *
     */
    private fun showViewIncordingStatus(
        pay_status: String, order_status: String, shipping_status: String,
        data: OrderDetailBean.Data, if_back: String
    ) {
        // The overridden two-argument getOrderStatus receives a status and its description and
        // lays out the page for it; the three-argument call at the end of this method returns the
        // title bar text.
        val o = object : OrderStatusUtil() {
            override fun getOrderStatus(
                status: ConstansTypeValue.ORDER_STATUS,
                orderDesc: String
            ) {
                //设置标题
                orderDetail_titleTv.text = orderDesc
                //布局显示状态
                //根据不同的布局显示
                when (status) {
                    // Unpaid: the action button becomes "关闭订单", the countdown view is shown, pay
                    // time and logistics are hidden, and only the address is filled.
                    ConstansTypeValue.ORDER_STATUS.ORDER_NO_PAY -> {//未支付
                        layout_type.visibility = View.VISIBLE
                        orderDetail_payTimeLinear.visibility = View.GONE
                        tv_order_type.text = "关闭订单"
                        tv_order_type.visibility = View.VISIBLE
                        tv_overtime.visibility = View.VISIBLE
                        orderDetail_actuallyMoneyTitleTv.text = "应付金额"
                        adapter.setShowBackview(false)
                        orderDetail_logisticeLinear.visibility = View.GONE
                        viewline.visibility = View.GONE
                        setViewData(status, data, true, false)
                    }
                    // Completed orders go through showOrderViews with tag 104, which hides the
                    // action layout.
                    ConstansTypeValue.ORDER_STATUS.ORDER_HAS_SUCCESS -> {//交易完成
                        adapter.setShowBackview(true)
                        showOrderViews(status, 104, data, if_back)
                    }
                    // The logistics row is hidden first, but setViewData runs afterwards with
                    // logistics enabled and shows it again when wuliu is present.
                    ConstansTypeValue.ORDER_STATUS.ORDER_NO_DELIVER -> {//没发货
                        layout_type.visibility = View.VISIBLE
                        tv_order_type.text = "发货"
                        tv_order_type.visibility = View.VISIBLE
                        adapter.setShowBackview(true)
                        orderDetail_logisticeLinear.visibility = View.GONE
                        viewline.visibility = View.GONE
                        setViewData(status, data, true, true)
                    }
                    // The label is set after setViewData, but an unpaid auction order still ends
                    // with the button hidden because setViewData changes visibility, not text.
                    ConstansTypeValue.ORDER_STATUS.ORDER_PART_DELIVER -> {//部分发货
                        tv_order_type.visibility = View.VISIBLE
                        layout_type.visibility = View.VISIBLE
                        adapter.setShowBackview(true)
                        setViewData(status, data, true, true)
                        tv_order_type.text = "发货"
                    }
                    // Shipped orders keep the action layout but no action button.
                    ConstansTypeValue.ORDER_STATUS.ORDER_DELIVER_ING -> {//已发货
                        layout_type.visibility = View.VISIBLE
                        tv_order_type.visibility = View.GONE
                        adapter.setShowBackview(true)
                        setViewData(status, data, true, true)
                    }
                    // Cancelled: back view off, amount titled as payable, no logistics, no action
                    // button.
                    ConstansTypeValue.ORDER_STATUS.ORDER_CANCEL -> {//已取消
                        adapter.setShowBackview(false)
                        orderDetail_actuallyMoneyTitleTv.text = "应付金额"
                        orderDetail_logisticeLinear.visibility = View.GONE
                        viewline.visibility = View.GONE
                        setViewData(status, data, true, false)
                        tv_order_type.visibility = View.GONE
                    }
                }
            }
        }
        // The title bar gets the returned text, while the callback above separately sets
        // orderDetail_titleTv to the status description.
        titleBar_titleId.text = o.getOrderStatus(
            data.orderList.order_status, data.orderList.shipping_status,
            data.orderList.pay_status
        )//设置标题显示
    }

    // 显示布局
    var OrderTag = 0
    /**
     * Each tag picks a layout preset; in this file only 104 is passed, from the completed-order
     * branch.
     */
    private fun showOrderViews(
        type: ConstansTypeValue.ORDER_STATUS, tag: Int,
        data: OrderDetailBean.Data, if_back: String
    ) {
        OrderTag = tag
        when (tag) {
            101 -> {
                orderDetail_actuallyMoneyTitleTv.text = "应付金额"
                adapter.setShowBackview(false)
                orderDetail_logisticeLinear.visibility = View.GONE
                viewline.visibility = View.GONE
                setViewData(type, data, true, false)
            }
            102 -> {
                adapter.setShowBackview(true)
                orderDetail_logisticeLinear.visibility = View.GONE
                viewline.visibility = View.GONE
                setViewData(type, data, true, true)
            }
            103 -> {
                UserInfoHelper.instance().is_supplier
                adapter.setShowBackview(true)
                setViewData(type, data, true, true)
            }
            104 -> {
                layout_type.visibility = View.GONE
                adapter.setShowBackview(true)
                setViewData(type, data, true, true)
            }
            105 -> {
                layout_type.visibility = View.GONE
                adapter.setShowBackview(false)
                orderDetail_actuallyMoneyTitleTv.text = "应付金额"
                orderDetail_logisticeLinear.visibility = View.GONE
                viewline.visibility = View.GONE
                setViewData(type, data, true, false)
            }
        }
    }

    /**
     * Every caller passes setAddress as true; setLogis is false only for unpaid and cancelled
     * orders.
     */
    private fun setViewData(
        type: ConstansTypeValue.ORDER_STATUS,
        dataBean: OrderDetailBean.Data?,
        setAddress: Boolean,
        setLogis: Boolean
    ) {
        // With no data nothing is touched, so the views keep what they showed before.
        if (dataBean == null) return
        //商品列表
        if (dataBean.goodsList != null && !dataBean.goodsList.isEmpty()) {
            adapter.setIsAuctionOrder("1" == dataBean.orderList.is_auction_order)
            adapter.setNewData(dataBean.goodsList)

        }
        // Unpaid auction orders hide the action button even after the unpaid branch made it
        // visible, because this runs after that branch.
        if ("0" == dataBean.orderList.pay_status && "1" == dataBean.orderList.is_auction_order) {
            tv_order_type.visibility = View.GONE
        }
        //订单
        val orderList = dataBean.orderList
        if (orderList != null) {
            //商品总价
            if (!strUtils.isEmpty(orderList.formated_goods_amount)) {
                orderDetail_goodMoneyTv.text = orderList.formated_goods_amount
            }
            //配送费用
            if (!strUtils.isEmpty(orderList.formated_shipping_fee)) {
                orderDetail_dispatchMoneyTv.text = orderList.formated_shipping_fee
            }
            //优惠费用
            if (!StringUtils.isEmpty(orderList.formated_tb_money)) {
                orderDetail_tebiMoneyTv.text = orderList.formated_tb_money
            }
            //优惠费用
            if (!StringUtils.isEmpty(orderList.formated_discount)) {
                orderDetail_activityTv.text = orderList.formated_discount
            }
            //红包费用
            if (!StringUtils.isEmpty(orderList.formated_bonus)) {
                orderDetail_couponMoneyTv.text = orderList.formated_bonus
            }
            //订单单号
            if (!strUtils.isEmpty(orderList.order_sn)) {
                orderDetail_orderNumTv.text = orderList.order_sn
            }
            //下单时间
            if (!strUtils.isEmpty(orderList.formated_add_time)) {
                orderDetail_makeTimeTv.text = orderList.formated_add_time
                // The order time also seeds the logistics time, and a later status time from
                // wuliu.info or expressInfo replaces it.
                tv_express_time.text = orderList.formated_add_time
            }
            //支付时间
            if (!strUtils.isEmpty(orderList.formated_pay_time)) {
                orderDetail_payTimeTv.text = orderList.formated_pay_time
            }
        }
        //显示地址
        if (setAddress) {
            // A missing address returns from the whole method, so the logistics section below is
            // skipped as well.
            if (dataBean.shippingAddress == null) return
            val shippingAddress = dataBean.shippingAddress
            //姓名
            if (!strUtils.isEmpty(shippingAddress.consignee)) {
                orderDetail_addressNameTv.text = shippingAddress.consignee
            }
            //电话
            if (!strUtils.isEmpty(shippingAddress.mobile)) {
                orderDetail_addressPhoneTv.text = shippingAddress.mobile
            }
            //具体地址
            if (!strUtils.isEmpty(shippingAddress.address)) {
                orderDetail_addressTv.text = shippingAddress.address
            }
        }

        // Without wuliu the placeholder text is set even when setLogis is false.
        if (dataBean.wuliu == null) {
            tv_express_t_one.text = "暂无物流信息"
            tv_express_time.text = ""
        }

        //显示物流
        if (setLogis) {//显示物流信息

            if (dataBean.wuliu != null) {
                // Without waybill info the number is hidden and the copy button made INVISIBLE,
                // which keeps its layout space.
                if (dataBean.wuliu.info == null) {
                    tv_express_name_no.visibility = View.GONE
                    tv_copy_express_no.visibility = View.INVISIBLE
                }else{
                    tv_express_name_no.visibility = View.VISIBLE
                    tv_copy_express_no.visibility = View.VISIBLE
                }
                orderDetail_logisticeLinear.visibility = View.VISIBLE

                val deliveryInfo = dataBean.wuliu!!.info
                if (deliveryInfo != null) {
                    // This exact string is what the copy-waybill handler puts on the clipboard.
                    tv_express_name_no.text = "${deliveryInfo.shipping_name}   ${deliveryInfo.shipping_no}"
                    if (deliveryInfo.cur_status != null) {
                        if (!strUtils.isEmpty(deliveryInfo.cur_status!!.time)) {
                            tv_express_time.text = deliveryInfo.cur_status!!.time.toString()
                        }
                    }
                }

                // Partial delivery or more than one package shows a package-count row in place of
                // the single logistics row; e.g. package_number 3 shows "3件快递". The count is read
                // from orderbean, which showViewData was given through orderbean!!.data.
                if (type == ConstansTypeValue.ORDER_STATUS.ORDER_PART_DELIVER || orderbean!!.data.wuliu!!.package_number > 1) {
                    ll_package_number.visibility = View.VISIBLE
                    tv_package_number.text = "${orderbean!!.data.wuliu!!.package_number}件快递"
                    orderDetail_logisticeLinear.visibility = View.GONE
                }else{
                    ll_package_number.visibility = View.GONE
                    orderDetail_logisticeLinear.visibility = View.VISIBLE
                }
            }
            if (dataBean.wuliu == null) {
                orderDetail_logisticeLinear.visibility = View.GONE
                ll_package_number.visibility = View.GONE
            }
            // The first expressInfo entry overrides the text and time set from wuliu.info; an
            // empty list resets the placeholder.
            if (dataBean.expressInfo != null) {
                if (dataBean.expressInfo!!.size > 0) {//物流列表信息 取第一条
                    val orderInfo = dataBean.expressInfo!!.get(0)
                    if (orderInfo != null) {
                        val curStatus = orderInfo!!.cur_status
                        if (curStatus != null) {
                            tv_express_t_one.text = curStatus!!.context
                            tv_express_time.text = curStatus!!.time

                        }
                    }
                } else {
                    tv_express_t_one.text = "暂无物流信息"
                    tv_express_time.text = ""
                }
            }
        }
    }


    /**
     * 加载倒计时
     *
     * @param overtime 剩余秒数
     */
    var countDownTimer: MyCountDownTimer? = null
    /**
     * Any previous timer is cancelled first so two countdowns never update the same view; "90"
     * gives 90000 ms ticking every 1000 ms, while zero, negative or non-numeric values start no
     * timer.
     */
    private fun getOverTime(overtime: String) {
        countDownTimer?.cancel()
        countDownTimer = null
        try {
            val timeMillis = overtime.toLong() * 1000
            if (timeMillis > 0) {
                countDownTimer = MyCountDownTimer(
                    timeMillis,
                    1000,
                    tv_overtime,
                    orderDetail_titleTv
                )
                countDownTimer!!.start()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    // 订单时限的倒计时
    class MyCountDownTimer(
        millisInFuture: Long, countDownInterval: Long, var tv_overtime: TextView,
        var titleTv: TextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Each tick writes the remaining milliseconds, formatted by getNOPayTime, into the
         * countdown view.
         */
        override fun onTick(l: Long) {
            val utils = StringUtils()
            tv_overtime.text = utils.getNOPayTime(l)
        }

        /**
         * Runs at construction, so the countdown view is visible before start is called.
         */
        init {

            tv_overtime.visibility = View.VISIBLE
        }

        /**
         * On expiry only the local title changes to "已取消"; nothing is sent and the order is not
         * reloaded.
         */
        override fun onFinish() {
            tv_overtime.visibility = View.GONE
            titleTv.text = "已取消"

        }
    }


    companion object : ConstantStringValue {
        /**
         * 打开订单详情
         * isNewTask  是否添加 FLAG_ACTIVITY_NEW_TASK
         */
        fun intentTo(context: Context, order_id: String = "", isNewTask: Boolean = false) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, which isNewTask adds; assigning flags replaces any others
            // already set.
            val intent = Intent(context, SupplierOrderInfoActivity::class.java)
            intent.putExtra(STR_ORDER_ID, order_id)
            if (isNewTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Only RESULT_OK with request code Int_TEN reloads; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Int_TEN -> {

                    setHttp()
                }
            }

        }

    }

    /**
     * Dispatches by the tag given to the request: Int_ZREO is the order detail and Int_ONE the
     * close-order call.
     */
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                mPopLoadingView?.dismiss()
                // The content is made visible before parsing, so it appears even when parsing or
                // display fails.
                orderDetail_homeViewID.visibility = View.VISIBLE
                try {
                    // A null status returns silently, succeed equal to Int_ONE fills the page, and
                    // any other value shows error_desc; exceptions from parsing or display are
                    // only logged.
                    orderbean = Gson().fromJson(result, OrderDetailBean.MainData::class.java)
                    if (orderbean != null) {
                        if (orderbean!!.status == null)
                            return
                        if (orderbean!!.status!!.succeed == Int_ONE) {
                            showViewData(orderbean!!.data)
                            LogHelper.e(" orderbean json $orderbean")
                        } else {
                            ToastCommonUtils.showCommonToast(this, orderbean!!.status!!.error_desc)
                        }
                    }

                } catch (e: Exception) {
                    LogHelper.e("orderbean json " + e)
                }

            }
            Int_ONE -> {
                // A successful close only posts the event; this page is not refreshed here.
                EventBus.getDefault().post(UserEnum.upDataShop)
            }
            Int_TWO -> {
            }

        }
    }

    /**
     * A failed detail load closes the screen after a toast; other tags only get the base progress
     * dismissed.
     */
    override fun onFail(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                mPopLoadingView?.dismiss()
                ToastCommonUtils.showCommonToast("订单信息加载失败")
                finish()
            }
        }
        super.setDissProgress()

    }

    override fun onDestroy() {
        // The presenter exists only if initView ran, hence the check.
        if (this::presenter.isInitialized) {
            presenter?.onDestory()
        }
        // Cancelling stops ticks from updating the views of a destroyed screen.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}

/*
 * Shows an order's payment breakdown and starts payment through either Alipay or WeChat. initView
 * registers with EventBus, publishes this screen in the companion's instance and asks the
 * presenter for the order details with request code Int_ZREO. The presenter answers through
 * onMsgResult, which fills the amount views. Pressing pay checks that the chosen app is installed,
 * records the choice in payIsAlipay and sends request Int_ONE. That reply goes either to aliPay
 * or, through the handler, to wechatPay. An UpdataOrder event closes the screen after 200 ms, and
 * onDestroy clears instance and the subscription.
 */
package com.ixdavio.supplier.ui.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BaseCommonEntity
import com.ixdavio.supplier.model.PayOrderBean
import com.ixdavio.supplier.model.WeixinPayEntity
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.PayOrderPresenter
import com.ixdavio.supplier.utils.tool.JudgeAppUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.pay.FlagApplication
import com.ixdavio.supplier.utils.tool.pay.ZFBPayUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemView
import com.ixdavio.supplier.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq

import kotlinx.android.synthetic.main.activity_pay_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayOrderActivity : BaseActivity(), IReturnItemView {
    companion object {
        /**
         * Lets PaySuccessActivity finish this screen from outside. onDestroy clears it only while
         * it still points at this object, so a newer PayOrderActivity keeps its reference.
         */
        @SuppressLint("StaticFieldLeak")
        var instance:Activity?=null
    }
    /**
     * Read from the launching intent. getData, parOrder, wechatPay and aliPay all use !! on it, so
     * the intent must carry STR_ORDER_ID or the first request throws.
     */
    var order_id:String?=null
    var order_sn:String?=null
    var presenter:PayOrderPresenter?=null
    var flag = 0
    var judgeApp =JudgeAppUtil()
    /**
     * onMsgResult calls handleMessage directly instead of sending the message. wechatPay therefore
     * runs at once on the caller's thread and is not queued, and msg.obj must be non-null.
     */
    var hander = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            wechatPay(msg!!.obj.toString())
        }
    }
    /**
     * Holds the method the user currently has selected, with Alipay preselected. parOrder copies
     * it into payIsAlipay when the request goes out.
     */
    var isalipay = true
    private var payIsAlipay = true
    /**
     * Routes replies by request code: Int_ZREO carries order details and Int_ONE carries payment
     * data. Any other code is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if(item==Int_ZREO){
            var bean = gson!!.fromJson(result,PayOrderBean.MainData::class.java)
            setPayInfo(bean)
        }

        else if (item==Int_ONE){
            // Reads the choice made when the request was sent, so switching method while the
            // request is in flight does not change which SDK handles the reply.
            if (payIsAlipay){
                aliPay(result)
            }else{
                var message = Message()
                message.what = Int_ZREO
                message.obj = result
                hander.handleMessage(message)
            }
        }
    }
    /**
     * Copies the server's preformatted amount strings from orderList straight into the views.
     * Nothing is summed or reformatted here.
     */
    fun setPayInfo(bean: PayOrderBean.MainData) {
        var orderSn = bean.data.orderList.order_sn
        payOrder_orderSnTv.text = orderSn
        var goodsPrice = bean.data.orderList.formated_goods_amount
        payOrder_goodsPriceTv.text=goodsPrice
        var dispatch = bean.data.orderList.formated_shipping_fee
        payOrder_dispatchTv.text = dispatch
        var yuE = bean.data.orderList.formated_surplus
        payOrder_yuETv.text = yuE
        var activity = bean.data.orderList.formated_discount
        payOrder_activityTv.text = activity
        var tebi = bean.data.orderList.formated_tb_money
        payOrder_tebiTv.text = tebi
        var coupon = bean.data.orderList.formated_bonus
        payOrder_couponTv.text = coupon
        var payMoney = bean.data.orderList.formated_order_amount
        payOrder_payMoneyTv.text = payMoney
    }
    override fun initView() {
        EventBus.getDefault().register(this)
        instance = this
        presenter = PayOrderPresenter(this,this)
        order_id = intent.getStringExtra(STR_ORDER_ID)
        order_sn = intent.getStringExtra(STR_ORDER_SN)
        getData()
    }
    /**
     * Both the row layout and its checkbox set the same flag, so tapping either one keeps the two
     * options mutually exclusive.
     */
    override fun onClick(p0: View?) {
        when(p0!!.id){
            R.id.titleBar_backId ->{
                finish()
            }
            R.id.payOrder_payTv ->{
                parOrder()
            }
            R.id.layout_wechat,R.id.payOrder_weChatCheckBox ->{
                //微信
                isalipay = false
                clikPayType()
            }
            R.id.layout_alipay, R.id.payOrder_alipayCheckBox ->{
                //支付宝
                isalipay = true
                clikPayType()

            }
        }
    }
    fun getData(){
        var map = HashMap<String,String>()
        map[STR_ORDER_ID] = order_id!!
        presenter!!.doHttp(this,map,Int_ZREO)
    }
    /**
     * If the selected app is missing, a toast is shown and no request is sent, so onMsgResult
     * never receives Int_ONE for that tap.
     */
    fun parOrder(){
        var payCode = ""
        if (isalipay){
            //支付宝
            if(!judgeApp.alipayYes(this)){
                ToastCommonUtils.showCommonToast(this,"未安装支付宝")
                return
            }
            payCode = STR_ALIPAY
        }else{
            //微信
            if(!judgeApp.wechatYes(this)){
                ToastCommonUtils.showCommonToast(this,"未安装微信")
                return
            }
            payCode = STR_WEIXIN
        }
        var map = HashMap<String,String>()
        map[STR_ORDER_ID] = order_id!!
        map[STR_PAY_CODE] = payCode
        payIsAlipay = isalipay
        presenter!!.doHttp(this,map,Int_ONE)
    }
    /**
     * Sets both boxes explicitly on every call, so exactly one is checked whatever state the
     * tapped box toggled itself into.
     */
    fun clikPayType() {
        if (isalipay){
            //选中支付宝
            payOrder_alipayCheckBox.isChecked = true
            payOrder_weChatCheckBox.isChecked = false
        }else{
            //选中微信
            payOrder_alipayCheckBox.isChecked = false
            payOrder_weChatCheckBox.isChecked = true
        }
    }
    /**
     * Parses the prepay block and copies each field into the SDK's PayReq. order_id and pay_flag
     * are written to WXPayEntryActivity before sendReq, so they are already set when that activity
     * handles the payment result.
     */
    fun wechatPay(result :String){
        var prepay = gson!!.fromJson(result,WeixinPayEntity.MainData::class.java).data.prepay
        var req = PayReq()
        req.appId = prepay.appid
        req.partnerId = prepay.partnerid
        req.prepayId = prepay.prepayid
        req.packageValue = prepay.`package`
        req.nonceStr= prepay.noncestr
        req.timeStamp= prepay.timestamp
        req.sign= prepay.sign
        WXPayEntryActivity.order_id = order_id!!
        WXPayEntryActivity.pay_flag = Int_ONE
        BaseApplication.context!!.wxapil.sendReq(req)
    }
    /**
     * Payment starts only when data.prepay is non-empty; otherwise the reply is dropped silently.
     * data itself must be non-null because of the !!.
     */
    fun aliPay(result: String) {
        var isdata = gson!!.fromJson(result,BaseCommonEntity::class.java)
        //支付宝支付调起
        if(!StringUtils.isEmpty(isdata.data!!.prepay)){
            var ali_pay = ZFBPayUtil(FlagApplication.PAY_FOR_ORDER,order_sn!!,order_id!!,this)
            ali_pay.pay("${isdata.data!!.prepay}")
        }
    }
    /**
     * UpdataOrder is posted by PaySuccessActivity after a successful payment. The 200 ms delay
     * lets the success screen come up before this one finishes.
     */
    @SuppressLint("HandlerLeak")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if(ue ==UserEnum.UpdataOrder){
            //更新订单
            Handler().postDelayed({
                finish()
            },200)
        }else if (ue == UserEnum.ORDERPAYOVER){

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    override fun getMContentLayoutResoureId(): Int =R.layout.activity_pay_order
}

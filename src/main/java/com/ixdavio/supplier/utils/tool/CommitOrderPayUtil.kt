/*
 * Runs the payment step of placing a new order. A bottom popup lets the user pick WeChat or
 * Alipay, and order creation is handed to the CommitOrderView callback. getOrderInfo then parses
 * the creation result for the order id and number and asks the presenter for payment data.
 * startPay sends that data to the Alipay helper or the WeChat SDK. The chosen method, the saved
 * creation result and isCreateOrder stay on the instance between calls, and createOrderClikView
 * must be called before showPayPopView because payUtil is dereferenced with !!.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BaseCommonEntity
import com.ixdavio.supplier.model.CommitOrderBean
import com.ixdavio.supplier.model.WeixinPayEntity
import com.ixdavio.supplier.presenter.CommitOrderNewPresenter
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.utils.tool.pay.FlagApplication
import com.ixdavio.supplier.utils.tool.pay.ZFBPayUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.PayPopWindow
import com.ixdavio.supplier.view.CommitOrderView
import com.ixdavio.supplier.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq

import java.util.HashMap

//提交新订单时的支付工具类
class CommitOrderPayUtil : ConstantIntValue ,ConstantStringValue{
    var payUtil:CommitOrderView?=null//创建订单的回调
    private var isalipay:Boolean=false//弹出窗时是否选择支付宝  true----支付宝    false---微信
    var order_id:String=""
    var order_sn:String=""
    var judgeApp=JudgeAppUtil()//判断支付方式是否安装
    private var strCreateOrder=""//保存一次创建订单的结果。当余额不足时跳转第三方支付时，返回再次调用即可
    var isCreateOrder=false//是否调用过创建新订单接口，防止多次调用接口重复创建订单
    //设置创建订单的回调
    fun createOrderClikView(payUtil:CommitOrderView){
        this.payUtil=payUtil
    }

    //显示支付的选择窗口
    fun showPayPopView(activity: Activity,now_amount:Double,view:View,gson:Gson,
                       presenter: CommitOrderNewPresenter){
        // Amounts at or below Int_ZREO skip the popup entirely and go straight to the creation
        // callback.
        if (now_amount<= Int_ZREO){
            payUtil!!.onCreateOrder()//下一步的实现
            return
        }
        val popWindow= PayPopWindow(activity)
        // The choice is reset each time the popup opens, so WeChat is preselected.
        isalipay=false
        val wechatImageView=popWindow.view.findViewById<ImageView>(R.id.iv_wechat)
        val aliPayImage=popWindow.view.findViewById<ImageView>(R.id.iv_alipay)
        val priceView=popWindow.view.findViewById<TextView>(R.id.tv_price)
        // Two decimals, e.g. 12.5 shows as "12.50"; the default locale decides the decimal
        // separator.
        val s=  java.lang.String.format("%.2f", now_amount)
        priceView.setText("实付金额："+s)
        popWindow.view.findViewById<LinearLayout>(R.id.layout_wechat).setOnClickListener {
            isalipay=false
            wechatImageView.setImageResource(R.mipmap.ic_circular_red)
            aliPayImage.setImageResource(R.mipmap.ic_circular_ash)
        }
        popWindow.view.findViewById<LinearLayout>(R.id.layout_alipay).setOnClickListener {
            isalipay=true
            wechatImageView.setImageResource(R.mipmap.ic_circular_ash)
            aliPayImage.setImageResource(R.mipmap.ic_circular_red)
        }
        popWindow.view.findViewById<Button>(R.id.btn_pay).setOnClickListener {
            popWindow.dismiss()
            // After a first successful creation, a second tap reuses the saved result instead of
            // creating a duplicate order.
            if (isCreateOrder){
                getOrderInfo(activity,strCreateOrder,gson,presenter,now_amount)
            }else{
                payUtil!!.onCreateOrder()//创建订单
            }

        }
        popWindow.showAtLocation(view,Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,0,0)
    }
    //弹出窗中选择后，获取订单信息进行下一步
    fun getOrderInfo(activity: Activity, result:String, gson: Gson,presenter: CommitOrderNewPresenter, now_amount:Double){
        // order_id and order_sn are overwritten on every call; startPay and wechatPay read them
        // later.
        val data = gson.fromJson(result, CommitOrderBean.MainData::class.java)
        order_id=data.data.order_id
        order_sn=data.data.order_sn
        // With nothing to pay, the success screen opens directly and the result is not saved for
        // reuse.
        if (now_amount<= Int_ZREO){
            val intent = Intent(activity, PaySuccessActivity::class.java)
            intent.putExtra(STR_FLAG,Int_ONE)
            activity.startActivity(intent)
        }else{
            //调用支付获取signed字符串
            strCreateOrder=result
            // This is set before the app checks below, so if the app is missing, the next pay tap
            // reuses the same order.
            isCreateOrder=true
            var pay_code=""
            if (isalipay){//如果是支付宝
                if (!judgeApp.alipayYes(activity)){
                    ToastCommonUtils.showCommonToast(activity,"未安装支付宝")
                    return
                }
                pay_code= STR_ALIPAY
            }else{
                if (!judgeApp.wechatYes(activity)){
                    ToastCommonUtils.showCommonToast(activity,"未安装微信")
                    return
                }
                pay_code= STR_WEIXIN
            }
            // The empty-id check runs only after the chosen app is found installed.
            if (StringUtils.isEmpty(order_id)){
                ToastCommonUtils.showCommonToast(activity,"支付故障")
                return
            }
            val map=HashMap<String,String>()
            map.put(STR_ORDER_ID,order_id)
            map.put(STR_PAY_CODE,pay_code)
            // The map carries the order id and the chosen pay code; Int_SIX is the request code
            // passed to the presenter.
            presenter.doHttp(activity, map, Int_SIX)
        }
    }
    //获取到第三方支付后，进行选择支付宝或微信的支付
    fun startPay(activity: Activity,gson:Gson,result:String){
        // isalipay is read again here, so the choice made in the popup must still hold when the
        // payment data arrives.
        if (isalipay){
            var entity=gson.fromJson(result, BaseCommonEntity::class.java)
            // If prepay is empty, nothing happens and no message is shown; a missing data object
            // throws.
            if (!StringUtils.isEmpty(entity.data!!.prepay)){
                val alUtil=ZFBPayUtil(FlagApplication.PAY_FOR_ORDER,order_sn,order_id,activity)
                alUtil.pay(entity.data!!.prepay.toString())
            }
        }else{
            wechatPay(result,gson,order_id)
        }
    }
    //微信支付
    fun wechatPay(result: String,gson:Gson,order_id:String){
        val data = gson.fromJson(result, WeixinPayEntity.MainData::class.java)
        val prepay=data.data.prepay
        // Each field is copied one to one from the server's prepay object; package needs backticks
        // because it is a Kotlin keyword.
        val req = PayReq()
        req.appId = prepay.appid
        req.partnerId = prepay.partnerid
        req.prepayId = prepay.prepayid
        req.packageValue = prepay.`package`
        req.nonceStr = prepay.noncestr
        req.timeStamp = prepay.timestamp
        req.sign = prepay.sign
        // These static fields are set before sendReq, so they are already in place when the
        // request leaves the app.
        WXPayEntryActivity.order_id=order_id//保存订单id
        WXPayEntryActivity.pay_flag=Int_ONE
        BaseApplication.context!!.wxapil.sendReq(req)//发送信息
    }
}

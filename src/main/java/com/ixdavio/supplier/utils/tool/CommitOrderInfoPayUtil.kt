/*
 * Runs the checkout payment flow. showPayPopView opens a bottom popup that shows the amount to two
 * decimals and lets the user toggle between WeChat and Alipay. Its pay button passes the amount
 * and the choice to the IClikOrderView set through clikView, which must be called first because
 * the field is lateinit. After the server replies, startAliPay hands the prepay string to
 * ZFBPayUtil only if Alipay was chosen, and wechatPay builds a PayReq and sends it through the
 * app-wide WeChat API.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BaseCommonEntity
import com.ixdavio.supplier.model.WeixinPayEntity
import com.ixdavio.supplier.utils.tool.pay.FlagApplication
import com.ixdavio.supplier.utils.tool.pay.ZFBPayUtil
import com.ixdavio.supplier.utils.view.pupuwindow.PayPopWindow
import com.ixdavio.supplier.view.IClikOrderView
import com.ixdavio.supplier.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq

class CommitOrderInfoPayUtil : ConstantIntValue, ConstantStringValue {
    var judgeApp = JudgeAppUtil()
    var strUtils = StringUtils()
    var strCreateOrder = ""
    lateinit var clikView : IClikOrderView
    var isCreateOrder = false
    var order_sn = ""
    var order_id = ""
    /**
     * Set by the popup toggles and reset to false each time the popup opens, so WeChat is the
     * default; startAliPay reads it later.
     */
    var isalipay = false
    fun showPayPopView(activity: Activity, now_amount : String, view : View){
        if (strUtils.isEmpty(now_amount))
            return

        val payPopView = PayPopWindow(activity)
        isalipay = false
        val wechatImageView = payPopView.view.findViewById<ImageView>(R.id.iv_wechat)
        val aliPayImage = payPopView.view.findViewById<ImageView>(R.id.iv_alipay)
        val price = payPopView.view.findViewById<TextView>(R.id.tv_price)
        // For example, "12.5" becomes "12.50".
        var s:String = String.format("%.2f", now_amount.toDouble())
        price.text = "实付金额："+ s

        payPopView.view.findViewById<LinearLayout>(R.id.layout_wechat).setOnClickListener {
            isalipay = false
            wechatImageView.setImageResource(R.mipmap.ic_circular_red)
            aliPayImage.setImageResource(R.mipmap.ic_circular_ash)
        }
        payPopView.view.findViewById<LinearLayout>(R.id.layout_alipay).setOnClickListener {
            isalipay = true
            wechatImageView.setImageResource(R.mipmap.ic_circular_ash)
            aliPayImage.setImageResource(R.mipmap.ic_circular_red)
        }
        payPopView.view.findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // The popup is dismissed before the listener is called, so it closes whatever onClik
            // does next.
            payPopView.dismiss()
            clikView.onClik(now_amount,isalipay)
        }
        payPopView.showAtLocation(
            view,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
        )
    }
    fun clikView(clikView : IClikOrderView){
        this.clikView = clikView
    }

    /**
     * 阿里支付
     */
    fun startAliPay(activity: Activity, entity : BaseCommonEntity){
        // When isalipay is false the check short-circuits and entity.data is never read; otherwise
        // a null data throws.
        if (isalipay && !strUtils.isEmpty(entity.data!!.prepay)){
            // order_sn and order_id are passed as they stand when this runs, so the caller sets
            // them beforehand.
            val zfbPayUtil = ZFBPayUtil(FlagApplication.PAY_Supplier,order_sn,order_id,activity)
            zfbPayUtil.pay(entity.data!!.prepay.toString())
        }
    }

    fun wechatPay( entity: WeixinPayEntity.Prepay){
        val request = PayReq()
        request.appId = entity.appid
        request.partnerId = entity.partnerid
        request.prepayId = entity.prepayid
        request.packageValue = entity.`package`
        request.nonceStr = entity.noncestr
        request.timeStamp = entity.timestamp
        request.sign = entity.sign
        // Set before sendReq, so the flag is already in place when WXPayEntryActivity handles the
        // payment result.
        WXPayEntryActivity.pay_flag = Int_THREE
        BaseApplication.context!!.wxapil.sendReq(request)
    }
}

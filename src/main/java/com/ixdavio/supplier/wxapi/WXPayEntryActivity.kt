/*
 * Receives WeChat SDK payment callbacks, turns each result code into an EventBus event, and on
 * success notifies the server before opening a success screen. onCreate and onNewIntent pass the
 * intent to the shared IWXAPI, which calls onResp. On ERR_OK, unless pay_flag is Int_THREE, onResp
 * runs the handler, which posts the order to a payment-response URL. ShowResponse parses the
 * reply. The companion's pay_flag and order_id are static state shared across instances and read
 * during this flow.
 */
package com.ixdavio.supplier.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BaseCommonEntity
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler, OkhttpInfoUtils,
    ConstantStringValue, ConstantIntValue {

    
    var wxapi: IWXAPI? = null

    override fun ShowResponse(response: String, okitem: Int) {
        // status is forced non-null on the next line, so a reply without a status throws.
        val s = Gson().fromJson(response, BaseCommonEntity::class.java).status
        if (s!!.succeed == Int_ONE) {
            val paySuccessActivity = Intent(this, PaySuccessActivity::class.java)
            paySuccessActivity.putExtra(STR_ORDER_ID, order_id)
            paySuccessActivity.putExtra(STR_FLAG, Int_ONE)
            startActivity(paySuccessActivity)
            EventBus.getDefault().post(UserEnum.UpdataOrder)
        }
    }

    /**
     * These values are static, so they outlive this activity and still hold the last order once it
     * finishes.
     */
    companion object {
        var pay_flag: Int = 0
        var order_id: String = ""
    }

    override fun ShowError(response: String, erritem: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxapi = BaseApplication.context!!.wxapil
        // The SDK parses the launching intent and calls onReq or onResp on this object.
        wxapi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it rather than the first one.
        setIntent(intent)
        wxapi!!.handleIntent(intent, this)

    }

    var handler: Handler = object : Handler() {

        // onResp calls this directly instead of sending a message, so it runs at once on the
        // caller's thread.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val hashMap = HashMap<String, String>()
            hashMap.put(STR_PAY_CODE, STR_WEIXIN)
            hashMap.put(STR_ORDER_ID, order_id)
            var postUrl = UrlUtil.UrlHandInfo + UrlUtil.STR_PAYMENT_RESPONSE
            // A pay_flag of Int_TWO picks the alternate endpoint, and any other value keeps the
            // default.
            if (pay_flag == Int_TWO) {
                postUrl = UrlUtil.UrlHandInfo + UrlUtil.STR_PAYMENT_RESPONSE_WE
            }

            postJson(postUrl, hashMap, true, Int_ZREO)

        }
    }


    override fun onReq(resp: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // Codes not listed here post no event but still reach finish().
        when (resp!!.errCode) {
            BaseResp.ErrCode.ERR_COMM -> {
                ToastCommonUtils.showCommonToast(this, "支付失败")
                EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
            BaseResp.ErrCode.ERR_USER_CANCEL -> EventBus.getDefault().post(UserEnum.ORDERPAYOVER)

            BaseResp.ErrCode.ERR_OK -> {
                // Int_THREE flows only post SupplierOrderPayState and skip the server
                // notification.
                if (pay_flag == Int_THREE) {
                    EventBus.getDefault().post(UserEnum.SupplierOrderPayState)
                } else {
                    handler.handleMessage(Message())
                }
            }
        }
        finish()
    }
}

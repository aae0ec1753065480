/*
 * Runs an Alipay payment and passes its outcome on to the server and the UI. pay() calls the SDK's
 * blocking payV2 on a new thread and posts the result map to mHandler on the main looper. A "9000"
 * status goes to payResponse, which either posts a supplier event or turns the map into JSON and
 * sends it through handler. handler builds a request and calls presenter.doHttp, whose reply comes
 * back to onMsgResult. The flag, order_id and mContext given to the constructor are read at every
 * stage.
 */
package com.ixdavio.supplier.utils.tool.pay

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.AliPayPresenter
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.view.IReturnItemView

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ZFBPayUtil(private val flag: Int, private val order_sn: String, private val order_id: String, private var mContext: Activity) : IReturnItemView, ConstantStringValue, ConstantIntValue {

    /**
     * The presenter is built with this object as its view, so its server replies arrive in
     * onMsgResult.
     */
    var presenter: AliPayPresenter? = AliPayPresenter(this, mContext)

    override fun onMsgResult(item: Int, result: String) {
        // The reply must parse as ReturnBean.MainData with a non-null status, or the !! throws;
        // any succeed value other than Int_ONE is silently ignored, and item is not read.
        val ReturnBean = Gson().fromJson(result, ReturnBean.MainData::class.java)
        if (ReturnBean.status!!.succeed == Int_ONE) {
            val intent = Intent(mContext, PaySuccessActivity::class.java)
            intent.putExtra(STR_ORDER_ID, order_id)
            intent.putExtra(STR_FLAG, Int_ONE)
            mContext.startActivity(intent)
            EventBus.getDefault().post(UserEnum.UpdataOrder)
        }

    }

    companion object {
        private val SDK_PAY_FLAG = 1
        private val SDK_CHECK_FLAG = 2
        private val SDK_PAY_DEPOSIT = 3
    }

    /**
     * Bound to the main looper, so the result posted from the payment thread is handled on the UI
     * thread, where the later EventBus posts and startActivity run.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj must be the Map<String, String> that payV2 returned in pay(); the
                    // cast is unchecked.
                    val payResult = ZFBPayResult(msg.obj as Map<String, String>)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (flag == FlagApplication.PAY_FOR_ORDER) {
                            // The whole SDK result map is serialized, e.g. {resultStatus=9000,
                            // result=…} becomes a JSON object string; a flag matching none of the
                            // three branches does nothing.
                            payResponse(JSONObject(msg.obj as Map<String, String>).toString(), FlagApplication.PAY_FOR_ORDER)
                        } else if (flag == FlagApplication.PAY_FOR_DEPOSIT) {
                            payResponse(JSONObject(msg.obj as Map<String, String>).toString(), FlagApplication.PAY_FOR_DEPOSIT)
                        } else if (flag == FlagApplication.PAY_Supplier) {
                            payResponse(JSONObject(msg.obj as Map<String, String>).toString(), FlagApplication.PAY_Supplier)
                        }


                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                        } else if (TextUtils.equals(resultStatus, "5000")) { // "5000"重复请求
                        } else if (TextUtils.equals(resultStatus, "4000")) {// "4000"订单支付失败
                            EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
                        } else if (TextUtils.equals(resultStatus, "6001")) {// "6001"用户中途取消
                            EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
                        } else if (TextUtils.equals(resultStatus, "6002")) {// "6002"网络连接出错
                            EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                        } else {
                            // 其它值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
                        }
                    }
                }
                // Nothing in the code shown sends SDK_CHECK_FLAG; if it is sent, it is only
                // logged. Any unknown what code falls to the else branch and posts ORDERPAYOVER.
                SDK_CHECK_FLAG -> Log.i(INFO, "zfbPay:handler:" + msg.obj)

                else -> EventBus.getDefault().post(UserEnum.ORDERPAYOVER)
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be created on a thread that has one, normally the main thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap[STR_PAY_CODE] = STR_ALIPAY
            hashMap[STR_ORDER_ID] = order_id
            // obj is the JSON string built by payResponse, sent to the server as the sign field.
            hashMap[STR_SIGN] = msg!!.obj.toString()
            if (flag == FlagApplication.PAY_FOR_DEPOSIT) {
                // Deposit payments send Int_ONE as the request code; every other flag sends
                // Int_ZREO.
                presenter!!.doHttp(mContext, hashMap, Int_ONE)
            } else {
                presenter!!.doHttp(mContext, hashMap, Int_ZREO)
            }
        }
    }

    private fun payResponse(response: String, flag: Int) {//走后台查询，结果返回后再通知界面
        // Supplier payments skip the server request and only post an event; message.what is not
        // read by handler.
        if (flag == FlagApplication.PAY_Supplier) {// 供应商下单支付
            EventBus.getDefault().post(UserEnum.SupplierOrderPayState)
        } else {
            val message = Message()
            message.what = Int_ZREO
            message.obj = response
            handler.sendMessage(message)
        }
    }

    fun pay(prepay: String) {
        // payV2 blocks until the Alipay flow ends, so it must not run on the UI thread; its result
        // is handed back through mHandler.
        val facePayRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(mContext)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(prepay, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // Each call starts a fresh thread, and nothing stops two payments from running at once.
        val payThread = Thread(facePayRunnable)
        payThread.start()
    }


    /**
     * get the sdk version. 获取SDK版本号
     */
    fun getSDKVersion() {
        val payTask = PayTask(mContext)
        payTask.getVersion()
    }

}

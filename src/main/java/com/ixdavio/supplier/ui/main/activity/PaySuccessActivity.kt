/*
 * Shows the result screen after a payment, a withdrawal or an after-sales application, chosen by
 * the STR_FLAG extra. For Int_ONE it posts UpdataOrder, which makes a live PayOrderActivity close
 * itself; Int_TWO and Int_THREE change which layout sections are visible. The back-home and
 * check-order buttons also finish PayOrderActivity through its static instance. Check-order
 * additionally posts PaySuccessEvent and opens MyOrdersActivity with flag Int_TWO.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Intent
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.event.PaySuccessEvent
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity

import kotlinx.android.synthetic.main.activity_pay_success.*

import org.greenrobot.eventbus.EventBus

class PaySuccessActivity : BaseActivity() {
    /**
     * When the extra is missing this stays Int_ZREO, which matches no branch in setView. The
     * layout then shows as inflated, with its default title.
     */
    var flag = Int_ZREO
    var back_id: String? = null
    private var goods_id: String? = null
    private var shipping_status: String? = null
    override fun initView() {
        flag = intent.getIntExtra(STR_FLAG, Int_ZREO)
        back_id = intent.getStringExtra(STR_BACK_ID)
        goods_id = intent.getStringExtra(STR_GOODS_ID)
        shipping_status = intent.getStringExtra(STR_SHIPPING_STATUS)
        setView()
    }
    fun setView() {
        when (flag) {
            Int_ONE -> {
                //支付成功
                titleBar_titleId.text = "支付成功"
                EventBus.getDefault().post(UserEnum.UpdataOrder)
            }
            Int_TWO -> {
                //提现成功
                success_payLinear.visibility = View.GONE
                success_withdrawLinear.visibility = View.VISIBLE
                titleBar_titleId.text = "提现"
            }
            Int_THREE ->{
                //申请售后
                titleBar_titleId.text = "申请售后"
                success_applyAfterLinear.visibility =View.VISIBLE
                success_payLinear.visibility = View.GONE
                success_withdrawLinear.visibility = View.GONE
            }
        }
    }
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.success_backHomeRelative -> {
                // Clears instance after finishing it, so a second tap or the other button does not
                // finish the same activity again.
                if(PayOrderActivity.instance !=null){
                    PayOrderActivity.instance!!.finish()
                    PayOrderActivity.instance =null

                }
                finish()
                //返回主页
            }
            R.id.titleBar_backId, R.id.success_withdrawBackHomeRelative -> {
                finish()
            }
            R.id.success_checkOrderRelative -> {
                //查看订单
                if(PayOrderActivity.instance !=null){
                    PayOrderActivity.instance!!.finish()
                    PayOrderActivity.instance =null
                }
                // The event is posted before MyOrdersActivity is started, so subscribers that are
                // already registered receive it first.
                EventBusManager.post(PaySuccessEvent(true))
                var intent = Intent(this, MyOrdersActivity::class.java)
                intent.putExtra(STR_FLAG,Int_TWO)
                startActivity(intent)
                finish()
            }
        }
    }
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_pay_success
}

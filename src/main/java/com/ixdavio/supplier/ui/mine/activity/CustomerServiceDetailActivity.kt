/*
 * Shows one after-sales request (a return or a refund) and lets the user cancel it or confirm that
 * goods were sent back. initView sets up the goods and progress lists, then sends request code
 * Int_ZREO with the back id and shipping status taken from the intent. The presenter's reply comes
 * back through onMsgResult, which parses it and passes it to setData to fill the fields, the title
 * and the cancel button. A button click opens a confirmation dialog whose yes action sends request
 * Int_TWO or Int_THREE with the same back_id; either reply posts UserEnum.UpdataSale and closes
 * the screen.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CustomerServiceDetailAdapter
import com.ixdavio.supplier.adapter.CustomerServiceLogisticsAdapter
import com.ixdavio.supplier.model.CustomerServiceDetailBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.CustomerServiceDetailPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_customer_service_detail.*

import org.greenrobot.eventbus.EventBus

class CustomerServiceDetailActivity : BaseActivity(), IReturnItemView {
    var presenter: HttpItemPresenter? = null
    /**
     * Set from the intent in initView and reused as the only parameter of the cancel and confirm
     * requests.
     */
    var back_id = ""
    /**
     * Copied from the last parsed reply; setData compares it and status_back against the decimal
     * strings of the Int_ constants, e.g. "1" or "4".
     */
    var back_type = ""
    var status_back = ""
    var adapter: CustomerServiceDetailAdapter? = null //商品适配器
    var lineAdapter: CustomerServiceLogisticsAdapter? = null //售后进度适配器

    /**
     * item is the request code that was passed to doHttp, so it tells which request this reply
     * belongs to; any other code is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val bean = gson!!.fromJson(result, CustomerServiceDetailBean.MainData::class.java)
            // A reply without data leaves the screen as it is.
            if (bean.data == null) {
                return
            }
            setData(bean)
        } else if (item == Int_TWO) {
            EventBus.getDefault().post(UserEnum.UpdataSale)
            finish()
        } else if (item == Int_THREE) {
            EventBus.getDefault().post(UserEnum.UpdataSale)
            finish()
        }
    }

    fun setData(item: CustomerServiceDetailBean.MainData) {
       // This check comes first, so a reply without back_info also leaves the goods and progress
       // lists unchanged.
       if( item.data.back_info==null){
           return
       }
        // An empty goods list does not clear the adapter, so earlier rows stay visible.
        if (item.data.goods != null && item.data.goods.size > Int_ZREO) {
            adapter!!.setNewData(item.data.goods)
        }
        if (item.data.back_rate != null) {
            lineAdapter!!.setNewData(item.data.back_rate)
        }
        val back_info = item.data.back_info
        // Empty fields keep the layout's existing text instead of being blanked.
        if (!StringUtils.isEmpty(back_info.add_time)) {
            customerServiceDetail_timeTv.text = back_info.add_time
        }
        if (!StringUtils.isEmpty(back_info.back_sn)) {
            customerServiceDetail_snTv.text = back_info.back_sn
        }
        if (!StringUtils.isEmpty(back_info.back_reason)) {
            customerServiceDetail_reasonTv.text = back_info.back_reason
        }
        if (!StringUtils.isEmpty(back_info.refund_money)) {
            customerServiceDetail_moneyTv.text = back_info.refund_money
        }

        // Taken even when status_back is empty, though it is only read inside the status branches
        // below.
        back_type = back_info.back_type
        if (!StringUtils.isEmpty(back_info.status_back)) {
            status_back = back_info.status_back
            // The cancel area is hidden first, and only the branches that allow cancelling show it
            // again, so reloading the screen cannot leave an old button visible.
            customerServiceDetail_cancelLinear.visibility = View.GONE
            // Example: status_back "0" with back_type "1" shows a "取消退货" button under the approved
            // title, and back_type "4" shows "取消退款"; any other type shows no button.
            if (status_back == Int_ZREO.toString()) {
                if(!back_info.status_refund.equals(Int_ONE)){
                    if(Int_ONE.toString() == back_type){
                        customerServiceDetail_cancelLinear.visibility = View.VISIBLE
                        customerServiceDetail_cancelBtn.visibility = View.VISIBLE
                        customerServiceDetail_cancelBtn.text = "取消退货"
                    }else if(Int_FOUR.toString() == back_type){
                        customerServiceDetail_cancelLinear.visibility = View.VISIBLE
                        customerServiceDetail_cancelBtn.visibility = View.VISIBLE
                        customerServiceDetail_cancelBtn.text = "取消退款"
                    }
                }
                orderDetail_titleTv.text = "审核通过"
            } else if (status_back == Int_ONE.toString()) {
                orderDetail_titleTv.text = "已收到寄回商品"
            } else if (status_back == Int_TWO.toString()) {
                orderDetail_titleTv.text = "换回商品已寄出"
            } else if (status_back == Int_THREE.toString()) {
                orderDetail_titleTv.text = "退货已完成"
            } else if (status_back == Int_FOUR.toString()) {
                orderDetail_titleTv.text = "退款已完成"
            } else if (status_back == Int_FIVE.toString()) {
                // Status five (under review) offers the same cancel button as status zero, chosen
                // by back_type, but without the status_refund check.
                if (back_type == Int_ONE.toString()) {
                    customerServiceDetail_cancelLinear.visibility = View.VISIBLE
                    customerServiceDetail_cancelBtn.visibility = View.VISIBLE
                    customerServiceDetail_cancelBtn.text = "取消退货"
                } else if (back_type == Int_FOUR.toString()) {
                    customerServiceDetail_cancelLinear.visibility = View.VISIBLE
                    customerServiceDetail_cancelBtn.visibility = View.VISIBLE
                    customerServiceDetail_cancelBtn.text = "取消退款"
                }
                orderDetail_titleTv.text = "审核中"
            } else if (status_back == Int_SIX.toString()) {
                orderDetail_titleTv.text = "售后申请被拒"
            } else if (status_back == Int_SEVEN.toString()) {
                orderDetail_titleTv.text = "售后申请被取消"
            } else if (status_back == Int_EIGHT.toString()) {
                orderDetail_titleTv.text = "申请已取消"
            }else{
                orderDetail_titleTv.text = "审核中"
            }
        }
    }

    override fun initView() {
        titleBar_rightBtnId.setImageResource(R.mipmap.shop_servic)
        titleBar_rightImgRelativeId.visibility = View.VISIBLE
        lineAdapter = CustomerServiceLogisticsAdapter()
        adapter = CustomerServiceDetailAdapter()
        customerServiceDetail_recyclerviewGoodId.layoutManager = LinearLayoutManager(this)
        customerServiceDetail_recyclerviewGoodId.adapter = adapter
        customerServiceDetail_recyclerviewId.layoutManager = LinearLayoutManager(this)
        customerServiceDetail_recyclerviewId.adapter = lineAdapter

        titleBar_titleId!!.text = "售后详情"
        presenter = CustomerServiceDetailPresenter(this, this)
        back_id = intent.getStringExtra(STR_BACK_ID)
        val maps = HashMap<String, String>()
        maps.put(STR_BACK_ID, back_id)
        maps.put(STR_SHIPPING_STATUS, intent.getStringExtra(STR_SHIPPING_STATUS))
        // Int_ZREO here matches the branch in onMsgResult that parses the detail reply.
        presenter!!.doHttp(this, maps, Int_ZREO)
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_customer_service_detail

    override fun onClick(v: View?) {
        when (v!!.id) {
            // The cancel button leads to the cancel request, and the return button leads to the
            // confirm-returned request.
            R.id.customerServiceDetail_cancelBtn -> showDialog(true)
            R.id.customerServiceDetail_returnBtn -> showDialog(false)
            R.id.back -> finish()
        }
    }

    /**
     * 显示弹窗
     * isCancel true   取消申请，false   确认已退回商品
     */
    fun showDialog(isCancel: Boolean) {
        val dialogTip = CustomBaseDialog(this)
        if (isCancel) {
            dialogTip.setContent("您确定要取消该申请吗?")
        } else {
            dialogTip.setContent("您确定已经退回商品了吗?")
        }
        dialogTip.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {

            override fun setYesOnclick() {
                val maps = HashMap<String, String>()
                maps.put(STR_BACK_ID, back_id)
                // Int_TWO cancels the request and Int_THREE confirms the goods were returned;
                // onMsgResult handles both replies the same way.
                if (isCancel) {
                    presenter!!.doHttp(this@CustomerServiceDetailActivity, maps, Int_TWO)
                } else {
                    presenter!!.doHttp(this@CustomerServiceDetailActivity, maps, Int_THREE)
                }
                // The dialog closes as soon as the request is sent, without waiting for its reply.
                dialogTip.dismiss()
            }

            override fun setNoOnclick() {
                dialogTip.dismiss()
            }
        })
        dialogTip.show()
    }

}

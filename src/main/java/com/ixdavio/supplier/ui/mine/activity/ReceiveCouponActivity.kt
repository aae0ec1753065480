/*
 * Redeems an offline red-packet code that the user types in. The confirm button sends the entered
 * text to ReceiveCouponPresenter. When the parsed ReceiveCouponBean reply has status.succeed equal
 * to Int_ONE, the activity sets result Int_OK with an empty intent and finishes. autoEdt keeps the
 * confirm button enabled only while the field is non-empty.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ReceiveCouponBean
import com.ixdavio.supplier.presenter.ReceiveCouponPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_receive_coupon.*

class ReceiveCouponActivity : BaseActivity(), IReturnItemView {
    var presenter: HttpItemContPresenter? = null

    override fun onMsgResult(item: Int, result: String) {
        var bean = gson!!.fromJson(result,ReceiveCouponBean.MainData::class.java)
        // Any other status leaves the screen open without a message.
        if (bean.status.succeed==Int_ONE){
            setResult(Int_OK,Intent())
            finish()
        }
    }

    override fun initView() {
        titleBar_titleId.text = "领取线下红包"
        autoEdt()
        presenter = ReceiveCouponPresenter(this,this)
    }

    override fun onClick(v: View?) {
        var id = v!!.id
        when (id){
            R.id.receiveCoupon_confirmBtn -> {
                // The raw field text is passed as-is, with no trimming.
                presenter!!.doHttp(this,receiveCoupon_et.text.toString(),Int_ZREO)
            }
            R.id.titleBar_leftIvRelativeId -> {
                finish()
            }
        }
    }

    fun autoEdt() {
        receiveCoupon_et.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                // Re-evaluated after every edit, so before the first edit the button keeps
                // whatever enabled state the layout gives it.
                receiveCoupon_confirmBtn.isEnabled = !(TextUtils.isEmpty(receiveCoupon_et.text.toString()))

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }


    //页面布局
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_receive_coupon
    }
}

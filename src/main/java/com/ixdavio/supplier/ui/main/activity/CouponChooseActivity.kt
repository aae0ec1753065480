/*
 * Lets the user pick a coupon for one cart group, which arrives as JSON in the STR_DATA extra.
 * Both exits return RESULT_OK. Picking a coupon adds its bonus id and the group's supplier id,
 * while "no use" returns an intent with no extras.
 */
package com.ixdavio.supplier.ui.main.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CouponChooseAdpter
import com.ixdavio.supplier.model.CommitOrderSecondBean
import com.ixdavio.supplier.model.CouponSupplierBean
import kotlinx.android.synthetic.main.activity_coupon_choose.*

class CouponChooseActivity : BaseActivity() {

    private var goodInfo : CommitOrderSecondBean.CartGood ?= null


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_leftLayout -> {
                finish()
            }
            R.id.couponChoose_noUseTv -> {
                var intent  = Intent()
                // RESULT_OK with no extras tells the caller no coupon was chosen; only the back
                // button finishes without setting a result.
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    override fun initView() {
        titleBar_titleId.text = "选择优惠券"
        // Parsed once. The bonus list must be non-null for the size check below.
        goodInfo = gson.fromJson(intent.getExtras().getString(STR_DATA),CommitOrderSecondBean.CartGood::class.java)
        couponChoose_recyclerviewId.layoutManager  = LinearLayoutManager(this)
        var adpter = CouponChooseAdpter()
        couponChoose_recyclerviewId.adapter  = adpter
        // With no coupons, only the placeholder shows and the adapter stays empty, so no click can
        // reach the listener.
        if (goodInfo!!.bonus.size > Int_ZREO){
            couponChoose_blackId.visibility = View.GONE
            adpter.setNewData(goodInfo!!.bonus)
        }else{
            couponChoose_blackId.visibility = View.VISIBLE
        }


        adpter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

                // Rows come only from goodInfo.bonus, so each is read as
                // CouponSupplierBean.Coupon.
                val coupuInfo = adpter.getItem(position) as CouponSupplierBean.Coupon

                var intent  = Intent()
                intent.putExtra(STR_BONUS_ID,coupuInfo.bonus_id)
                // The supplier id is sent back alongside the coupon id, so the result names the
                // cart group it applies to.
                intent.putExtra(STR_SUPPLIERS_ID,goodInfo!!.supplier_id)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })

    }
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_coupon_choose
    }
}

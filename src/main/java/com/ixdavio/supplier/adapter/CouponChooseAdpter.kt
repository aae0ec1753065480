/*
 * Binds each coupon to a row. The row shows its type name, use time and countdown, an optional
 * usage condition behind a label, and the amount styled through StringUtils.
 */
package com.ixdavio.supplier.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.utils.tool.StringUtils

class CouponChooseAdpter :BaseQuickAdapter<CouponSupplierBean.Coupon,MyBaseViewHolder>(R.layout.item_quan),ConstantIntValue{

    var strUtils=StringUtils()

    override fun convert(helper: MyBaseViewHolder, item: CouponSupplierBean.Coupon) {
        helper.setText(R.id.tv_bonus_name,item.type_name)
                .setText(R.id.tv_use_time,item.bonus_use_time)
                .setText(R.id.tv_time_over,item.countdown)
        if(!strUtils.isEmpty(item.bonus_use_con)){
            helper.setText(R.id.tv_type,"使用条件：${item.bonus_use_con}")
        } else {
            // Empty text is set explicitly so a recycled row does not keep the previous coupon's
            // condition.
            helper.setText(R.id.tv_type,"")
        }
        val tvMoney =   helper.getView<TextView>(R.id.tv_bonus_money)
        // The amount is cleared first and appended only when present, so a coupon with no amount
        // leaves the field blank instead of stale.
        tvMoney.text=""
        if(!strUtils.isEmpty(item.type_money)){
            tvMoney.append(strUtils.changPricesizeOther("¥${item.type_money}"))
        }
    }
}

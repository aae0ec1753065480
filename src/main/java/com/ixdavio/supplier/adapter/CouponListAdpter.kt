/*
 * Binds one coupon row of a quick-adapter list in three stages: it fills the text fields, styles
 * the row in an active or greyed palette chosen by item.type, then picks a status badge and click
 * targets by item.bonus_type. Both states arrive as strings and are compared with the string forms
 * of ConstantIntValue constants, so a value that matches none falls to the grey palette or gets no
 * badge. Rows are recycled, so each view styled in one branch is set again in the other or reset
 * before the badge step.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.CouponListBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * Implementing ConstantIntValue lets the Int_ constants be used here without qualification.
 */
class CouponListAdpter(var flag: Int) : BaseQuickAdapter<CouponListBean.Bonu, MyBaseViewHolder>(R.layout.item_quan), ConstantIntValue {
    var strUtils = StringUtils()
    override fun convert(helper: MyBaseViewHolder, item: CouponListBean.Bonu) {
        helper.setText(2131298960, item.type_name)
                .setText(R.id.tv_use_time, item.bonus_use_time)

                .setText(R.id.tv_time_over, item.countdown)//领取时间
        // An empty condition still sets an empty text, so a recycled row never shows the previous
        // coupon's condition.
        if (!strUtils.isEmpty(item.bonus_use_con)) {
            helper.setText(R.id.tv_type, item.bonus_use_con.toString())//使用条件
        } else {
            helper.setText(R.id.tv_type, "")
        }
        var tvPrice: TextView = helper.getView(R.id.tv_money);
        // Cleared first because append adds to whatever text the recycled view already holds.
        tvPrice.setText("");
        if (!strUtils.isEmpty(item.type_money)) {
            // The amount is prefixed with ¥ before changPricesizeOther, and its returned text is
            // what gets appended.
            tvPrice.append(strUtils.changPricesizeOther("¥" + item.type_money))//金额
        }


        // Only a type equal to Int_ONE's string form gets the active colours and backgrounds;
        // every other value, including null, takes the grey branch.
        if (item.type == Int_ONE.toString()) {//1未使用  显示正常样式
            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.color_coupon_price))
                    .setTextColor(R.id.tv_time_over, ContextCompat.getColor(mContext, R.color.color_coupon_time_old))

            var tvGivefive: TextView = helper.getView(R.id.tv_give_five)
            tvGivefive.setBackgroundResource(R.drawable.bg_coupon_kuang)

            var tvuse: TextView = helper.getView(R.id.tv_coupon_use)
            tvuse.setBackgroundResource(R.drawable.bg_coupon_btn)


            helper.getDrawableLeft(mContext, helper.getView(R.id.tv_time_over) as TextView, R.mipmap.ic_coupon_remind)

            helper.getView<View>(R.id.image).setBackgroundResource(R.drawable.bg_item_coupon_top)

        } else {//2已使用  4已过期  5已使用
            helper.getView<View>(R.id.image).setBackgroundResource(R.drawable.bg_item_coupon_hui_top)

            helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.color_9e))
                    .setTextColor(R.id.tv_time_over, ContextCompat.getColor(mContext, R.color.color_f3))


            var tvGivefive: TextView = helper.getView(R.id.tv_give_five)
            tvGivefive.setBackgroundResource(R.drawable.bg_coupon_hui_kuang)

            var tvuse: TextView = helper.getView(R.id.tv_coupon_use)
            tvuse.setBackgroundResource(R.drawable.bg_coupon_hui_btn)

            helper.getDrawableLeft(mContext, helper.getView(R.id.tv_time_over) as TextView, R.mipmap.ic_coupon_remind_hui)
        }

        // The give button is hidden for every row and is shown again only in the Int_TWO branch.
        helper.setVisible(R.id.tv_give_five, false)

        var imgType = helper.getView(R.id.iv_coupon_type) as ImageView
        // The badge defaults to invisible; only the Int_THREE to Int_SIX branches show it, each
        // with its own image.
        imgType.visibility = View.INVISIBLE


        var bonus_type = item.bonus_type
        if (bonus_type == Int_ONE.toString()) {//未使用 未赠送
            // Int_ONE, Int_TWO and Int_THREE register the use button for clicks, only Int_TWO also
            // registers the give button, and the remaining branches register nothing.
            helper.addOnClickListener(R.id.tv_coupon_use)
            imgType.visibility = View.INVISIBLE
        } else if (bonus_type == Int_TWO.toString()) {//未使用 未赠送 未过期
            helper.setVisible(R.id.tv_give_five, true)
            helper.addOnClickListener(R.id.tv_give_five)
            helper.addOnClickListener(R.id.tv_coupon_use)
        } else if (bonus_type == Int_THREE.toString()) {//已转赠 未使用
            imgType.visibility = View.VISIBLE
            imgType.setImageResource(R.mipmap.ic_coupon_give_five)
            helper.addOnClickListener(R.id.tv_coupon_use)
        } else if (bonus_type == Int_FOUR.toString()) {//已过期 未使用
            imgType.visibility = View.VISIBLE
            imgType.setImageResource(R.mipmap.ic_coupon_overdue)
        } else if (bonus_type == Int_FIVE.toString()) {//已使用
            imgType.visibility = View.VISIBLE
            imgType.setImageResource(R.mipmap.ic_coupon_used)
        } else if (bonus_type == Int_SIX.toString()) {//已转赠 未使用 未过期
            imgType.visibility = View.VISIBLE
            imgType.setImageResource(R.mipmap.ic_coupon_give_five_hui)
        }


    }


}

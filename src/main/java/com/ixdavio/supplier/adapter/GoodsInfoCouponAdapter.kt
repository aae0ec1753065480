/*
 * Fills each coupon row with its name, use condition, start and end dates joined by a dash, and
 * amount. It styles the claim button by whether the coupon is already held. The button tap goes to
 * the adapter's child-click listener.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * 商品详情页优惠券适配器
 */
class GoodsInfoCouponAdapter : BaseQuickAdapter<GoodsInfoNewBean.BONUS_INFO_ITEM, BaseViewHolder>(R.layout.popu_goods_info_coupon) {

    /**
     * One StringUtils instance formats dates and prices for every row.
     */
    var strUtils = StringUtils()

    override fun convert(helper: BaseViewHolder, item: GoodsInfoNewBean.BONUS_INFO_ITEM) {
        helper.setText(R.id.tv_type_name, item.type_name)
                .setText(R.id.tv_use_condition, item.bonus_use_con)
                .setText(R.id.tv_use_time, strUtils.getDataTime(item.use_start_date) + " - " + strUtils.getDataTime(item.use_end_date))

        if (!strUtils.isEmpty(item.type_money)) {
            // The amount is parsed as a Double and truncated, so "10.50" shows as "¥10"; a
            // non-numeric value throws NumberFormatException.
            helper.setText(R.id.tv_type_money, strUtils.changNewPricesize("¥${item.type_money.toDouble().toInt()}"))
        } else {
            helper.setText(R.id.tv_type_money, strUtils.changNewPricesize("¥0"))
        }

        val ivHave = helper.getView<TextView>(R.id.tv_ishave)
        helper.addOnClickListener(R.id.tv_ishave)

        // Only exactly "0" gets the active button; any other value, including null, shows the gray
        // one.
        if (item.is_have == "0") {//未领取
            ivHave.background = ContextCompat.getDrawable(mContext, R.drawable.bg_goods_info_popu_coupon_btn)
            ivHave.text = "立即领取"
        } else {//已经领取
            ivHave.background = ContextCompat.getDrawable(mContext, R.drawable.bg_goods_info_popu_coupon_gray_btn)
            ivHave.text = "已领取"
        }
    }
}

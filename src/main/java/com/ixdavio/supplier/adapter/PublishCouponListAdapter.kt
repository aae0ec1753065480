/*
 * Binds a supplier's coupons to rows. couponType is fixed at construction and decides, for every
 * row, whether the coupon is drawn as invalid or valid. Clicks on tv_add_num and tv_right_delete
 * are reported through the adapter's child click listener. Each row shows the money, remaining,
 * received and used counts, the usage conditions and the validity dates.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.CouponSupplierBean

class PublishCouponListAdapter(var context: Context, var couponType: Int) :
    BaseQuickAdapter<CouponSupplierBean.Coupon, MyBaseViewHolder>(R.layout.item_publish_coupon) {


    //  我的券列表Adapter

    override fun convert(helper: MyBaseViewHolder, item: CouponSupplierBean.Coupon) {

        // Invalid coupons get the invalid background and no tv_add_num; valid ones show tv_add_num
        // and register its click.
        if (couponType == ConstansTypeValue.TBB_COUPON_INVAILD) {
            // 无效的券
            helper.setBackgroundRes(R.id.content, R.mipmap.item_invalid_pubulish_coupon)
            helper.setGone(R.id.tv_add_num, false)
        } else {
            helper.setBackgroundRes(R.id.content, R.mipmap.item_valid_pubulish_coupon)
            helper.setGone(R.id.tv_add_num, true)
            helper.addOnClickListener(R.id.tv_add_num)
        }

        // The delete view is clickable in both cases.
        helper.addOnClickListener(R.id.tv_right_delete)


        val couponMoney = helper.getView<EasyTextView>(R.id.tv_coupon_money)

        val couponLeft = helper.getView<EasyTextView>(R.id.tv_coupon_left)
        val couponInvite = helper.getView<EasyTextView>(R.id.tv_coupon_give)
        val couponUsed = helper.getView<EasyTextView>(R.id.tv_coupon_used)

        // Each count is drawn with a leading space.
        couponMoney.icon(" " + item.type_money).build()
        couponLeft.icon(" " + item.shenyu_num).build()
        couponInvite.icon(" " + item.receive_num).build()
        couponUsed.icon(" " + item.used_num).build()

        helper.setText(R.id.tv_coupon_price, item.type_name.toString())
        helper.setText(R.id.tv_coupon_good_name, item.goods_name.toString())
        // Reads as usable on orders of at least min_goods_amount yuan; for example, 100 gives
        // "满100元可用".
        helper.setText(R.id.tv_coupon_tip_one, "满" + item.min_goods_amount + "元可用")
        // The per-person claim limit, taken from user_bonus_max.
        helper.setText(R.id.tv_coupon_tip_two, "每人限领" + item.user_bonus_max + "张")
        val countTime = "${item.use_start_date} - ${item.use_end_date}"
        helper.setText(R.id.tv_coupon_time, countTime)
    }


}

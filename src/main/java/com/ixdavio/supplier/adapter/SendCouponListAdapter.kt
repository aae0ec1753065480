/*
 * Binds one coupon row in a send-coupon dialog: amount, remaining count, name, usage rule,
 * validity range and a check mark for the selected coupon.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CouponSupplierBean

class SendCouponListAdapter :
    BaseQuickAdapter<CouponSupplierBean.Coupon, MyBaseViewHolder>(R.layout.item_dialog_coupon_list) {
    override fun convert(helper: MyBaseViewHolder, item: CouponSupplierBean.Coupon) {
        helper.getView<EasyTextView>(R.id.etv_coupon_price).icon(item.type_money.toString()).build()
        helper.setText(R.id.tv_shenyu, "剩余" + item.end_num)

        helper.setText(R.id.tv_coupon_name, item.type_name.toString())
        // Only 0 (specified goods) and 1 (all goods over the minimum) set the tip, and any other
        // value leaves the tip text untouched.
        when (item.is_supplier_all) {
            0 -> helper.setText(
                R.id.tv_coupon_tip,
                "指定商品" + item.min_goods_amount + "可用"
            )
            1 -> helper.setText(
                R.id.tv_coupon_tip,
                "全部商品满" + item.min_goods_amount + "可用"
            )
        }
        helper.setText(R.id.tv_coupon_time, item.use_start_date + " - " + item.use_end_date)
        // setVisible hides the mark with INVISIBLE, so an unchecked row still keeps the mark's
        // space in the layout.
        if (item.is_selection) {
            helper.setVisible(R.id.img_check, true)
        } else {
            helper.setVisible(R.id.img_check, false)
        }
    }
}

/*
 * Binds each coupon row of a dialog's mini coupon list. The coupon amount becomes the
 * EasyTextView's icon text, and the description is chosen from send_type.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.CouponSupplierBean

class LiveDialogMiniCouponListAdapter :
        BaseQuickAdapter<CouponSupplierBean.Coupon, MyBaseViewHolder>(R.layout.item_dialog_buy_list_mini_coupon) {
    override fun convert(helper: MyBaseViewHolder, item: CouponSupplierBean.Coupon) {

        helper!!.getView<EasyTextView>(R.id.etv_coupon_price)
                .icon(item!!.type_money.toString())
                .build()

        // Only these two send_type values write tv_coupon_des; any other value leaves the text
        // from the row's previous binding.
        when (item.send_type) {
            ConstansTypeValue.TBB_COUPON_TOTAL -> helper.setText(R.id.tv_coupon_des, "全部商品")
            ConstansTypeValue.TBB_COUPON_GOOD -> helper.setText(R.id.tv_coupon_des, "指定商品")
        }
    }
}

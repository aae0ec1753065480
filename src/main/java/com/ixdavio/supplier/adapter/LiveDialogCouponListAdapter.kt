/*
 * Binds each CouponSupplierBean.Coupon into a dialog row: the amount goes into an EasyTextView,
 * and is_supplier_all chooses the title text.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.CouponSupplierBean

class LiveDialogCouponListAdapter :
    BaseQuickAdapter<CouponSupplierBean.Coupon, MyBaseViewHolder>(R.layout.item_dialog_buy_list_coupon) {
    override fun convert(helper: MyBaseViewHolder, item: CouponSupplierBean.Coupon) {
        helper.getView<EasyTextView>(R.id.etv_coupon_price)
            .icon(item.type_money.toString())
            .build()
        // Only TBB_COUPON_TOTAL and TBB_COUPON_GOOD set a title. Any other value leaves
        // tv_coupon_title with the recycled row's old text.
        when(item.is_supplier_all){
            ConstansTypeValue.TBB_COUPON_TOTAL->{
                helper.setText(R.id.tv_coupon_title, "全部商品")
            }
            ConstansTypeValue.TBB_COUPON_GOOD->{
                helper.setText(R.id.tv_coupon_title, "指定商品")
            }
        }

    }
}

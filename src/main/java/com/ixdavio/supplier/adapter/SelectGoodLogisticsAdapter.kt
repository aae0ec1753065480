/*
 * Binds one goods row in a logistics selection list: thumbnail, name, attributes, price prefixed
 * with ¥, quantity prefixed with x, and a checkbox image chosen from isSelection.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GoodLogisticsBean

class SelectGoodLogisticsAdapter :
    BaseQuickAdapter<GoodLogisticsBean.Data, MyBaseViewHolder>(R.layout.item_select_good_logistics) {
    override fun convert(helper: MyBaseViewHolder, item: GoodLogisticsBean.Data) {
        EasyGlide.loadRoundCornerImage(mContext, item.goodsThumb, 8, helper.getView<ImageView>(R.id.img_good))
        helper.setText(R.id.tv_good_name, item.goodsName)
            .setText(R.id.tv_good_spec, item.goodsAttr)
            .setText(R.id.tv_good_price, "¥" + item.goodsPrice)
            .setText(R.id.tv_good_number, "x" + item.goodsNumber)
        if (item.isSelection) {
            helper.setImageResource(R.id.img_is_check, R.mipmap.img_checkbox_selected)
        } else {
            helper.setImageResource(R.id.img_is_check, R.mipmap.img_checkbox_un_selected)
        }
        // The adapter only draws isSelection and never changes it, and taps on img_is_check reach
        // the adapter's item child click listener.
        helper.addOnClickListener(R.id.img_is_check)
    }
}

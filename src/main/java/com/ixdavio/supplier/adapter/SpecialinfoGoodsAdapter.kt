/*
 * Binds a special-topic goods row. The picture, name and price are each set only when their value
 * is non-empty, and the profit block appears only when split_money has a value.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SpecialinfoBean
import com.ixdavio.supplier.utils.tool.StringUtils

class SpecialinfoGoodsAdapter() : BaseQuickAdapter<SpecialinfoBean.Good, BaseViewHolder>(R.layout.item_specialinfo_goods) {
    var strUtil = StringUtils()
    override fun convert(helper: BaseViewHolder, item: SpecialinfoBean.Good) {
        // An empty value skips its setter, so the view keeps whatever it already displays; only
        // the profit layout is explicitly reset on every bind.
        if (!strUtil.isEmpty(item.goods_thumb)) {
            Glide.with(mContext).load(item.goods_thumb).into(helper.getView(R.id.iv_goods))
        }
        if (!strUtil.isEmpty(item.goods_name)) {
            helper.setText(R.id.tv_goods_name, item.goods_name)
        }

        if (!strUtil.isEmpty(item.shop_price)) {
            helper.setText(R.id.tv_money, item.shop_price)
        }

        // A non-empty split_money fills the profit text and shows its container, and an empty one
        // hides the container with GONE.
        if (!strUtil.isEmpty(item.split_money)){
            helper.setText(R.id.tv_profit_money, item.split_money)
            helper.getView<LinearLayout>(R.id.layout_money).visibility = View.VISIBLE
        }else{
            helper.getView<LinearLayout>(R.id.layout_money).visibility = View.GONE
        }
    }

}

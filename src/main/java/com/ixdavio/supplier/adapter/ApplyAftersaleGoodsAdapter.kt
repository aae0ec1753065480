/*
 * Binds each goods line of an after-sale application into the shared order-goods row. It hides the
 * divider under the last row, loads the thumbnail and fills the title, spec, price and quantity.
 * Each text field is written only when it is non-empty. BaseQuickAdapter calls convert once per
 * bound position, and this method reads the adapter's data list only to find the last row.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.ApplyAfterSaleBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * 申请售后商品列表适配器
 */
class ApplyAftersaleGoodsAdapter : BaseQuickAdapter<ApplyAfterSaleBean.Good, BaseViewHolder>(R.layout.item_order_goods), ConstantIntValue {

    override fun convert(helper: BaseViewHolder, item: ApplyAfterSaleBean.Good) {
        //显示或隐藏分割线
        if (helper.layoutPosition == data.size - Int_ONE) {
            // The row whose layoutPosition equals data.size minus Int_ONE (from ConstantIntValue)
            // hides its divider. Both branches set visibility explicitly because rows are reused
            // between positions.
            helper.getView<TextView>(R.id.itemOrderGood_divideTv).visibility=View.GONE
        } else {
            helper.getView<TextView>(R.id.itemOrderGood_divideTv).visibility=View.VISIBLE
        }

        //商品图片
        if (!StringUtils.isEmpty(item.goods_thumb)) {
            // The same goods_null_img shows while loading and if the load fails. An empty
            // goods_thumb skips loading entirely.
            Glide.with(mContext)
                    .load(item.goods_thumb)
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(helper.getView<ImageView>(R.id.itemOrderGood_img))
        }
        //商品标题
        if (!StringUtils.isEmpty(item.goods_name)) {
            helper.setText(R.id.itemOrderGood_titleTv, item.goods_name)
        }
        //商品规格
        if (!StringUtils.isEmpty(item.goods_attr)) {
            helper.setText(R.id.itemOrderGood_ruleTv, item.goods_attr)
        }
        //商品价格
        if (!StringUtils.isEmpty(item.goods_price)) {
            helper.setText(R.id.itemOrderGood_goodPriceTv, item.goods_price)
        }
        //商品数量
        if (!StringUtils.isEmpty(item.goods_number)) {
            // The quantity gets an "x" prefix, so goods_number "2" is shown as "x2".
            helper.setText(R.id.itemOrderGood_countTv, "x${item.goods_number}")
        }

        //商品详情
        helper.getView<RelativeLayout>(R.id.itemOrderDetail_backBtn).setOnClickListener {

        }
    }
}

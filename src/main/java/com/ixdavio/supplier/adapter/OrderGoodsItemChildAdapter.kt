/*
 * Binds one child goods entry of an order into item_order_goods_item_child. Glide loads the
 * thumbnail, the text views get the name, attribute and count, and prices pass through
 * StringUtils.changPricesize. A discount block appears only in store-and-push mode with a positive
 * split_money, and its label comes from the constructor value isTypeItem. A struck-through market
 * price and an after-sale status text are also shown.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.OrderGoodsChildBean
import com.ixdavio.supplier.utils.tool.StringUtils

class OrderGoodsItemChildAdapter(var isTypeItem: Int) : BaseQuickAdapter<OrderGoodsChildBean, BaseViewHolder>(R.layout.item_order_goods_item_child) {
    var stringUtils = StringUtils()
    override fun convert(helper: BaseViewHolder, item: OrderGoodsChildBean) {
        Glide.with(mContext)
                .load(item.goods_thumb)
                .into(helper.getView<ImageView>(R.id.item_shopcart_child_goods_image))
        helper.setText(R.id.item_shopcart_child_goods_name, item.goods_name)
                .setText(R.id.item_shopcart_child_goods_size, item.goods_attr)
                .setText(R.id.item_shopcart_child_goods_prices_count, "x" + item.goods_number)
        val priceTV = helper.getView<TextView>(R.id.tv_goods_price)
        // The view is cleared before the append so the formatted price replaces, rather than adds
        // to, the text a recycled holder still shows.
        priceTV.text = ""
        priceTV.append(stringUtils.changPricesize(item.formated_goods_price))
        if (ConstansTypeValue.isStoreAndPush()) {
            if (!stringUtils.isEmpty(item.split_money)) {
                // split_money must parse as a number at this point; for example, "3.456" is
                // displayed as "¥3.46" after two-decimal formatting.
                if (item.split_money.toDouble() > 0) {
                    val discountTV = helper.getView<TextView>(R.id.tvdiscount)
                    discountTV.text = ""
                    discountTV.append(stringUtils.changPricesize("¥" + String.format("%.2f", item.split_money.toDouble())))
                    helper.getView<LinearLayout>(R.id.layout_discount).visibility = View.VISIBLE
                    // Only the values 1, 0 and 3 set the label; any other isTypeItem leaves the
                    // label text unchanged.
                    if (isTypeItem == 1) {
                        helper.setText(R.id.tv_type_name, "可赚")
                    } else if (isTypeItem == 0) {
                        helper.setText(R.id.tv_type_name, "再省")
                    } else if (isTypeItem == 3) {
                        helper.setText(R.id.tv_type_name, "")
                    }
                } else {
                    // The block is set to INVISIBLE rather than GONE, so it still takes up its
                    // space in the row.
                    helper.getView<LinearLayout>(R.id.layout_discount).visibility = View.INVISIBLE
                }
            } else {
                helper.getView<LinearLayout>(R.id.layout_discount).visibility = View.INVISIBLE
            }
        } else {
            helper.getView<LinearLayout>(R.id.layout_discount).visibility = View.INVISIBLE
        }
        // 设置划线价格
        val oldPriceTV = helper.getView<TextView>(R.id.tv_old_price)
        oldPriceTV.text = ""
        oldPriceTV.append(stringUtils.changPricesize("¥" + item.market_price))
        // Applies strikethrough styling to the market price through StringUtils.
        stringUtils.setCenterLine(oldPriceTV)
        // 设置售后状态
        helper.setText(R.id.tv_back_status, stringUtils.getBackStatus(item.back_status))
        // view_line comes from another module's R class and is made visible for every row.
        val lineView = helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line)
        lineView.visibility = View.VISIBLE
    }
}

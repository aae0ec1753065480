/*
 * Binds one brand product card with its name, first tag, thumbnail, sale price and, in
 * store-and-push mode, an earnings label. The earnings label and its divider line tv_line are
 * always shown or hidden together. Both stay hidden unless isStoreAndPush holds and split_money is
 * a non-empty number above zero.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.ShouyeRobNewBean
import com.ixdavio.supplier.utils.tool.StringUtils

class TimeBrandItemAdapter : BaseQuickAdapter<ShouyeRobNewBean.BrandGood, MyBaseViewHolder>(R.layout.item_goods_brand_item_shop) {

    var strUtils = StringUtils()

    override fun convert(helper: MyBaseViewHolder, item: ShouyeRobNewBean.BrandGood) {
        helper.setText(R.id.tv_goods_name, item.goods_name)


        val typeTv = helper.getView<TextView>(R.id.tv_type_name)
        // Only the first tag is shown; an empty list or an empty first tag hides the label.
        if (item.tag.size > 0) {
            if (!strUtils.isEmpty(item.tag[0])) {
                typeTv.text = item.tag[0]
                typeTv.visibility = View.VISIBLE
            } else {
                typeTv.visibility = View.GONE
            }
        } else {
            typeTv.visibility = View.GONE
        }


        helper.setImage(R.id.iv_goods_icon,item.goods_thumb,mContext,2)

        val priceTv = helper.getView<TextView>(R.id.tv_goods_price)
        // getSalesPrice derives the shown price from both the promote and the shop price, and the
        // result is formatted with the currency sign in front.
        priceTv.text = strUtils.changNewPricesize("¥" + strUtils.getSalesPrice(item.promote_price, item.shop_price))

        val splitTv = helper.getView<TextView>(R.id.tv_split_price)
        if (ConstansTypeValue.isStoreAndPush()) {
            if (!(strUtils.isEmpty(item.split_money))) {
                // Example: "0.00" hides the label and divider, while "3.5" shows the prefix
                // followed by the formatted "¥3.5".
                if (item.split_money.toDouble() > 0.00f) {
                    splitTv.text = "赚 "
                    splitTv.append(strUtils.changNewPricesize("¥" + item.split_money))
                    splitTv.visibility = View.VISIBLE
                    helper.setVisible(R.id.tv_line, true)

                } else {
                    helper.setVisible(R.id.tv_line, false)
                    splitTv.visibility = View.GONE
                }
            } else {
                helper.setVisible(R.id.tv_line, false)
                splitTv.visibility = View.GONE
            }
        } else {
            helper.setVisible(R.id.tv_line, false)
            splitTv.visibility = View.GONE
        }

    }
}

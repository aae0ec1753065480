/*
 * Fills the shop-goods cells on the goods detail page, each sized to a third of the screen width.
 * Each cell shows name, active_info, image and ¥ sale price; a split-money price appears only when
 * it parses to a positive number.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.TopGood
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * 商品详情商品列表
 */
class GoodsShopItemAdpter : BaseQuickAdapter<TopGood, MyBaseViewHolder> {
    var strUtils = StringUtils()

    /**
     * Computed once when the adapter is built, from BaseApplication.screenWidth: with 1080 px,
     * each cell becomes 360 px wide.
     */
    var itemWith: Int = BaseApplication.screenWidth / 3

    constructor() : super(R.layout.item_goods_info_shop) {
    }

    override fun convert(helper: MyBaseViewHolder, item: TopGood) {
        // A zero width, when screenWidth is still 0, leaves the layout's own width in place.
        if (itemWith != 0) {
            val llMain = helper.getView<LinearLayout>(R.id.layout_main)!!
            val params = llMain!!.layoutParams
            params.width = itemWith
            llMain!!.layoutParams = params
        }
        helper.setText(R.id.tv_goods_name, item.goods_name)
                .setText(R.id.tv_type_name, item.active_info)
        helper.setImage(R.id.iv_icon, item.original_img, mContext, 2)
        val tvUnit = helper.getView<TextView>(R.id.tv_goods_price)
        tvUnit!!.setText(strUtils.changNewPricesize("¥" + strUtils.getSalesPrice(item.promote_price, item.shop_price)))
        val tvSplitPrice = helper.getView<TextView>(R.id.tv_split_price)
        if (strUtils.isEmpty(item.split_money)) {
            tvSplitPrice!!.visibility = View.GONE
        } else {
            if (item.split_money.toDouble() > 0) {
                tvSplitPrice!!.setText(strUtils.changNewPricesize("¥" + item.split_money))
                tvSplitPrice!!.visibility = View.VISIBLE
            } else {
                tvSplitPrice!!.visibility = View.GONE
            }
        }
    }
}

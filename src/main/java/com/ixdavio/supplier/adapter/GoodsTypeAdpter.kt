/*
 * Fills the goods-category cells with an image from ad_code and the ad_name text, each forced to a
 * fifth of the screen width.
 */
package com.ixdavio.supplier.adapter

import android.support.constraint.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BannerAd

/**
 * 商品类别的adapter
 */
class GoodsTypeAdpter : BaseQuickAdapter<BannerAd, MyBaseViewHolder> {

    /**
     * One fifth of screenWidth, taken at construction: 1080 px gives 216 px per cell, so five
     * cells fill a row.
     */
    var itemWith: Int = BaseApplication.screenWidth / 5

    constructor() : super(R.layout.item_goods_type) {
    }

    override fun convert(helper: MyBaseViewHolder, item: BannerAd) {
        // Skipped when the width is 0, which keeps the layout's declared width.
        if (itemWith != 0) {
            val constraint = helper.getView<ConstraintLayout>(R.id.constraintLayout)!!
            val params = constraint!!.layoutParams
            params.width = itemWith
            constraint!!.layoutParams = params
        }
        helper.setImage(R.id.iv_type, item.ad_code, mContext, 2)
        helper.setText(R.id.tv_type_name, item.ad_name)
    }
}

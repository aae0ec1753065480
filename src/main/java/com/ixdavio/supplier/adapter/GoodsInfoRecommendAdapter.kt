/*
 * Fills each recommended-goods cell with an image, the ¥ sale price and the name. A second price
 * line changes meaning with ConstansTypeValue.isStoreAndPush(): when true, it shows a "/赚" earning
 * amount taken from split_money; otherwise it shows the market price, passed through
 * setCenterLine.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.tool.StringUtils

class GoodsInfoRecommendAdapter : BaseQuickAdapter<GoodsInfoNewBean.RecommendGood, MyBaseViewHolder> {

    var strUtils = StringUtils()

    constructor() : super(R.layout.item_goodsinfo_recommend) {

    }

    override fun convert(helper: MyBaseViewHolder, item: GoodsInfoNewBean.RecommendGood) {
        helper.setImage(R.id.iv_recommend, item.original_img, mContext, 2)
        // The sale price comes from getSalesPrice(promote_price, shop_price). The "¥" is added
        // before changNewPricesize formats it.
        helper.setText(R.id.tv_recommend_price, strUtils.changNewPricesize("¥" + strUtils.getSalesPrice(item.promote_price, item.shop_price)))
                .setText(R.id.tv_recommend_name, item.goods_name)
        val tvOldPrice = helper.getView<TextView>(R.id.tv_recommend_old_price)!!
        // One TextView serves both meanings, so each branch sets its own color on every bind. A
        // recycled cell would otherwise keep the other branch's color.
        if (ConstansTypeValue.isStoreAndPush()) {
            tvOldPrice!!.setTextColor(ContextCompat.getColor(mContext, R.color.color_f3))

            // An empty split_money shows "¥0", so the earning label never ends in a blank amount.
            if (strUtils.isEmpty(item.split_money)) {
                tvOldPrice!!.setText("/赚")
                tvOldPrice!!.append(strUtils.changNewPricesize("¥0"))
            } else {
                tvOldPrice!!.setText("/赚")
                tvOldPrice!!.append(strUtils.changNewPricesize("¥${item.split_money}"))
            }
        } else {
            tvOldPrice!!.setText("市场价" + " ¥" + item.market_price)
            strUtils.setCenterLine(tvOldPrice)
            tvOldPrice!!.setTextColor(ContextCompat.getColor(mContext, R.color.color_f9))
        }
    }
}

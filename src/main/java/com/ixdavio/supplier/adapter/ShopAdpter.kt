/*
 * Binds a recommended goods cell: image, name and a sale price picked by getSalesPrice from the
 * promote and shop prices. The second price line depends on ConstansTypeValue.isStoreAndPush(): in
 * that mode it shows an earnings amount after /赚, and otherwise a struck-through market price.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.TopGood
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 *@Describe: 微淘店铺
 */

class ShopAdpter : BaseQuickAdapter<TopGood, MyBaseViewHolder>(R.layout.item_goodsinfo_recommend) {

    /**
     * One StringUtils instance is reused for every bind.
     */
    var strUtils: StringUtils = StringUtils()

    override fun convert(helper: MyBaseViewHolder, item: TopGood) {

        helper.setImage(
            R.id.iv_recommend,
            item.original_img,
            mContext,
            2
        )

        helper.setText(R.id.tv_recommend_name, item.goods_name)
            .setText(
                R.id.tv_recommend_price, strUtils.changNewPricesize(
                    "¥" + strUtils.getSalesPrice(item.promote_price, item.shop_price)
                )
            )
        val tv_recommend_old_price = helper.getView<TextView>(R.id.tv_recommend_old_price)
        if (ConstansTypeValue.isStoreAndPush()) {
            // Each branch sets its own text color, so reused cells take the color of the current
            // mode.
            tv_recommend_old_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_f3))
            // An empty split_money still shows an amount, ¥0, instead of leaving the label blank.
            if (!strUtils.isEmpty(item.split_money)) {
                tv_recommend_old_price.text = "/赚"

                // Plain /赚 is set first, and only the appended amount goes through
                // changNewPricesize.
                tv_recommend_old_price.append(
                    strUtils.changNewPricesize(
                        "¥${item.split_money}"
                    )
                )
            } else {
                tv_recommend_old_price.text = "/赚"
                tv_recommend_old_price.append(strUtils.changNewPricesize("¥0"))
            }

        } else {
            tv_recommend_old_price.text = "市场价 ¥" + item.market_price
            strUtils.setCenterLine(tv_recommend_old_price)
            tv_recommend_old_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_f9))
        }


    }
}

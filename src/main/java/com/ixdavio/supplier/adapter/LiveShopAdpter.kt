/*
 * Binds each live-shop goods row: a shelf icon and label chosen by the adapter-wide itemtypeShelf,
 * the thumbnail, name, price, stock and sales text, and an eye button shown only when
 * isUndercarriage is set. Callers set the two flags through setType and setShelf, or through the
 * public vars. convert reads them only when a row is bound, so a change shows only on rows bound
 * after it. Taps on the four action views reach the owner through BaseQuickAdapter's item-child
 * click callback.
 */
package com.ixdavio.supplier.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LiveShopBean

class LiveShopAdpter : BaseQuickAdapter<LiveShopBean.Goods, MyBaseViewHolder> {
    var isUndercarriage = false
    var itemtypeShelf: Int = 0

    constructor() : super(R.layout.item_live_shop)

    fun setType( isUndercarriage: Boolean) {
        this.isUndercarriage = isUndercarriage
    }
    fun setShelf(itemtypeShelf: Int){
        this.itemtypeShelf = itemtypeShelf
    }

    override fun convert(helper: MyBaseViewHolder, item: LiveShopBean.Goods) {
        // Only 0 and 1 are handled; any other value leaves a recycled row's previous icon and
        // label in place.
        if ( itemtypeShelf == 0) {
            helper.setImage(R.id.iv_is_shelf, R.mipmap.ic_live_goods_down)//显示下架
            helper.setText(R.id.tv_is_shelf, "下架")
        } else if (itemtypeShelf == 1) {
            helper.setImage(R.id.iv_is_shelf, R.mipmap.ic_live_goods_up)//显示上架
            helper.setText(R.id.tv_is_shelf, "上架")
        }
        if (!TextUtils.isEmpty(item.goods_thumb)) {
            val iconURL = item.goods_thumb
            helper.setImage(R.id.iv_goods, iconURL,mContext!!,2)
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous goods' picture.
            helper.getView<ImageView>(R.id.iv_goods).setImageDrawable(null)
        }
        helper.setText(R.id.tv_shop_name, item.goods_name)//商品名称
            .setText(R.id.tv_price_number,
                helper.strUtil.changPricesizeOther("¥" + item.shop_price))//商品价格
            .setText(R.id.tv_shop_stock, "库存：" + item.goods_number)//库存
            .setText(R.id.tv_sales_volume, "销量：" + item.ghost_count)//销量

        val layout_eye = helper.getView<LinearLayout>(R.id.layout_eye)
        if (isUndercarriage) {
            layout_eye.visibility = View.VISIBLE
        } else {
            layout_eye.visibility = View.GONE
        }

        helper.addOnClickListener(R.id.layout_eye)
            .addOnClickListener(R.id.layout_edt)
            .addOnClickListener(R.id.layout_undercarriage)
            .addOnClickListener(R.id.layout_detele)
    }
}

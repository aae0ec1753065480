/*
 * Binds one goods line of a supplier order. It shows the thumbnail, attributes and quantity as "x"
 * plus the count. The title gets a tag when special_type is "6", and the price is styled. A
 * return-status label appears only when isBackStatusing turns back_status into non-empty text. The
 * divider line is made visible on every row.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.OrderGoodsChildBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.TagTextView

class SupplierOrderGoodsItemChildAdapter(isTypeItem: String?) : BaseQuickAdapter<OrderGoodsChildBean, BaseViewHolder>( R.layout.item_supplier_order_goods_detail_item_child) {
    var stringUtils = StringUtils()
    var isTypeItem: String? = isTypeItem

    override fun convert(helper: BaseViewHolder, item: OrderGoodsChildBean) {
        EasyGlide.loadRoundCornerImage(
            mContext,
            item.goods_thumb,
            helper.getView(R.id.item_shopcart_child_goods_image)
        )
        helper.setText(R.id.item_shopcart_child_goods_size, item.goods_attr)
                .setText(R.id.item_supplier_order_detail_goodsNum, "x${item.goods_number}")
        // Only the exact string "6" adds the tag; any other value or null shows the plain name.
        if (item.special_type == "6") {    //special_type = 6，拍卖
            (helper.getView(R.id.item_shopcart_child_goods_name) as TagTextView).setContentAndTagOther(item.goods_name, "拍卖", R.layout.view_tag_paimai)
        } else {
            (helper.getView(R.id.item_shopcart_child_goods_name) as TagTextView).text = item.goods_name
        }
        (helper.getView(R.id.tv_goods_price) as TextView).apply {
            // Cleared before append so a reused view does not collect earlier prices.
            text = ""
            append(
                stringUtils.changPricesizeOther("¥" + item.goods_price)
            )
        }


        // The same mapping runs twice, once to test for text and once to show it. The label is
        // hidden otherwise, so a recycled row loses a stale status.
        if (!stringUtils.isEmpty(stringUtils.isBackStatusing(item.back_status))) {
            helper.setVisible(R.id.tv_back_status, true)
            helper.setText(R.id.tv_back_status, stringUtils.isBackStatusing(item.back_status))
        } else {
            helper.setVisible(R.id.tv_back_status, false)
        }
        (helper.getView(R.id.view_line) as View).visibility = View.VISIBLE
    }
}

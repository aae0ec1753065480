/*
 * Fills item_customer_servicetwo rows from CustomerSeviceBean.Goods. It differs from the detail
 * adapter in two ways: the price gets a ¥ prefix, and a field that is empty clears its view.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CustomerSeviceBean
import com.ixdavio.supplier.utils.tool.StringUtils

class CustomerServiceTwoAdapter : BaseQuickAdapter<CustomerSeviceBean.Goods, BaseViewHolder>(R.layout.item_customer_servicetwo) {

    override fun convert(helper: BaseViewHolder, dataBean: CustomerSeviceBean.Goods) {
        // Each field is set only when non-empty. Otherwise the view is cleared.
        Glide.with(mContext).load(dataBean.thumb).into(helper.getView<ImageView>(R.id.itemCustomService2_img))
        // Clearing on empty matters because rows are recycled, so a name from an earlier item
        // would otherwise stay.
        if (!StringUtils.isEmpty(dataBean.goods_name))
            helper.setText(R.id.itemCustomService2_titleTv, dataBean.goods_name)
        else helper.setText(R.id.itemCustomService2_titleTv, "")
        if (!StringUtils.isEmpty(dataBean.goods_attr))
            helper.setText(R.id.itemCustomService2_ruleTv, dataBean.goods_attr)
        else helper.setText(R.id.itemCustomService2_ruleTv, "")
        if (!StringUtils.isEmpty(dataBean.back_goods_price))
            // A back_goods_price of "12.50" shows as "¥12.50".
            helper.setText(R.id.itemCustomService2_priceTv, "¥" + dataBean.back_goods_price)
        else helper.setText(R.id.itemCustomService2_priceTv, "")
        if (!StringUtils.isEmpty(dataBean.back_goods_number))
            // A back_goods_number of 3 shows as "x3".
            helper.setText(R.id.itemCustomService2_countTv, "x" + dataBean.back_goods_number)
        else helper.setText(R.id.itemCustomService2_countTv, "")
    }
}

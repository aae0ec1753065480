/*
 * Fills a returned-goods row from a CustomerServiceDetailBean.Good, with a thumbnail loaded by
 * Glide, the name, the attributes, the price and a count with an "x" prefix.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CustomerServiceDetailBean
import com.ixdavio.supplier.utils.tool.StringUtils

class CustomerServiceDetailAdapter : BaseQuickAdapter<CustomerServiceDetailBean.Good, BaseViewHolder>(R.layout.item_customer_servicetwo) {


    override fun convert(helper: BaseViewHolder, dataBean: CustomerServiceDetailBean.Good) {

        // Each field is written only when non-empty, and an empty field leaves that view as it is.
        if (!StringUtils.isEmpty(dataBean.thumb))
            Glide.with(mContext).load(dataBean.thumb).into(helper.getView<ImageView>(R.id.itemCustomService2_img))
        if (!StringUtils.isEmpty(dataBean.goods_name))
            helper.setText(R.id.itemCustomService2_titleTv, dataBean.goods_name)
        if (!StringUtils.isEmpty(dataBean.goods_attr))
            helper.setText(R.id.itemCustomService2_ruleTv, dataBean.goods_attr)
        if (!StringUtils.isEmpty(dataBean.back_goods_price))
            // The price is shown as plain text, with no currency sign.
            helper.setText(R.id.itemCustomService2_priceTv,dataBean.back_goods_price.toString())
        if (!StringUtils.isEmpty(dataBean.back_goods_number))
            // A back_goods_number of 2 shows as "x2".
            helper.setText(R.id.itemCustomService2_countTv, "x" + dataBean.back_goods_number)
    }
}

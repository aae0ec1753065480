/*
 * Lists product specifications in item_goods_type_tv rows, putting each label in the type-name
 * text and its price, unformatted, in the description text.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ProductSpecification

class TextViewAdapter() : BaseQuickAdapter<ProductSpecification, BaseViewHolder>(R.layout.item_goods_type_tv) {
    override fun convert(helper: BaseViewHolder, item: ProductSpecification) {
        helper.setText(R.id.tv_goods_type_name, item.label)
                .setText(R.id.tv_goods_dec, item.price)
    }
}

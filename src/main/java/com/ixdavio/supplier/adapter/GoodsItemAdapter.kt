/*
 * Adapter for shopping-cart child rows that inflates item_shoppingcart_child. Its convert binds
 * nothing, so each row shows only what the layout itself holds.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GoodsCarBean

/**
 * 我的购物车children
 */
class GoodsItemAdapter : BaseQuickAdapter<GoodsCarBean.Goods, BaseViewHolder> {

    constructor() : super(R.layout.item_shoppingcart_child) {

    }

    override fun convert(helper: BaseViewHolder, item: GoodsCarBean.Goods?) {

    }
}

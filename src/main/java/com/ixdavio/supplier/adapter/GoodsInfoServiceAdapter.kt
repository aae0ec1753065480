/*
 * Binds each goods-service entry's name and explains text into the two text views of a
 * popu_goods_info_service row; there is no other state and no click handling.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GoodsInfoNewBean

class GoodsInfoServiceAdapter : BaseQuickAdapter<GoodsInfoNewBean.GoodsServiceBean, BaseViewHolder> {

    constructor() : super(R.layout.popu_goods_info_service) {

    }

    override fun convert(helper: BaseViewHolder, item: GoodsInfoNewBean.GoodsServiceBean) {
        helper.setText(R.id.tv_service_name, item.name)
                .setText(R.id.tv_service_dec, item.explains)
    }
}

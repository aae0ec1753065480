/*
 * Shows each forum entry of the shop-selection list as its category name beside its logo. The logo
 * is loaded with Glide and has no placeholder or error image.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopMineBean

class StoreShopSelecetAdapter : BaseQuickAdapter<ShopMineBean.Forum, BaseViewHolder>(R.layout.item_store_shop_selecet) {

    override fun convert(helper: BaseViewHolder, item: ShopMineBean.Forum) {
        helper.setText(R.id.tv_selected_diamonds,item.cate_name)
        Glide.with(mContext).load(item.logo).into(helper.getView(R.id.iv_selected) as ImageView)
    }
}

/*
 * Binds each featured product to an item_image row by loading its cover through Glide into
 * iv_goods, with no placeholder or error image set.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FeaturedListBean

class FraturedItemAdpter : BaseQuickAdapter<FeaturedListBean.Product, MyBaseViewHolder>(R.layout.item_image) {
    override fun convert(helper: MyBaseViewHolder, item: FeaturedListBean.Product) {
        Glide.with(mContext).load(item.cover).into(helper.getView<ImageView>(R.id.iv_goods))
    }

}

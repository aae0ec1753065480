/*
 * Binds each featured entry to a row by having Glide load its cover into the background image.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FeaturedListBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * @Des: 推荐页 顶部适配器
 */
class LiveHomeTopAdapter() : BaseQuickAdapter<FeaturedListBean.Data, MyBaseViewHolder>(R.layout.item_live_recommend) {
    var requestOptins = RequestOptions()
    var strUtil = StringUtils()

    init {
        // Only an error image is configured here, with no placeholder or transform, so the view
        // stays empty until the cover arrives.
        requestOptins.error(R.mipmap.goods_null_img)
    }

    override fun convert(helper: MyBaseViewHolder, item: FeaturedListBean.Data) {
        Glide.with(mContext).load(item.cover).apply(requestOptins).into(helper.getView<ImageView>(R.id.img_live_bg))

    }
}

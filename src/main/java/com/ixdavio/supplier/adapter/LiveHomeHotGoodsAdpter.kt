/*
 * Binds each recommended live product to a grid row. Glide loads its image with rounded corners
 * and a fallback image, and the price goes into an EasyTextView with a currency prefix.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LiveRecommendShowBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * @Des: 推荐页直播商品适配器
 */
class LiveHomeHotGoodsAdpter : BaseQuickAdapter<LiveRecommendShowBean.Good,MyBaseViewHolder>(R.layout.item_live_home_hot_good){
    var requestOptins = RequestOptions()
    var strUtil = StringUtils()
    init {
        // Rounded-corner transform with radius 10. The error and placeholder calls below act on
        // this object and discard their return values.
        requestOptins =RequestOptions.bitmapTransform(RoundedCorners(10))
        requestOptins.error(R.mipmap.goods_null_img)
        requestOptins.placeholder(R.mipmap.goods_null_img)
    }
    override fun convert(helper: MyBaseViewHolder, item: LiveRecommendShowBean.Good) {
        Glide.with(mContext).load(item.goods_img).apply(requestOptins).into(helper.getView<ImageView>(R.id.img_good))
        val tvMoney = helper.getView<EasyTextView>(R.id.tv_money)
        tvMoney.setTextLeft("¥")
        tvMoney.icon(item.shop_price.toString())
        // build() runs last, after the prefix and the price text have been set on the view.
        tvMoney.build()
    }
}

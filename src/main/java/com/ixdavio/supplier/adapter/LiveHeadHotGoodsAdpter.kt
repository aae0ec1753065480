/*
 * Binds hot-goods rows at the head of a live screen. It shows the goods image with goods_null_img
 * as the error fallback, the shop price, and the goods name passed with the ic_live_explosive icon
 * to StringUtils.viewTagImage.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LiveRecommendShowBean
import com.ixdavio.supplier.utils.tool.StringUtils

class LiveHeadHotGoodsAdpter : BaseQuickAdapter<LiveRecommendShowBean.Good, MyBaseViewHolder>(R.layout.item_live_hot_goods) {
    var strUtil = StringUtils()
    var requestOptins = RequestOptions()

    init {
        requestOptins.error(R.mipmap.goods_null_img)
    }

    override fun convert(helper: MyBaseViewHolder, item: LiveRecommendShowBean.Good) {
        Glide.with(mContext).load(item!!.goods_img).apply(requestOptins).into(helper!!.getView<ImageView>(R.id.iv_goods))
        var tv_money = helper!!.getView<TextView>(R.id.tv_money)
        // Text is emptied before append so a recycled row doesn't keep the previous price.
        tv_money.text = ""
        tv_money.append(strUtil.changPricesize("¥" + item!!.shop_price))
        var tv_goods_name = helper!!.getView<TextView>(R.id.tv_goods_name)
        tv_goods_name.text =strUtil.viewTagImage(mContext,item.goods_name,R.mipmap.ic_live_explosive)
    }
}

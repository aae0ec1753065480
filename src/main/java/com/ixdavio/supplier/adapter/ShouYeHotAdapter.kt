/*
 * Shows each banner ad as a full-width image whose height follows a 96:375 ratio to the screen
 * width.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils

class ShouYeHotAdapter() : BaseQuickAdapter<BannerAd, MyBaseViewHolder>(R.layout.view_hot_image) {

    override fun convert(helper: MyBaseViewHolder?, item: BannerAd?) {
        val image = helper!!.getView<ImageView>(R.id.image_hot)
        val linearParams = image.layoutParams as LinearLayout.LayoutParams //取控件当前的布局参数
        // With a 1080-pixel screen the height becomes 1080*96/375 = 276, because integer division
        // drops the fraction.
        linearParams.width = ScreenLengthUtils.getScreenWidth(mContext!!)
        linearParams.height = linearParams.width * 96 / 375

        image.layoutParams = linearParams

        Glide.with(mContext).load(item!!.ad_code).into(image)

    }

}

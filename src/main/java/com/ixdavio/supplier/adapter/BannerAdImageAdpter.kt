/*
 * Shows each banner ad as one image, loading the ad_code URL through EasyGlide with the large
 * empty-goods image as the fallback resource.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BannerAd

class BannerAdImageAdpter: BaseQuickAdapter<BannerAd, BaseViewHolder>(R.layout.item_serch_image) {

    override fun convert(helper: BaseViewHolder, item: BannerAd) {
        val image = helper.getView<ImageView>(R.id.iv_imgage)
        EasyGlide.loadImage(mContext,item.ad_code,image,R.mipmap.good_home_big_null_img)
    }
}

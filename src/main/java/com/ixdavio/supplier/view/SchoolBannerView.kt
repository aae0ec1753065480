/*
 * Builds each banner page for a BannerAd by inflating item_school_banner, loading the ad_code
 * image into the background view with rounded corners and showing ad_name as the title.
 */
package com.ixdavio.supplier.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ms.banner.holder.BannerViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BannerAd
import com.xiaozhiguang.views.TagTextView

class SchoolBannerView : BannerViewHolder<BannerAd> {
    @SuppressLint("InflateParams")
    override fun createView(context: Context, position: Int, data: BannerAd): View {
        // The layout is inflated with a null root, so its root attributes get no parent layout
        // params; the lint warning about this is suppressed above.
        var view = LayoutInflater.from(context).inflate(R.layout.item_school_banner, null)
        var img_ad_bg=view.findViewById(R.id.img_ad_bg) as ImageView
        var ttv_title=view.findViewById(R.id.ttv_title) as TagTextView
        EasyGlide.loadRoundCornerImage(context,data.ad_code,10, img_ad_bg)
        ttv_title.text=data.ad_name
        return view
    }
}

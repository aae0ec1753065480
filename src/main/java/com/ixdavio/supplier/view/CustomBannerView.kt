/*
 * Builds one banner page from a BannerAd for the banner library's holder. createView inflates a
 * fresh item layout on every call. It shows the live-room details only when is_belong is 10. It
 * then styles the status badge from lv_status, and finally loads the background from ad_code. The
 * two checks are independent, so the status styling is applied even when the live info block is
 * hidden.
 */
package com.ixdavio.supplier.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ms.banner.holder.BannerViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.utils.tool.NumberUtils

/**
 * 直播banner
 */
class CustomBannerView : BannerViewHolder<BannerAd> {

    @SuppressLint("InflateParams")
    override fun createView(context: Context, position: Int, data: BannerAd): View {
        // With a null root, no parent supplies layout params for the inflated root view. Nothing
        // is cached or reused between pages.
        val view = LayoutInflater.from(context).inflate(R.layout.item_live_recommend, null)
        val img_banner_bg = view.findViewById(R.id.img_banner_bg) as ImageView//背景
        val tv_live_state = view.findViewById(R.id.tv_live_state) as TextView//直播状态
        val tv_live_name = view.findViewById(R.id.tv_live_name) as TextView//名字
        val tv_live_desc = view.findViewById(R.id.tv_live_desc) as TextView//直播描述
        val img_live_avatar = view.findViewById(R.id.img_live_avatar) as ImageView//头像
        val img_live_state = view.findViewById(R.id.img_live_state) as ImageView//直播状态图标
        val ll_live_state = view.findViewById(R.id.ll_live_state) as LinearLayout//直播状态view
        val tv_watch_no = view.findViewById(R.id.tv_watch_no) as TextView//观看人数
        // Any other is_belong value hides the live info block, the watcher count and the status
        // container together.
        if (data.is_belong == 10) {//直播图片类型
            view.findViewById<View>(R.id.ll_live_info).visibility = View.VISIBLE
            tv_watch_no.visibility = View.VISIBLE
            ll_live_state.visibility = View.VISIBLE
            tv_live_desc.text = data.title
            tv_live_name.text = data.nick_name
            EasyGlide.loadCircleImage(context, data.headimg, img_live_avatar, R.drawable.head_default)
            // A count above 10000 is shown in units of ten thousand, e.g. 25000 becomes 2.5 before
            // NumberUtils.getDoubleOne formats it. Exactly 10000 falls to the plain branch.
            if (data.max_num > 10000) {
                tv_watch_no.text = "${NumberUtils.getDoubleOne(data.max_num.toDouble() / 10000)}w人观看"
            } else {
                tv_watch_no.text = "${data.max_num}人观看"
            }
        } else {//广告图片类型、无直播间信息
            view.findViewById<View>(R.id.ll_live_info).visibility = View.GONE
            tv_watch_no.visibility = View.GONE
            ll_live_state.visibility = View.GONE
        }

        //当前状态：预告、直播、回放
        val lv_status = data.lv_status
        // If lv_status matches none of the three constants, the badge keeps whatever the layout
        // defines. Each branch looks up ll_live_state again by id, which is the same view held in
        // ll_live_state.
        if (lv_status == ConstansTypeValue.TBB_LIVE_VIDEO) {
            tv_live_state.text = "回放"
            view.findViewById<LinearLayout>(R.id.ll_live_state).setBackgroundResource(R.drawable.shape_live_state_video_bg)
            tv_live_state.setTextColor(Color.parseColor("#FBFBFF"))
            img_live_state.visibility = View.GONE
        } else if (lv_status == ConstansTypeValue.TBB_LIVE_LIVING) {
            tv_live_state.text = "直播中"
            view.findViewById<LinearLayout>(R.id.ll_live_state).setBackgroundResource(R.drawable.shape_live_state_on_bg)
            tv_live_state.setTextColor(Color.parseColor("#F24747"))
            // Only the living state shows the status icon and loads a mipmap into it.
            img_live_state.visibility = View.VISIBLE
            EasyGlide.loadHighQualityImage(context, R.mipmap.ic_live_state_living, img_live_state)
        } else if (lv_status == ConstansTypeValue.TBB_LIVE_NOTICE) {
            tv_live_state.text = "预告"
            view.findViewById<LinearLayout>(R.id.ll_live_state).setBackgroundResource(R.drawable.shape_live_state_notice_bg)
            tv_live_state.setTextColor(Color.parseColor("#FBFBFF"))
            img_live_state.visibility = View.GONE
        }

        // The background is loaded in every case, with a corner radius of 10 passed to EasyGlide.
        EasyGlide.loadRoundCornerImage(context, data.ad_code, 10, img_banner_bg)

        return view
    }
}

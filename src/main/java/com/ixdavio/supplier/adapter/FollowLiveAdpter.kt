/*
 * Binds live-stream rows: Glide loads the cover and a circular avatar, the row shows title, host
 * name and viewer count, a state icon is picked from StringUtils.getLiveState, and up to six
 * product thumbnails go into a PileLayout. The constructor flag is copied into isSerch in init.
 * When it is false, tv_type_over is shown, labelled by state and registered as a child click
 * target. When it is true, only the icon is set. Both RequestOptions are configured once in init
 * and shared by every bind, and setChangeLoad completes or ends load-more depending on whether a
 * fetched page is empty.
 */
package com.ixdavio.supplier.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.view.PileLayout
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.FeaturedListBean
import com.ixdavio.supplier.utils.tool.StringUtils

class FollowLiveAdpter(isSerch: Boolean) : BaseQuickAdapter<FeaturedListBean.Data, MyBaseViewHolder>(
        R.layout.item_live_follow), ConstantIntValue {
    override fun convert(helper: MyBaseViewHolder, item: FeaturedListBean.Data) {
        Glide.with(mContext).load(item.cover).apply(requestOptions).into(helper.getView(R.id.iv_cover))
        Glide.with(mContext).load(item.userHeadimg).apply(headrequestOptions).into(helper.getView(R.id.iv_logo))
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_user, item.userName)

        // Set to blank when empty so a recycled row doesn't keep the previous count; e.g.
        // memberNum "120" shows 120 followed by the viewer suffix.
        if (!strUtils.isEmpty(item.memberNum)) {
            helper.setText(R.id.tv_people_no, item.memberNum + "人观看")
        } else {
            helper.setText(R.id.tv_people_no, "")
        }
        val iv = helper.getView<ImageView>(R.id.iv_type)
        // Hidden first, so a state matching none of the four constants leaves it GONE, while
        // INT_LOSS_ONE uses INVISIBLE so it still takes up space.
        iv.visibility = View.GONE
        if (!isSerch) {
            helper.getView<TextView>(R.id.tv_type_over).visibility = View.VISIBLE
            // Taps on this view go to the adapter's item-child click listener, not to the row
            // click.
            helper.addOnClickListener(R.id.tv_type_over)
            val type = strUtils.getLiveState(item.start_time, item.is_stopped, item.is_sub)
            // Reset to the layout's text because rows are reused; only the branch below changes it.
            helper.setText(R.id.tv_type_over, "取消关注")
            if (type == INT_LOSS_ONE) {
                helper.setText(R.id.tv_type_over, "取消预约")
                iv.visibility = View.INVISIBLE
            } else if (type == Int_ZREO) {
                iv.setImageResource(R.mipmap.ic_live_list_notice)
                iv.visibility = View.VISIBLE
            } else if (type == Int_ONE) {
                iv.setImageResource(R.mipmap.ic_live_on)
                iv.visibility = View.VISIBLE
            } else if (type == Int_TWO) {
                iv.setImageResource(R.mipmap.ic_live_list_playback)
                iv.visibility = View.VISIBLE
            }
        } else {
            // Search mode leaves tv_type_over as the layout defines it and varies only the icon.
            val type = strUtils.getLiveState(item.start_time, item.is_stopped, item.is_sub)
            if (type == INT_LOSS_ONE) {
                iv.visibility = View.INVISIBLE
            } else if (type == Int_ZREO) {
                iv.setImageResource(R.mipmap.ic_live_list_notice)
                iv.visibility = View.VISIBLE
            } else if (type == Int_ONE) {
                iv.setImageResource(R.mipmap.ic_live_on)
                iv.visibility = View.VISIBLE
            } else if (type == Int_TWO) {
                iv.setImageResource(R.mipmap.ic_live_list_playback)
                iv.visibility = View.VISIBLE
            }
        }

        val group = helper.getView<PileLayout>(R.id.group_goods)
        // Cleared on each bind because a recycled row still holds the previous item's thumbnails.
        group.removeAllViews()

        if (item.products != null) {
            var size = 0
            // Caps the thumbnails at six, so 8 products give 6 views and 4 products give 4.
            if (item.products.size > 5) {
                size = 6
            } else {
                size = item.products.size
            }
            for (i in 0 until size) {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_imge_live, group, false) as ImageView
                Glide.with(mContext).load(item.products[i].cover).apply(headrequestOptions).into(view)
                //加入到自定义的流式布局中
                group.addView(view)
            }
        }
    }

    var isSerch: Boolean = false
    var requestOptions: RequestOptions = RequestOptions()
    var headrequestOptions: RequestOptions = RequestOptions.circleCropTransform()
    var strUtils: StringUtils = StringUtils()

    init {
        this.isSerch = isSerch
        this.requestOptions.error(R.mipmap.goods_null_img)
        this.requestOptions.placeholder(R.mipmap.goods_null_img)
        // The value error returns is assigned back, so the avatar options carry the grey default
        // head.
        this.headrequestOptions = this.headrequestOptions.error(R.mipmap.head_default_grey)
    }

    fun setChangeLoad(data: List<*>?) {
        if (data != null) {
            if (data.size > 0) {
                // A non-empty page completes the current load-more, while null or an empty page
                // ends it; e.g. 10 items complete and 0 items end.
                loadMoreComplete()
            } else {
                loadMoreEnd()
            }
        } else {
            loadMoreEnd()
        }
    }
}

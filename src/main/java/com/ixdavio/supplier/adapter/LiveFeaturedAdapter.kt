/*
 * Binds one featured live-stream card. The author portrait, cover, like count and title are set
 * first. Then StringUtils.getLiveState turns start_time, is_stopped and is_sub into a state that
 * picks one of four view layouts. The two reservation states show an icon and the start time, the
 * live state shows viewers, and the playback state shows the recorded duration. Finally the item's
 * products fill a nested horizontal list through FraturedItemAdpter.
 */
package com.ixdavio.supplier.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.FeaturedListBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * requestOptins is applied only to the portrait load; the cover and gif loads use Glide defaults.
 */
class LiveFeaturedAdapter(var requestOptins: RequestOptions) :
        BaseQuickAdapter<FeaturedListBean.Data, MyBaseViewHolder>(R.layout.item_live_featured), ConstantIntValue {
    var strUtils = StringUtils()
    override fun convert(helper: MyBaseViewHolder, item: FeaturedListBean.Data) {

        Glide.with(mContext)
                .load(item!!.userPortrait)
                .apply(requestOptins)
                .into(helper!!.getView<ImageView>(R.id.iv_com_icon))
        Glide.with(mContext).load(R.drawable.ic_like_gif).into(helper!!.getView(R.id.iv_live))

        Glide.with(mContext).load(item!!.cover).into(helper!!.getView(R.id.iv_com))
        helper!!.setText(R.id.tv_com_name, item!!.userName)
                .setText(R.id.tv_like, "${item!!.praise}")
                .setText(R.id.tv_live_title, item!!.title)
        // Live state: subscribed, not started, live now or playback
        val state = strUtils.getLiveState(item!!.start_time, item!!.is_stopped, item!!.is_sub)
        // The branches compare against ConstantIntValue constants inherited through the interface;
        // a state matching none of them changes no status views.
        if (state == isSub) {
            helper!!.setImage(R.id.iv_type, R.mipmap.ic_reservationed)
            helper!!.setVisible(R.id.view_up, false)
                    .setVisible(R.id.view_down, false)
                    .setVisible(R.id.view_status, true)
                    .setVisible(R.id.tv_watch_no, true)
                    .setVisible(R.id.layout_time, false)
                    .setVisible(R.id.layout_live, false)
            // Registering iv_type as a child click lets the adapter's child click listener receive
            // taps on the reservation icon.
            helper.addOnClickListener(R.id.iv_type)
            // start_time is multiplied by 1000 before getTimeData formats it; when it is zero or
            // less, tv_watch_no is shown without new text.
            if (item.start_time > Int_ZREO) {
                helper!!.setText(R.id.tv_watch_no, "开播时间：" + helper!!.getTimeData(item!!.start_time * 1000))
            }
        } else if (state == Int_ZREO) {
            helper!!.setImage(R.id.iv_type, R.mipmap.ic_live_reservation)
            helper!!.setVisible(R.id.view_up, false)
                    .setVisible(R.id.view_down, false)
                    .setVisible(R.id.view_status, true)
                    .addOnClickListener(R.id.iv_type)
                    .setVisible(R.id.tv_watch_no, true)
                    .setVisible(R.id.layout_time, false)
                    .setVisible(R.id.layout_live, false)
            if (item.start_time > Int_ZREO) {
                helper!!.setText(R.id.tv_watch_no, "开播时间：" + helper!!.getTimeData(item!!.start_time * 1000))
            }
        } else if (state == Int_ONE) {
            // Viewer count appears only when memberNum parses to a positive Int, e.g. "25" gives
            // "25人观看" and "0" gives an empty label; a non-numeric memberNum makes toInt throw
            // NumberFormatException.
            helper!!.setVisible(R.id.view_up, true)
                    .setVisible(R.id.view_down, true)
                    .setVisible(R.id.view_status, false)
                    .setVisible(R.id.tv_watch_no, true)
                    .setVisible(R.id.layout_live, true)
            val layout_time = helper!!.getView<LinearLayout>(R.id.layout_time)
            layout_time.visibility = View.GONE
            helper!!.setImage(R.id.iv_type, R.mipmap.ic_live_on)
            helper!!.setText(R.id.tv_watch_no, if (item.memberNum!!.toInt() > Int_ZREO) item.memberNum + "人观看" else "")
        } else if (state == Int_TWO) {
            helper!!.setVisible(R.id.view_up, false)
                    .setVisible(R.id.view_down, false)
                    .setVisible(R.id.view_status, true)
                    .setVisible(R.id.tv_watch_no, false)
                    .setVisible(R.id.layout_time, true)
                    .setVisible(R.id.layout_live, false)
            helper!!.setImage(R.id.iv_type, R.mipmap.ic_live_playback)
            // Duration is close minus start, both parsed as Long; e.g. start "1000" and close
            // "4600" give 3600, which getHour, getMinute and getSecond then split. If either is
            // empty, the time fields keep earlier text.
            if (!strUtils.isEmpty(item.video_start_time) && !strUtils.isEmpty(item.video_close_time)) {
                val time = (item.video_close_time!!.toLong() - item.video_start_time!!.toLong())
                helper!!.setText(R.id.tv_hour, helper!!.getHour(time))
                        .setText(R.id.tv_minute, helper!!.getMinute(time))
                        .setText(R.id.tv_second, helper!!.getSecond(time))
            }
        }
        var goodsList = helper!!.getView<RecyclerView>(R.id.recyclerview_goods)
        if (item!!.products.size > Int_ZREO) {
            goodsList.visibility = View.VISIBLE
            var manger = LinearLayoutManager(this@LiveFeaturedAdapter.mContext)
            manger.orientation = LinearLayoutManager.HORIZONTAL
            goodsList.layoutManager = manger
            // A new layout manager and FraturedItemAdpter are created on every bind and handed the
            // item's products; nested scrolling is off so the outer list handles scrolling.
            var adpter = FraturedItemAdpter()
            goodsList.adapter = adpter
            goodsList.isNestedScrollingEnabled = false
            adpter.setNewData(item.products)
        } else {
            // INVISIBLE rather than GONE keeps the goods list taking up its layout space when
            // there are no products.
            goodsList.visibility = View.INVISIBLE
        }

    }
}

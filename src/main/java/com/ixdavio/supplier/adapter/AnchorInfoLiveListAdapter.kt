/*
 * Binds an anchor's recent broadcasts into list rows, styling each row from its status. Live,
 * preview, reconnecting and replay each get their own badge, label and watcher caption, and only
 * previews show the subscribe button and countdown. Each row starts a TextCountDownTimeDay towards
 * the broadcast's start time and keeps it in the day view's tag, so a rebound row cancels its old
 * timer first. Taps on the subscribe button are passed to the host as child clicks.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.AnchorInfoBean
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TextCountDownTimeDay

/**
 * 个人中心 最近直播适配器
 *
 */
class AnchorInfoLiveListAdapter(var context: Context) :
    BaseQuickAdapter<AnchorInfoBean.LiveData, MyBaseViewHolder>(R.layout.item_anchor_info_live) {


    override fun convert(helper: MyBaseViewHolder, item: AnchorInfoBean.LiveData) {
        var stringUtil = StringUtils()
        val state = item.status
        // Watcher counts go through DealPeopleToMyriad before the caption is appended. Live,
        // reconnecting and replay rows read as people watching, and previews as people wanting to
        // watch.
        if (state == ConstansTypeValue.TBB_STATE_LIVING) {
            helper.setBackgroundRes(R.id.ll_live_state, R.drawable.shape_live_state_live_4dp_bg)
            helper.setBackgroundRes(R.id.img_live_state, R.mipmap.ic_state_video)
            helper.setText(R.id.tv_live_state, "正在直播")
            helper.setGone(R.id.img_live_state, (true))
            helper.setGone(R.id.tv_subscribe, (false))
            helper.setGone(R.id.ll_time, (false))
            helper.setText(R.id.tv_watch_no, NumberUtils.DealPeopleToMyriad(item.watch_count) + " 人在看")
        } else if (state == ConstansTypeValue.TBB_STATE_NOTICE) {
            helper.setBackgroundRes(R.id.ll_live_state, R.drawable.shape_live_state_notice_4dp_bg)
            helper.setGone(R.id.img_live_state, (false))
            helper.setGone(R.id.tv_subscribe, (true))
            helper.setGone(R.id.ll_time, (true))
            helper.setText(R.id.tv_live_state, "预告")
            helper.setText(R.id.tv_watch_no, NumberUtils.DealPeopleToMyriad(item.watch_count) + " 人想看")
        } else if (state == ConstansTypeValue.TBB_STATE_RECONNECT) {
            helper.setBackgroundRes(R.id.ll_live_state, R.drawable.shape_live_state_reconnect_bg)
            helper.setBackgroundRes(R.id.img_live_state, R.mipmap.ic_live_state_reconnectg)
            helper.setText(R.id.tv_live_state, "重连中")
            helper.setGone(R.id.img_live_state, (true))
            helper.setGone(R.id.tv_subscribe, (false))
            helper.setGone(R.id.ll_time, (false))
            helper.setText(R.id.tv_watch_no, NumberUtils.DealPeopleToMyriad(item.watch_count) + " 人在看")
        } else if (state == ConstansTypeValue.TBB_STATE_VIDEO) {
            helper.setBackgroundRes(R.id.ll_live_state, R.drawable.shape_live_state_live_4dp_bg)
            helper.setBackgroundRes(R.id.img_live_state, R.mipmap.ic_state_video)
            helper.setText(R.id.tv_live_state, "回放")
            helper.setGone(R.id.img_live_state, (true))
            helper.setGone(R.id.tv_subscribe, (false))
            helper.setGone(R.id.ll_time, (false))
            helper.setText(R.id.tv_watch_no, NumberUtils.DealPeopleToMyriad(item.watch_count) + " 人在看")
        }
        // The subscribe text is set for every status, although only previews show the button. An
        // is_sub of 1 reads as already subscribed.
        if (item.is_sub == 1) {
            helper.setText(R.id.tv_subscribe, "已预约")
        } else {
            helper.setText(R.id.tv_subscribe, "点击预约")
        }
        helper.addOnClickListener(R.id.tv_subscribe)
        helper.setText(R.id.tv_live_title, item.title)

        var liveCountTime = helper.getView<TextView>(R.id.tv_time_countdown_day)
        // The tag holds the running countdown, which is cancelled before a new one starts for the
        // item being bound.
        (liveCountTime.tag as? TextCountDownTimeDay)?.cancel()
        run {
            // start_time is in seconds and is scaled to milliseconds before the current time is
            // subtracted. For example, a start 90 s from now gives times of 90000.
            val start_time = item.start_time * 1000
            var curTime = System.currentTimeMillis()
            var times = start_time - curTime

            val mTCDTDay = TextCountDownTimeDay(
                times,
                helper.getView(R.id.tv_time_countdown_day),
                helper.getView(R.id.tv_time_countdown_minutes),
                helper.getView(R.id.tv_time_countdown_hour),
                helper.getView(R.id.tv_time_day) as TextView
            )
            // 开始倒计时
            mTCDTDay.start()
            // The tag stored here is what the cancel above finds on the next bind of this view.
            helper.getView<TextView>(R.id.tv_time_countdown_day).tag = mTCDTDay
        }
        val day = helper.getView<TextView>(R.id.tv_time_day)
        // The day field's text, as written by the countdown, is parsed as an Int. A value of 0
        // hides the day view and time_count_first, and any other value shows them.
        if (day.text.toString().toInt() == 0) {
            helper.setVisible(R.id.tv_time_day,false)
            helper.setVisible(R.id.time_count_first,false)
        }else{
            helper.setVisible(R.id.tv_time_day,true)
            helper.setVisible(R.id.time_count_first,true)
        }

    }
}

/*
 * Handles UI messages for the live item fragment on the thread the handler was created on.
 * Int_THREE schedules a praise-count refresh one second later. Int_FOUR redraws the red-packet
 * countdown. Int_ZREO, Int_ONE and Int_TWO are accepted with no action.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.widget.TextView

import com.ixdavio.supplier.R

@SuppressLint("HandlerLeak")
class PlayerLiveItemHandler(val fragment: PlayerLiveItemFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == fragment.Int_ZREO || msg.what == fragment.Int_ONE || msg.what == fragment.Int_TWO) {
        } else if (msg.what == fragment.Int_THREE) {
            // PraiseUpdateTask runs on this handler, so the like label is updated on the handler's
            // thread.
            postDelayed(PraiseUpdateTask(this), 1 * 1000)
        } else if (msg.what == fragment.Int_FOUR) {
            // CountDownTask decrements before sending, so starting from 10 the label shows 9 down
            // to 1. At 0 it shows 拆, the executor is stopped and the packet becomes tappable
            // again.
            if (fragment.redCountDown <= 0) {
                fragment.requireView().findViewById<TextView>(R.id.tv_count_down).text = "拆"
                // The !! depends on getRedSuccess having created the executor. shutdownNow stops
                // further CountDownTask ticks.
                fragment.redPacketCountDown!!.shutdownNow()
                fragment.requireView().findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = true
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_count_down).text = fragment.redCountDown.toString()
            }
        }
    }
}

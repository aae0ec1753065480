/*
 * Receives results from the red-packet dialog. share opens the fragment's share dialog when share
 * data exists. getRedSuccess stores the remaining luck count, refreshes the packet, disables taps
 * and starts a one-second CountDownTask on a fresh single-thread scheduled executor. The handler
 * later re-enables taps when the count reaches zero.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.support.constraint.ConstraintLayout
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RedPacketCallback(val fragment: PlayerLiveItemFragment) : DialogRedPacketFragment.RedPacketListener {
    override fun share(isShare: Boolean) {
        //分享
        fragment.giftShareBean?.apply {
            // The share view and giftShareBean are passed along with isShare; nothing happens
            // while giftShareBean is null.
            fragment.liveUtil.showShareDialog(fragment.requireView().findViewById<TextView>(R.id.iv_seting_share), this, isShare)
        }
    }

    override fun getRedSuccess(luckLeftCount: Int) {
        // !! throws if giftInfoBean was never loaded.
        fragment.giftInfoBean!!.data.luck_count = luckLeftCount
        fragment.isShowRedPacket(fragment.giftInfoBean!!.data.luck_count)
        //开始倒计时
        fragment.redCountDown = 10
        // Taps stay disabled until PlayerLiveItemHandler sees redCountDown at or below 0.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = false
        //执行倒计时
        fragment.redPacketCountDown = Executors.newScheduledThreadPool(1)
        // An initial delay of 0 makes the first tick run immediately, taking 10 to 9 before any
        // second elapses.
        fragment.redPacketCountDown!!.scheduleAtFixedRate(CountDownTask(this), 0, 1, TimeUnit.SECONDS)
    }
}

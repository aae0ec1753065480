/*
 * Handles red-packet dialog callbacks: a share request opens the share dialog only when share data
 * exists, and a successful claim stores the remaining luck count and locks the packet behind a
 * countdown.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class PlayerLiveRedPacketListener(private val activity: PlayerLiveActivity) : DialogRedPacketFragment.RedPacketListener {

    override fun share(isShare: Boolean) {

        val shareBean = activity.giftShareBean
        if (shareBean != null) {
            activity.liveUtil.showShareDialog(activity.findViewById<TextView>(R.id.iv_seting_share) as View, shareBean, isShare)
        }
    }

    override fun getRedSuccess(luckLeftCount: Int) {
        activity.giftInfoBean!!.data.luck_count = luckLeftCount

        activity.isShowRedPacket(activity.giftInfoBean!!.data.luck_count)
        activity.redCountDown = 10
        activity.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = false
        // The one-thread scheduler fires immediately and then every second. It decrements
        // redCountDown off the main thread and posts Int_FOUR, whose handler stops it. Starting
        // from 10, the first tick shows 9 and the tenth tick, at nine seconds, reaches 0 and
        // unlocks.
        activity.redPacketCountDown = Executors.newScheduledThreadPool(1)
        activity.redPacketCountDown!!.scheduleAtFixedRate({
            activity.redCountDown--
            activity.hander.sendEmptyMessage(activity.Int_FOUR)
        }, 0, 1, TimeUnit.SECONDS)
    }
}

/*
 * Reacts to the red packet dialog's callbacks. Sharing opens the share dialog only when
 * giftShareBean is present. A successful grab stores the remaining luck count, disables the red
 * packet view and starts a ten-second countdown that is reported through the fragment's handler.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class PlayerRedPacketListener(private val fragment: PlayerLiveFragment) : DialogRedPacketFragment.RedPacketListener {

    override fun share(isShare: Boolean) {
        fragment.giftShareBean?.run {
            fragment.liveUtil.showShareDialog(
                fragment.view!!.findViewById<TextView>(R.id.iv_seting_share),
                this, isShare
            )
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun getRedSuccess(luckLeftCount: Int) {
        fragment.giftInfoBean!!.data.luck_count = luckLeftCount
        fragment.isShowRedPacket(fragment.giftInfoBean!!.data.luck_count)
        fragment.redCountDown = 10
        fragment.view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable =
            false
        // Count down once per second; the handler updates the UI
        fragment.redPacketCountDown = Executors.newScheduledThreadPool(1)
        // The first tick runs immediately, so 9 shows at once. Ticks run on the pool thread, which
        // is why UI changes go through the handler.
        fragment.redPacketCountDown!!.scheduleAtFixedRate({
            fragment.redCountDown = fragment.redCountDown - 1
            fragment.hander.sendEmptyMessage(fragment.Int_FOUR)
        }, 0L, 1000L, TimeUnit.MILLISECONDS)
    }
}

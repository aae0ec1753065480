/*
 * Handles callbacks from the red packet dialog. share opens the share dialog with the fragment's
 * gift share data. A successful grab stores the remaining luck count, refreshes the packet view
 * and starts a ten-second cooldown. The cooldown runs on a one-thread scheduler that decrements
 * redCountDown and sends Int_FOUR to the fragment's handler, which updates the label and stops the
 * schedule at zero.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.support.constraint.ConstraintLayout

import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveFragment
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class PlayerLiveFragmentRedPacketListener(val fragment: PlayerLiveFragment) : DialogRedPacketFragment.RedPacketListener {
    override fun share(shareFriends: Boolean) {
        // Nothing happens when there is no share data.
        fragment.giftShareBean?.let {
            fragment.liveUtil.showShareDialog(fragment.view!!.findViewById(R.id.iv_seting_share), it, shareFriends)
        }
    }

    override fun getRedSuccess(left_count: Int) {
        fragment.giftInfoBean!!.data.luck_count = left_count
        fragment.isShowRedPacket(fragment.giftInfoBean!!.data.luck_count)
        // Ten one-second ticks. The red packet stays unclickable until the Int_FOUR branch sees
        // zero.
        fragment.redCountDown = 10
        fragment.view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = false
        // Tick the red packet countdown once per second
        fragment.apply {
            // With an initial delay of 0, the first tick runs at once. The label then shows 9
            // through 0, and zero is reached after about nine seconds.
            redPacketCountDown = Executors.newScheduledThreadPool(1)
            redPacketCountDown!!.scheduleAtFixedRate(
                    {
                        redCountDown -= 1
                        hander.sendEmptyMessage(Int_FOUR)
                    },
                    0, 1, TimeUnit.SECONDS
            )
        }
    }
}

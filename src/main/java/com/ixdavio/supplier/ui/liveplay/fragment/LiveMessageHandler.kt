/*
 * Handles messages for the live-play fragment and ignores them while the fragment is not visible.
 * Int_THREE waits one second, adds the pending likes in dowmLikeItem to praise_count, updates the
 * like label, calls clikLike and then clears the pending count. Int_FOUR shows redCountDown as the
 * red packet countdown; the timer in PlayerRedPacketListener sends it once per second.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.NumberUtils

@SuppressLint("HandlerLeak")
class LiveMessageHandler(private val fragment: PlayerLiveFragment) : Handler() {
    @SuppressLint("SetTextI18n")
    override fun handleMessage(msg: Message) {
        if (!fragment.isVisible) {
            return
        }
        super.handleMessage(msg)
        when (msg.what) {
            // These codes are accepted and do nothing.
            fragment.Int_ZREO, fragment.Int_ONE, fragment.Int_TWO -> {
            }
            fragment.Int_THREE -> {
                postDelayed({
                    // The view can be gone by the time the delayed block runs.
                    if (fragment.view == null) return@postDelayed
                    fragment.praise_count = fragment.praise_count + fragment.dowmLikeItem
                    // Above 10000 the count is shown in ten-thousands. For example, 25300 is
                    // passed as 2.53 to getDoubleOne, and the w suffix follows.
                    if (fragment.praise_count > 10000) {
                        fragment.view!!.findViewById<TextView>(R.id.tv_live_like_no).text =
                            NumberUtils.getDoubleOne((fragment.praise_count / 10000.0)).toString() + "w点赞"
                    } else {
                        fragment.view!!.findViewById<TextView>(R.id.tv_live_like_no).text =
                            fragment.praise_count.toString() + "点赞"
                    }
                    fragment.clikLike()
                    fragment.dowmLikeItem = 0
                }, 1000)
            }
            fragment.Int_FOUR -> {
                // At zero or below, it stops the timer and makes the red packet view clickable
                // again.
                if (fragment.redCountDown <= 0) {
                    fragment.view!!.findViewById<TextView>(R.id.tv_count_down).text =
                        "拆"
                    fragment.redPacketCountDown!!.shutdownNow()
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable =
                        true
                }else{
                    fragment.view!!.findViewById<TextView>(R.id.tv_count_down).text =
                        fragment.redCountDown.toString()
                }
            }
        }
    }
}

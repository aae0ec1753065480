/*
 * Updates live-room widgets on the thread that created this Handler, in response to message codes
 * sent by the activity and its timers; the codes Int_ZREO, Int_ONE and Int_TWO are accepted but do
 * nothing.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.NumberUtils

@SuppressLint("HandlerLeak")
class PlayerLiveHandler(private val activity: PlayerLiveActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            activity.Int_ZREO, activity.Int_ONE, activity.Int_TWO -> {
            }
            // Waits one second, then adds the pending dowmLikeItem taps to praise_count and shows
            // the total. Counts above 10000 are divided by 10000 and shown with a w suffix. It
            // then calls clikLike and resets the pending taps to zero.
            activity.Int_THREE -> postDelayed({
                activity.praise_count += activity.dowmLikeItem

                if (activity.praise_count > 10000) {
                    activity.findViewById<TextView>(R.id.tv_live_like_no).text =
                            "${NumberUtils.getDoubleOne(activity.praise_count / 10000.00)}w点赞"
                } else {
                    activity.findViewById<TextView>(R.id.tv_live_like_no).text = "${activity.praise_count}点赞"
                }
                activity.clikLike()
                activity.dowmLikeItem = 0
            }, 1000)
            // Sent once per second by the red-packet timer. At zero or below, it shows 拆, shuts
            // the timer down and makes the red packet clickable again; otherwise it shows the
            // remaining seconds.
            activity.Int_FOUR -> if (activity.redCountDown <= 0) {
                activity.findViewById<TextView>(R.id.tv_count_down).text = "拆"
                activity.redPacketCountDown!!.shutdownNow()
                activity.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = true
            } else {
                activity.findViewById<TextView>(R.id.tv_count_down).text = activity.redCountDown.toString()
            }
        }
    }
}

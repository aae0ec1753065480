/*
 * Updates the live fragment's UI on the looper of the thread that created the handler, switching
 * on the fragment's Int_ message codes. Only Int_THREE and Int_FOUR act: Int_THREE flushes batched
 * likes and Int_FOUR renders the red packet countdown. Countdown ticks come from a background
 * scheduler that sends Int_FOUR, so view changes happen here rather than on that thread.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveFragment
import com.ixdavio.supplier.utils.tool.NumberUtils

@SuppressLint("HandlerLeak")
class PlayerLiveFragmentHandler(val fragment: PlayerLiveFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            fragment.Int_ZREO -> {
            }
            fragment.Int_ONE -> {
            }
            fragment.Int_TWO -> {
            }
            // Each Int_THREE message schedules its own flush one second later. The flush adds
            // dowmLikeItem to praise_count, calls clikLike and resets the counter to zero.
            fragment.Int_THREE -> {
                // Batch the likes collected during the last second, then report them
                this.postDelayed({
                    fragment.apply {
                        praise_count += dowmLikeItem
                        // Counts above 10000 are shown in units of ten thousand through
                        // NumberUtils.getDoubleOne, so 12345 is passed as 1.2345.
                        if(praise_count>10000){
                            view!!.findViewById<TextView>(R.id.tv_live_like_no).text="${NumberUtils.getDoubleOne(praise_count.toDouble() / 10000)}w点赞"
                        }else{
                            view!!.findViewById<TextView>(R.id.tv_live_like_no).text="${praise_count}点赞"
                        }
                        clikLike()
                        dowmLikeItem = 0
                    }
                }, 1000)
            }
            fragment.Int_FOUR -> {
                // At zero or below, the scheduler is shut down and the packet becomes clickable
                // again. redPacketCountDown must be non-null here, which holds once getRedSuccess
                // has started it.
                if (fragment.redCountDown <= 0) {
                    fragment.view!!.findViewById<TextView>(R.id.tv_count_down).text = "拆"
                    fragment.redPacketCountDown!!.shutdownNow()
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).isClickable = true
                } else {
                    fragment.view!!.findViewById<TextView>(R.id.tv_count_down).text = "${fragment.redCountDown}"
                }
            }
        }
    }
}

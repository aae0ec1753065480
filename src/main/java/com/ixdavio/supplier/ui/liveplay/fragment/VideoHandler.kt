/*
 * Drains the fragment's AddGoodsCarArray, FollowUserArray and IntoRoomArray lists one step at a
 * time, and delays a like action. Each what code selects one list. After a delay the head entry is
 * removed and handleMessage runs again with the same message, so each step schedules the next only
 * once it has run. The delay is picked when the message is handled, from the list size at that
 * moment.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View

// Works through the queued notices one at a time, faster when more than five are waiting
@SuppressLint("HandlerLeak")
class VideoHandler internal constructor(private val fragment: PlayerVideoFragment) :
    Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val what = msg.what
        if (what == fragment.Int_ZREO) {
            postDelayed({
                // The loop ends once the size is no longer above Int_ONE. The remaining entries
                // are cleared rather than removed, so an empty list also ends here.
                if (fragment.AddGoodsCarArray.size > fragment.Int_ONE) {
                    fragment.AddGoodsCarArray.removeAt(fragment.Int_ZREO)
                    // This is a direct call, not a new message, so the same msg object is reused
                    // for every step.
                    handleMessage(msg)
                } else {
                    fragment.AddGoodsCarArray.clear()
                }
            }, (if (fragment.AddGoodsCarArray.size > fragment.Int_FIVE) fragment.waitTimeFast else fragment.waitTime).toLong())
        } else if (what == fragment.Int_ONE) {
            postDelayed({
                if (fragment.FollowUserArray.size > fragment.Int_ONE) {
                    fragment.FollowUserArray.removeAt(fragment.Int_ZREO)
                    handleMessage(msg)
                } else {
                    fragment.FollowUserArray.clear()
                }
            }, (if (fragment.FollowUserArray.size > fragment.Int_FIVE) fragment.waitTimeFast else fragment.waitTime).toLong())
        } else if (what == fragment.Int_TWO) {
            postDelayed({
                // This branch also hides iv_live_care on every step, before checking the queue.
                fragment.iv_live_care!!.visibility = View.INVISIBLE

                if (fragment.IntoRoomArray.size > fragment.Int_ONE) {
                    fragment.IntoRoomArray.removeAt(fragment.Int_ZREO)
                    handleMessage(msg)
                } else {
                    fragment.IntoRoomArray.clear()
                }
            }, (if (fragment.IntoRoomArray.size > fragment.Int_FIVE) fragment.waitTimeFast else fragment.waitTime).toLong())
        } else if (what == fragment.Int_THREE) {
            postDelayed({
                // Unlike the other branches, this one does not loop. It runs once after waitTime
                // and resets dowmLikeItem to 0.
                fragment.clikLike()
                fragment.dowmLikeItem = 0
            }, fragment.waitTime.toLong())
        }
    }
}

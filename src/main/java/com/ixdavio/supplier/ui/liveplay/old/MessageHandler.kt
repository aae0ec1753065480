/*
 * Works through the activity's three notice lists (cart adds, follows, room entries) one entry per
 * delay, and fires a delayed like. Each list case calls handleMessage again with its own message
 * copy. This forms a timed loop that runs until the size check fails, and the list is then
 * cleared.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

@SuppressLint("HandlerLeak")
class MessageHandler (private val activity: VideoPlayingActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // The looper recycles msg once this returns, so the delayed steps keep their own copy.
        val current = Message.obtain(msg)
        when(current.what){
            activity.Int_ZREO ->{//加入购物车
                // The delay is picked when the message arrives. More than Int_FIVE queued entries
                // select waitTimeFast, otherwise waitTime, so the pace follows the list length at
                // each step.
                postDelayed(Runnable {
                    if (activity.AddGoodsCarArray.size > activity.Int_ONE){
                        activity.AddGoodsCarArray.removeAt(activity.Int_ZREO)
                        // Calling again with the same copy schedules the next step. The head entry
                        // was removed first, so each pass shifts the list by one.
                        handleMessage(current)
                    }else{
                        activity.AddGoodsCarArray.clear()
                    }
                },if (activity.AddGoodsCarArray.size>activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
            }
            activity.Int_ONE ->{//关注
                postDelayed(Runnable {
                    if (activity.FollowUserArray.size > activity.Int_ONE){
                        activity.FollowUserArray.removeAt(activity.Int_ZREO)
                        handleMessage(current)
                    }else{
                        activity.FollowUserArray.clear()
                    }
                },if (activity.FollowUserArray.size>activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
            }
            activity.Int_TWO ->{//进入房间
                postDelayed(Runnable {
                    if (activity.IntoRoomArray.size > activity.Int_ONE) {
                        activity.IntoRoomArray.removeAt(activity.Int_ZREO)
                        handleMessage(current)
                    }else{
                        activity.IntoRoomArray.clear()
                    }
                },if (activity.IntoRoomArray.size>activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
            }
            activity.Int_THREE ->{//点赞
                // Likes are not queued. After waitTime, clikLike runs and the dowmLikeItem counter
                // is reset to 0.
                postDelayed(Runnable {
                    activity.clikLike()
                    activity.dowmLikeItem =0
                },activity.waitTime)
            }
        }
    }
}

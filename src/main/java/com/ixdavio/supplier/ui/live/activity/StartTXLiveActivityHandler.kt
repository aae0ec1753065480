/*
 * Runs the banner queues of StartTXLiveActivity. The what value of a message selects the
 * goods-cart, follow-user or room-entry queue, and the first queued text is written into the
 * matching TextView. After a delay, a callback removes that entry and reruns the branch while more
 * remain. Once one entry is left, the callback clears the queue, starts the banner's exit
 * animation and hides it. All queues, views and timing values are read from the activity.
 */
package com.ixdavio.supplier.ui.live.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.R

/**
 * Because the Handler is built without an explicit looper, it uses the creating thread's looper,
 * and all queue changes below happen on that thread.
 */
@SuppressLint("HandlerLeak")
class StartTXLiveActivityHandler(val activity:StartTXLiveActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // The entry at Int_ZREO is read at once, so this queue must not be empty when the message
        // is handled.
        if (msg.what == activity.Int_ZREO) {  // 商品
            val tvAddGoodsCar = activity.findViewById<TextView>(R.id.tv_add_goods_car)
            tvAddGoodsCar.setText(activity.AddGoodsCarArray.get(activity.Int_ZREO))
            // The wait is chosen when the callback is posted: waitTimeFast if the queue holds more
            // than Int_FIVE entries, otherwise waitTime.
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.AddGoodsCarArray.size > activity.Int_ONE) {
                        activity.AddGoodsCarArray.removeAt(activity.Int_ZREO)
                        // Calling back into handleMessage with the same message repeats this
                        // branch for the next queued text. Each pass runs from the message queue,
                        // not from nested calls.
                        this@StartTXLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.AddGoodsCarArray.clear()
                        // The exit animation runs first. INVISIBLE then hides the banner while
                        // leaving its layout space in place.
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(activity.viewAnimOutAddCar)
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.AddGoodsCarArray.size > activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
        } else if (msg.what == activity.Int_ONE) {
            // The follow-user queue uses the same display and trim loop against its own banner.
            val tvFollowUser = activity.findViewById<TextView>(R.id.tv_follow_user)
            tvFollowUser.setText(activity.FollowUserArray.get(activity.Int_ZREO))
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.FollowUserArray.size > activity.Int_ONE) {
                        activity.FollowUserArray.removeAt(activity.Int_ZREO)
                        this@StartTXLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.FollowUserArray.clear()
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).startAnimation(activity.viewAnimOutfollow)
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.FollowUserArray.size > activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
        } else if (msg.what == activity.Int_TWO) {
            // The room-entry queue follows the same loop and finally hides layout_into_user.
            val tvIntoUser = activity.findViewById<TextView>(R.id.tv_into_user)
            tvIntoUser.setText(activity.IntoRoomArray.get(activity.Int_ZREO))
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.IntoRoomArray.size > activity.Int_ONE) {
                        activity.IntoRoomArray.removeAt(activity.Int_ZREO)
                        this@StartTXLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.IntoRoomArray.clear()
                        activity.findViewById<LinearLayout>(R.id.layout_into_user).startAnimation(activity.viewAnimOutoRoom)
                        activity.findViewById<LinearLayout>(R.id.layout_into_user).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.IntoRoomArray.size > activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
        }
    }


}

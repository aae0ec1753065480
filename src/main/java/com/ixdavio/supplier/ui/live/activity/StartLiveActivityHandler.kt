package com.ixdavio.supplier.ui.live.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.R

/**
 * Handler() binds to the Looper of the constructing thread, and this class touches views, so build
 * it on the main thread.
 */
@SuppressLint("HandlerLeak")
class StartLiveActivityHandler( val activity:StartLiveActivity) : Handler() {

    /**
     * Shows the head of one of three queues by msg.what, then drains it one entry per delay. The
     * chosen queue must be non-empty when the message arrives, or the get call throws.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == activity.int_ZREO) {  // 商品
            val tvAddGoodsCar = activity.findViewById<TextView>(R.id.tv_add_goods_car)
            tvAddGoodsCar.setText(activity.addGoodsCarArray.get(activity.int_ZREO))
            // The delay is fixed when posting. More than int_FIVE waiting entries switches to
            // waitTimeFast so a backlog drains quicker.
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.addGoodsCarArray.size > activity.int_ONE) {
                        activity.addGoodsCarArray.removeAt(activity.int_ZREO)
                        // Re-enters directly with the same msg to show the new head, which starts
                        // the next delay.
                        this@StartLiveActivityHandler.handleMessage(msg)
                    } else {
                        // At most int_ONE entry is left, so the panel plays its exit animation and
                        // goes INVISIBLE, keeping its layout space.
                        activity.addGoodsCarArray.clear()
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(activity.viewAnimOutAddCar)
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.addGoodsCarArray.size > activity.int_FIVE) activity.waitTimeFast else activity.waitTime)
        } else if (msg.what == activity.int_ONE) {
            val tvFollowUser = activity.findViewById<TextView>(R.id.tv_follow_user)
            tvFollowUser.setText(activity.followUserArray.get(activity.int_ZREO))
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.followUserArray.size > activity.int_ONE) {
                        activity.followUserArray.removeAt(activity.int_ZREO)
                        this@StartLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.followUserArray.clear()
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).startAnimation(activity.viewAnimOutfollow)
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.followUserArray.size > activity.int_FIVE) activity.waitTimeFast else activity.waitTime)
        } else if (msg.what == activity.int_TWO) {
            val tvIntoUser = activity.findViewById<TextView>(R.id.tv_into_user)
            tvIntoUser.setText(activity.intoRoomArray.get(activity.int_ZREO))
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.intoRoomArray.size > activity.int_ONE) {
                        activity.intoRoomArray.removeAt(activity.int_ZREO)
                        this@StartLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.intoRoomArray.clear()
                        activity.findViewById<LinearLayout>(R.id.layout_into_user).startAnimation(activity.viewAnimOutoRoom)
                        activity.findViewById<LinearLayout>(R.id.layout_into_user).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.intoRoomArray.size > activity.int_FIVE) activity.waitTimeFast else activity.waitTime)
        }
    }
}

/*
 * Shows three notice banners from queues held on StartLiveActivity. The message's what value picks
 * the goods-cart, follow-user or room-entry queue. The head entry is written into that banner's
 * TextView, and a delayed callback then either drops the head and shows the next one, or, once a
 * single entry is left, empties the queue and animates the banner out. The queues, views,
 * animations and delays all belong to the activity, and this handler only reads and trims them.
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
 * The no-argument Handler constructor binds to the looper of the thread that creates it, so every
 * display step and posted callback here runs in order on that one thread.
 */
@SuppressLint("HandlerLeak")
class StartLiveActivityHandler( val activity:StartLiveActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Each branch needs its queue to hold an entry at Int_ZREO when the message arrives,
        // because that entry is read before any size check.
        if (msg.what == activity.Int_ZREO) {  // 商品
            val tvAddGoodsCar = activity.findViewById<TextView>(R.id.tv_add_goods_car)
            tvAddGoodsCar.setText(activity.AddGoodsCarArray.get(activity.Int_ZREO))
            // The delay is taken from the queue size at posting time. The current entry stays up
            // for waitTimeFast when more than Int_FIVE are queued, and for waitTime otherwise, so
            // a long backlog drains quicker.
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.AddGoodsCarArray.size > activity.Int_ONE) {
                        activity.AddGoodsCarArray.removeAt(activity.Int_ZREO)
                        // Re-entering with the same message reruns this branch for the new head.
                        // Each pass is a fresh posted callback, so a long queue does not deepen
                        // the call stack.
                        this@StartLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.AddGoodsCarArray.clear()
                        // The exit animation is started before the layout is set INVISIBLE, which
                        // keeps the banner's space reserved rather than collapsing it.
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(activity.viewAnimOutAddCar)
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.AddGoodsCarArray.size > activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
        } else if (msg.what == activity.Int_ONE) {
            // The follow-user branch runs the same show, wait and trim cycle on FollowUserArray,
            // with its own banner and exit animation.
            val tvFollowUser = activity.findViewById<TextView>(R.id.tv_follow_user)
            tvFollowUser.setText(activity.FollowUserArray.get(activity.Int_ZREO))
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.FollowUserArray.size > activity.Int_ONE) {
                        activity.FollowUserArray.removeAt(activity.Int_ZREO)
                        this@StartLiveActivityHandler.handleMessage(msg)
                    } else {
                        activity.FollowUserArray.clear()
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).startAnimation(activity.viewAnimOutfollow)
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).setVisibility(View.INVISIBLE)
                    }
                }
            }, if (activity.FollowUserArray.size > activity.Int_FIVE) activity.waitTimeFast else activity.waitTime)
        } else if (msg.what == activity.Int_TWO) {
            // The room-entry branch runs the same cycle on IntoRoomArray, ending with
            // layout_into_user hidden.
            val tvIntoUser = activity.findViewById<TextView>(R.id.tv_into_user)
            tvIntoUser.setText(activity.IntoRoomArray.get(activity.Int_ZREO))
            this.postDelayed(object : Runnable {
                override fun run() {
                    if (activity.IntoRoomArray.size > activity.Int_ONE) {
                        activity.IntoRoomArray.removeAt(activity.Int_ZREO)
                        this@StartLiveActivityHandler.handleMessage(msg)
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

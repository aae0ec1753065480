/*
 * Drives three notice banners, each showing the head of a queue kept on the activity, plus a
 * delayed like action. Each banner case writes its queue's first entry into a TextView, then
 * waits. After the delay it either drops that entry and reruns the same case for the next one, or,
 * on the last entry, clears the queue, plays the exit animation and hides the banner. Nothing here
 * starts a chain: it begins only when a message with the matching what arrives.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.R

/**
 * Shows the queued live-room notices one after another.
 */
@SuppressLint("HandlerLeak")
internal class PlayerMessageHandler(
    private val activity: PlayerActivity) : Handler() {

    /**
     * Branch values are activity properties rather than constants, so the cases are tested in
     * order and the first equal one wins.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // msg 处理完后会被回收，先保存 what
        val what = msg.what
        when (what) {
            activity.Int_ZREO -> {
                // 动态显示加入购物车
                val tv_add_goods_car = activity.findViewById<View>(R.id.tv_add_goods_car) as TextView
                // The entry is only read here and stays in the queue until the delayed runnable
                // removes it.
                tv_add_goods_car.text = activity.AddGoodsCarArray[activity.Int_ZREO]
                // The delay is fixed when the entry is shown: waitTimeFast while more than
                // Int_FIVE entries are queued, otherwise waitTime, so long queues drain faster.
                postDelayed(object : Runnable {
                    override fun run() {
                        // While more than Int_ONE entries remain, it removes the shown one and
                        // calls handleMessage directly with a fresh Message of the same what,
                        // which shows the next entry and schedules another delay.
                        if (activity.AddGoodsCarArray.size > activity.Int_ONE) {
                            activity.AddGoodsCarArray.removeAt(activity.Int_ZREO)
                            // 删除第一个元素
                            this@PlayerMessageHandler.handleMessage(Message.obtain(this@PlayerMessageHandler, what))
                        } else {
                            // On the last entry the queue is emptied before the banner animates
                            // out and becomes invisible.
                            activity.AddGoodsCarArray.clear()
                            activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).startAnimation(activity.viewAnimOutAddCar)
                            activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).visibility = View.INVISIBLE
                        }
                    }
                }, if (activity.AddGoodsCarArray.size > activity.Int_FIVE) activity.waitTimeFast.toLong() else activity.waitTime.toLong())
            }

            // Same chain as above, driven by FollowUserArray and the follow banner.
            activity.Int_ONE -> {
                // 动态显示关注用户
                val tv_follow_user = activity.findViewById<View>(R.id.tv_follow_user) as TextView
                tv_follow_user.text = activity.FollowUserArray[activity.Int_ZREO]
                postDelayed(object : Runnable {
                    override fun run() {
                        if (activity.FollowUserArray.size > activity.Int_ONE) {
                            activity.FollowUserArray.removeAt(activity.Int_ZREO)
                            // 删除第一个元素
                            this@PlayerMessageHandler.handleMessage(Message.obtain(this@PlayerMessageHandler, what))
                        } else {
                            activity.FollowUserArray.clear()
                            activity.findViewById<LinearLayout>(R.id.relaout_follow_user).startAnimation(activity.viewAnimOutfollow)
                            activity.findViewById<LinearLayout>(R.id.relaout_follow_user).visibility = View.INVISIBLE
                        }
                    }
                }, if (activity.FollowUserArray.size > activity.Int_FIVE) activity.waitTimeFast.toLong() else activity.waitTime.toLong())
            }

            // Same chain again, for IntoRoomArray and the room-entry banner.
            activity.Int_TWO -> {
                // 动态显示用户进入房间
                val tv_into_user = activity.findViewById<View>(R.id.tv_into_user) as TextView
                tv_into_user.text = activity.IntoRoomArray[activity.Int_ZREO]
                postDelayed(object : Runnable {
                    override fun run() {
                        if (activity.IntoRoomArray.size > activity.Int_ONE) {
                            activity.IntoRoomArray.removeAt(activity.Int_ZREO)
                            // 删除第一个元素
                            this@PlayerMessageHandler.handleMessage(Message.obtain(this@PlayerMessageHandler, what))
                        } else {
                            activity.IntoRoomArray.clear()
                            activity.findViewById<LinearLayout>(R.id.layout_into_user).startAnimation(activity.viewAnimOutoRoom)
                            activity.findViewById<LinearLayout>(R.id.layout_into_user).visibility = View.INVISIBLE
                        }
                    }
                }, if (activity.IntoRoomArray.size > activity.Int_FIVE) activity.waitTimeFast.toLong() else activity.waitTime.toLong())
            }

            activity.Int_THREE ->
                // 动态显示赞
                postDelayed(object : Runnable {
                    override fun run() {
                        // After waitTime this calls clikLike and resets dowmLikeItem to 0, and no
                        // queue or banner is touched.
                        activity.clikLike()
                        activity.dowmLikeItem = 0
                    }
                }, activity.waitTime.toLong())

            else -> {
            }
        }

    }
}

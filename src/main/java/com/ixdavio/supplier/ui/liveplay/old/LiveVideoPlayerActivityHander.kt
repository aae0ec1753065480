/*
 * Drives the rolling notices of the live player screen: each message kind shows the head of one of
 * the activity's lists in a TextView, then checks that list again after a delay. While more
 * entries remain, the head is dropped and handleMessage runs again with the same message, so one
 * message walks through a whole list. When the list runs down, it is cleared and its layout
 * animates out and turns invisible. The last message kind only schedules a delayed like update.
 * Built with the no-argument Handler constructor, it runs on the looper of the thread that creates
 * it.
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
 * 描述：直播--------Handler
 */
@SuppressLint("HandlerLeak")
class LiveVideoPlayerActivityHander internal constructor(private val activity: LiveVideoPlayerActivity) :
    Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // 加入购物车消息
        if (msg.what == activity.Int_ZREO) {
            // Indexes the list directly, so the list must hold an entry at Int_ZREO whenever this
            // message is sent; an empty list throws here.
            activity.findViewById<TextView>(R.id.tv_add_goods_car).text=
                activity.AddGoodsCarArray[activity.Int_ZREO]
            /*
             * 发布延迟更新消息
             */
            postDelayed(
                {
                    // The head stays shown for one delay, and it is dropped only while more than
                    // Int_ONE entries remain. The last remaining entry is therefore not removed
                    // and shown again; the whole list is cleared after its own delay.
                    if (activity.AddGoodsCarArray.size > activity.Int_ONE) {
                        activity.AddGoodsCarArray.removeAt(activity.Int_ZREO)
                        handleMessage(msg)
                    } else {
                        activity.AddGoodsCarArray.clear()
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car)
                            .startAnimation(activity.viewAnimOutAddCar)
                        activity.findViewById<LinearLayout>(R.id.relaout_add_goods_car).visibility= View.INVISIBLE
                    }
                },
                (if (activity.AddGoodsCarArray.size > activity.Int_FIVE) {
                    activity.waitTimeFast
                } else {
                    activity.waitTime
                }).toLong()
            )
        } else if (msg.what == activity.Int_ONE) {
            // 关注消息
            activity.findViewById<TextView>(R.id.tv_follow_user).text=
                activity.FollowUserArray[activity.Int_ZREO]
            // This runs the same show-then-advance cycle as above, over FollowUserArray and the
            // follow layout.
            postDelayed(
                {
                    if (activity.FollowUserArray.size > activity.Int_ONE) {
                        activity.FollowUserArray.removeAt(activity.Int_ZREO)
                        handleMessage(msg)
                    } else {
                        activity.FollowUserArray.clear()
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user)
                            .startAnimation(activity.viewAnimOutfollow)
                        activity.findViewById<LinearLayout>(R.id.relaout_follow_user).visibility= View.INVISIBLE
                    }

                },
               (if (activity.FollowUserArray.size > activity.Int_FIVE) {
                        activity.waitTimeFast
                    } else {
                        activity.waitTime
                    }).toLong()

            )
            // 以进入消息
        } else if (msg.what == activity.Int_TWO) {
            activity.findViewById<TextView>(R.id.tv_into_user).text=
                activity.IntoRoomArray[activity.Int_ZREO]
            // This runs the same cycle for IntoRoomArray and the entry-notice layout.
            postDelayed(
                {
                    //  进入直播间
                    if (activity.IntoRoomArray.size > activity.Int_ONE) {
                        activity.IntoRoomArray.removeAt(activity.Int_ZREO)
                        handleMessage(msg)
                    } else {
                        activity.IntoRoomArray.clear()
                        activity.findViewById<LinearLayout>(R.id.layout_into_user)
                            .startAnimation(activity.viewAnimOutoRoom)
                        activity.findViewById<LinearLayout>(R.id.layout_into_user).visibility= View.INVISIBLE
                    }
                }, (if (activity.IntoRoomArray.size > activity.Int_FIVE) {
                        activity.waitTimeFast
                    } else {
                        activity.waitTime
                    }).toLong()
            )
        } else if (msg.what == activity.Int_THREE) {
            //   发布延迟更新消息
            postDelayed({
                // This runs one waitTime after the message, and dowmLikeItem is zeroed only after
                // clikLike returns.
                activity.clikLike()
                // 重置点赞次数
                activity.dowmLikeItem= 0
            }, activity.waitTime.toLong()
            )
        }
    }

}

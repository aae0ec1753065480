package com.ixdavio.supplier.ui.live.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.net.TrafficStats
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.utils.tool.MyPreference
import com.ixdavio.supplier.view.TXMessageListener

import java.text.DecimalFormat
import java.util.ArrayList

import lib.homhomlib.view2.DivergeView

class LiveHelperUtil(val activity: FragmentActivity) : ConstantIntValue, ConstantStringValue {

    lateinit var mViewGift: View
    private var isGiftModeAble: Boolean = false
    lateinit var starGiftList: ArrayList<LiveIMBean.Message>
    lateinit var starAnimator: AnimatorSet
    lateinit var sunGiftList: ArrayList<LiveIMBean.Message>
    lateinit var sunAnimator: AnimatorSet

    var headrequestOptions: RequestOptions = RequestOptions()


    fun initGiftModule(viewGift: View) {
        mViewGift = viewGift
        mViewGift.visibility = View.VISIBLE
        starGiftList = ArrayList<LiveIMBean.Message>()
        sunGiftList = ArrayList<LiveIMBean.Message>()
        // Gates the gift list and the animations; stays false until this method runs.
        isGiftModeAble = mViewGift != null
    }


    private fun addGiftToList(message: LiveIMBean.Message) {
        if (isGiftModeAble) {
            when (message.gift_type) {
                ConstansTypeValue.TBB_GIFT_STAR -> {
                    // The list holds the gift now playing at index 0 plus the waiting ones. Past
                    // 100 entries one is dropped from the middle (index 50), so the head that is
                    // playing and the newest arrivals are kept.
                    if (starGiftList.size > 100) {
                        starGiftList.removeAt(50)
                    }
                    starGiftList.add(message)
                    startStarAnimator(message)
                }
                ConstansTypeValue.TBB_GIFT_SUN -> {
                    // The same cap for sun gifts, but larger: past 300 entries the entry at index
                    // 150 is dropped.
                    if (sunGiftList.size > 300) {
                        sunGiftList.removeAt(150)
                    }
                    sunGiftList.add(message)
                    // A sun gift from the user whose id is stored in preferences also notifies the
                    // listener.
                    if (message.user_id == TXIMUserid) {
                        txMessageListener?.notifyRedPacket()
                    }
                    startSunAnimator(message)
                }
            }
        }
    }

    private var txMessageListener: TXMessageListener? = null


    /**
     * 播放太阳礼物动画
     * @param message 当前要显示动画的消息
     */

    private fun startSunAnimator(message: LiveIMBean.Message) {
        if (isGiftModeAble) {
            // While an animation runs, the new message stays queued in the list. The end listener
            // plays it later, so only one gift of each kind is shown at a time.
            if (this::sunAnimator.isInitialized) {
                if (sunAnimator.isRunning) {
                    return
                }
            }
            val rlSunLayout = mViewGift.findViewById<RelativeLayout>(R.id.rl_sun_gift)
            val imgSunGiftCount = mViewGift.findViewById<ImageView>(R.id.img_sun_gift_count)
            val ivSunHead = mViewGift.findViewById<ImageView>(R.id.iv_sun_user_avatar)
            val tvSunNmae = mViewGift.findViewById<TextView>(R.id.tv_sun_user_name)
            tvSunNmae.text = message.nick_name
            // Glide refuses to load into a destroyed activity, so the avatar is skipped in that
            // case.
            if (!activity.isDestroyed) {
                Glide.with(activity)
                        .load(message.headimg)
                        .apply(headrequestOptions)
                        .into(ivSunHead)
            }
            // Counts outside 1..5 set no image, so the count image from the previous gift stays.
            when (message.num) {
                1 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_one)
                }
                2 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_two)
                }
                3 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_three)
                }
                4 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_four)
                }
                5 -> {
                    imgSunGiftCount.setBackgroundResource(R.mipmap.ic_gift_red_five)
                }
            }

            // Slides in from one full width to the left over 1500 ms, then fades out over 4000 ms.
            val translation = ObjectAnimator.ofFloat(rlSunLayout, "translationX", -rlSunLayout.width.toFloat(), 0f).setDuration(1500)
            val disAppear = ObjectAnimator.ofFloat(rlSunLayout, "alpha", 1f, 0.8f, 0.7f, 0.6f, 0f).setDuration(4000)
            // Reset to opaque, because the previous fade ended at alpha 0.
            rlSunLayout.alpha = 1f
            rlSunLayout.visibility = View.VISIBLE
            sunAnimator = AnimatorSet()
            sunAnimator.play(translation)
                    .before(disAppear)
            sunAnimator.start()
            sunAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Drop the gift that just finished (index 0), then start the next waiting one,
                    // if there is one.
                    if (sunGiftList.isNotEmpty()) {
                        sunGiftList.removeAt(0)
                    }
                    if (sunGiftList.isNotEmpty()) {
                        startSunAnimator(sunGiftList[0])
                    }
                }

            })


        }
    }

    /**
     * 播放星星礼物动画
     * @param message 当前要显示动画的消息
     */

    private fun startStarAnimator(message: LiveIMBean.Message) {
        if (isGiftModeAble) {
            if (this::starAnimator.isInitialized) {
                if (starAnimator.isRunning) {
                    return
                }
            }
            val rlStarLayout = mViewGift.findViewById<RelativeLayout>(R.id.rl_star_gift)
            val ivHeader = mViewGift.findViewById<ImageView>(R.id.iv_star_user_avatar)
            val imgCount = mViewGift.findViewById<ImageView>(R.id.img_star_gift_count)
            val tvName = mViewGift.findViewById<TextView>(R.id.tv_star_user_name)
            tvName.text = message.nick_name
            if (!activity.isDestroyed) {
                Glide.with(activity)
                        .load(message.headimg)
                        .apply(headrequestOptions)
                        .into(ivHeader)
            }
            when (message.num) {
                1 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_one)
                }
                2 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_two)
                }
                3 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_three)
                }
                4 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_four)
                }
                5 -> {
                    imgCount.setBackgroundResource(R.mipmap.ic_gift_blue_five)
                }
            }
            // Slides in over 1500 ms, then fades out over 3000 ms, shorter than the sun gift.
            val translation = ObjectAnimator.ofFloat(rlStarLayout, "translationX", -rlStarLayout.width.toFloat(), 0f).setDuration(1500)
            val disAppear = ObjectAnimator.ofFloat(rlStarLayout, "alpha", 1f, 0.8f, 0.7f, 0.6f, 0f).setDuration(3000)
            rlStarLayout.alpha = 1f
            rlStarLayout.visibility = View.VISIBLE
            starAnimator = AnimatorSet()
            starAnimator.play(translation)
                    .before(disAppear)
            starAnimator.start()
            starAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (starGiftList.isNotEmpty()) {
                        starGiftList.removeAt(0)
                    }
                    if (starGiftList.isNotEmpty()) {
                        startStarAnimator(starGiftList[0])
                    }
                }

            })

        }
    }


    var rxtxTotal: Long = 0L
    val showFloatFormat = DecimalFormat()

    /**
     * 根据设备收发的总流量计算网速
     * @return 如（5KB/s）
     */
    fun getNetSpeed(): String {
        val total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        val speed = ((total - rxtxTotal) * 1000 / 2000).toDouble()
        // The first call only stores the baseline counter and reports zero, because there is no
        // earlier sample to subtract.
        return if (rxtxTotal == 0L) {
            rxtxTotal = total
            "0.00KB/S"
        } else {
            rxtxTotal = total
            formatNetSpeed(speed)
        }

    }

    private fun formatNetSpeed(speed: Double): String {
        // Above 1 MiB/s (1048576 B/s) the value is shown in MB/s, otherwise in KB/s.
        return if (speed > (1024 * 1024))
            "${showFloatFormat.format(speed / (1024 * 1024))}MB/s"
        else
            "${showFloatFormat.format(speed / (1024))}KB/s"

    }

    var isHasFirstNetBad = false

    fun setNetInfo(
            isDown: Boolean,
            ll_net_status: LinearLayout,
            img_net_statu: ImageView,
            tv_net_before: TextView,
            tv_net_speed: TextView
    ) {
        // Posted to the UI thread because it changes views and may be called from elsewhere.
        activity.runOnUiThread(
                object : Runnable {
                    override fun run() {
                        val speed = NetStatuUtils.getNetSpeed(isDown)


                        if (NetStatuUtils.isNetworkConnected(activity)) {

                            ll_net_status.setBackgroundResource(R.drawable.bg_live_id)

                            // Once the connection has been lost, the next connected update shows
                            // "good" whatever the speed, and clears the flag.
                            if (speed / 1024 <= 20 && !isHasFirstNetBad) {
                                img_net_statu.setBackgroundResource(R.mipmap.ic_net_bad)
                                tv_net_before.setText("较差 • ")
                            } else {
                                isHasFirstNetBad = false
                                img_net_statu.setBackgroundResource(R.mipmap.ic_net_well)
                                tv_net_before.setText("良好 • ")
                            }

                        } else {
                            // Remembers the disconnect, so the first reading after reconnecting is
                            // not shown as bad.
                            isHasFirstNetBad = true
                            ll_net_status.setBackgroundResource(R.drawable.bg_net_error)
                            img_net_statu.setBackgroundResource(R.mipmap.ic_net_off)
                            tv_net_before.setText("断开 • ")
                        }


                        tv_net_speed.text = NetStatuUtils.formatNetSpeed(speed).toString()

                    }

                }
        )
    }

    /**
     * Read from and written to preferences under these keys. An empty string is the default.
     */
    var tximAvatar: String by MyPreference<String>(ConstansTypeValue.TX_IM_AVATAR, "")
    var TXIMUserid: String by MyPreference<String>(ConstansTypeValue.TX_IM_USERID, "")
    var headImage: String by MyPreference<String>(ConstansTypeValue.USER_HEAD_URL, "")
    var username by MyPreference(ConstansTypeValue.USER_NAME, "")


    inner class Provider : DivergeView.DivergeViewProvider {
        override fun getBitmap(obj: Any): Bitmap? {
            return if (bitArry == null) {
                null
            } else {
                // obj must be an Int index into bitArry, or the cast throws.
                bitArry[obj as Int]
            }
        }

    }
}

/*
 * Shows a loaded ad image as the welcome screen's background, reveals the countdown view and
 * starts a one-second ticker that decrements the activity's timeCountDown and messages its
 * handler. A failed load instead hands control to the activity's dealWithIntent.
 */
package com.ixdavio.supplier.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.ADBean
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.utils.LogHelper
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AdImageTarget(private val activity: WelcomeActivity,private val appIDBean: ADBean.MainData) : SimpleTarget<Drawable>(){
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        LogHelper.d(activity.TAG + "  加载本地成功")
        if (activity.findViewById<EasyTextView>(R.id.tv_time_count_down) != null) {
            (activity.findViewById<EasyTextView>(R.id.tv_time_count_down))?.visibility = View.VISIBLE
        }
        // The !! assumes back_view exists in the activity's layout.
        activity.findViewById<RelativeLayout>(R.id.back_view)!!.background = resource
        activity.findViewById<RelativeLayout>(R.id.back_view)!!.setOnClickListener {
            if (appIDBean.data.size > 0) {
                // Only the first entry is stored, and it must be a BannerAd for the cast to
                // succeed.
                KeyValue.setAdBean(appIDBean.data[0] as BannerAd)
            }
        }

        // Count down once per second and notify the activity's handler
        activity.timeExecutors = Executors.newScheduledThreadPool(1)
        // With zero initial delay the first tick runs at once, so a timeCountDown of 5 reads 4
        // immediately, then 3 one second later.
        activity.timeExecutors!!.scheduleAtFixedRate({
            activity.apply { --timeCountDown
                hander.sendEmptyMessage(Int_ONE)
            }
        }, 0, 1, TimeUnit.SECONDS)

        // With no ad entries, the cached file at adPath is deleted after its image has already
        // been applied.
        if (appIDBean.data.size == 0) {
            FileUtil.deleteFile(activity.adPath)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        //加载图片错误时，进入处理
        activity.dealWithIntent()
    }

}

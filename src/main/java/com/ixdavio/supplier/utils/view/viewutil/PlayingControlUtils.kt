/*
 * Manages a tap-driven play/pause overlay on a video view. A tap shows the overlay and forwards
 * play or pause to a listener, and a one-thread scheduled executor hides the overlay again after
 * three seconds. initView and setOnActionClickListener must run before any tap or status call,
 * since the views and the listener are lateinit.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.ixdavio.supplier.R

import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class PlayingControlUtils {
    /**
     * Starts true, so the first tap requests pausePlay.
     */
    var isPlaying = true
    /**
     * Holds the executor for the pending hide and is replaced on each tap.
     */
    var pool: ScheduledExecutorService? = null
    private lateinit var llAllView: View
    private lateinit var mActivity: Activity
    private lateinit var imgPlayingStatus: ImageView
    private lateinit var flVideoStatus: View
    private lateinit var task: Task
    lateinit var mOnActionClickListener: OnActionClickListener


    fun initView(activity: Activity, view: View) {
        this.mActivity = activity
        this.llAllView = view
        imgPlayingStatus = view.findViewById<ImageView>(R.id.img_video_status)
        flVideoStatus = view.findViewById<View>(R.id.fl_video_status)
        flVideoStatus.visibility = View.GONE
        task = Task(mActivity, flVideoStatus)
        flVideoStatus.setOnClickListener {
            // clickScreen runs first, so the hide timer restarts whichever action the listener
            // gets. Nothing here flips isPlaying, so the icon and the next action change only when
            // toStartStatus or toPauseStatus is called.
            clickScreen()
            if (isPlaying) {
                mOnActionClickListener.pausePlay()
            } else {
                mOnActionClickListener.startPlay()
            }
        }
    }

    fun clickScreen() {
        if (llAllView == null) {
            return
        }
        // Whether the overlay was visible or hidden, any earlier executor is shut down and a new
        // one is scheduled. So a tap at 0 s hides the overlay at 3 s, and a second tap at 2 s
        // pushes the hide to 5 s.
        if (flVideoStatus.visibility == View.VISIBLE) {
            if (pool != null) {
                pool!!.shutdownNow()
            }
            pool = null
        } else {
            pool?.shutdownNow()
            flVideoStatus.visibility = View.VISIBLE

        }
        // hide the status overlay again after 3 seconds
        pool = Executors.newScheduledThreadPool(1)
        pool!!.schedule(task, 3, TimeUnit.SECONDS)

    }

    fun toStartStatus() {
        if (llAllView == null) {
            return
        }
        isPlaying = true
        // The playing state shows the stop icon, since the next tap will pause.
        imgPlayingStatus.setBackgroundResource(R.mipmap.ic_live_video_stop)
    }


    fun toPauseStatus() {
        if (llAllView == null) {
            return
        }
        isPlaying = false
        imgPlayingStatus.setBackgroundResource(R.mipmap.ic_live_video_start)
    }

    fun onDestory() {
        if (pool != null) {
            if (null == pool) {
                return
            }
            // Shuts the pool down but leaves the field non-null.
            pool!!.shutdownNow()
        }
    }

    fun setOnActionClickListener(listener: OnActionClickListener) {
        this.mOnActionClickListener = listener
    }

    open class Task(var context: Activity, var view: View) : TimerTask() {
        override fun run() {
            // The task runs on the executor's thread, so the visibility change is posted to the UI
            // thread.
            context.runOnUiThread { view.visibility = View.GONE }

        }
    }

    interface OnActionClickListener {

        fun startPlay()

        fun pausePlay()
    }

}

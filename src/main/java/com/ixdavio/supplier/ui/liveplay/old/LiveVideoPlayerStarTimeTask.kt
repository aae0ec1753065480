/*
 * Each run advances the activity's play clock, timeLong, by one and redraws the seek bar and the
 * elapsed-time label from it, so the activity's timeLong, videoTotalTime and setTime are the state
 * shared here.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.widget.SeekBar
import android.widget.TextView
import com.ixdavio.supplier.R
import java.util.TimerTask

/**
 * 视频播放进度计时任务
 */
class LiveVideoPlayerStarTimeTask internal constructor(private val activity: LiveVideoPlayerActivity) :
    TimerTask() {

    override fun run() {
        // run executes on the timer thread, so the counter change and every view update are posted
        // to the UI thread.
        activity.runOnUiThread {
            activity.timeLong+=1
            // Percent of videoTotalTime, e.g. timeLong 30 with videoTotalTime 120000 gives 25.
            activity.findViewById<SeekBar>(R.id.seekbar).progress=
                 if (activity.videoTotalTime == 0L) 0 else (activity.timeLong * 1000 * 100 / activity.videoTotalTime).toInt()
            activity.findViewById<TextView>(R.id.tv_start_video_time).text=activity.setTime(activity.timeLong)

        }
    }

}

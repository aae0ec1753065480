/*
 * Advances the activity's elapsed-time counter on each timer tick and mirrors it to the seek bar
 * and the start-time label. It hops to the UI thread because TimerTask runs on a background
 * thread.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.widget.SeekBar
import android.widget.TextView
import com.ixdavio.supplier.R
import java.util.TimerTask

class StarTimeTask(private val activity: VideoPlayingActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            activity.timeLong = activity.timeLong+1L
            if (!activity.isSeekTouching && activity.videoTotalTime == 0L) {
                activity.findViewById<SeekBar>(R.id.seekbar).progress = 0
            } else if (!activity.isSeekTouching) {
                // For example, timeLong 30 with videoTotalTime 60000 gives 30*100000/60000 = 50.
                activity.findViewById<SeekBar>(R.id.seekbar).progress =
                    (activity.timeLong * 1000 * 100 / activity.videoTotalTime).toInt()
            }
            activity.findViewById<TextView>(R.id.tv_start_video_time).text=activity.setTime(activity.timeLong)
        }
    }
}

/*
 * Timer task that adds one to the fragment's elapsed time on each run and, on the UI thread,
 * refreshes the seek bar and the start-time label.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.ixdavio.supplier.R
import java.util.TimerTask

class StarTimeTask (private val fragment: PlayerVideoFragment):TimerTask() {
    override fun run() {
        fragment.activity!!.runOnUiThread {
            fragment.timeLong += 1
            if (!fragment.isSeekTouching) {
                if (fragment.videoTotalTime != 0L) {
                    val seekBar = fragment.view!!.findViewById<View>(R.id.seekbar) as SeekBar
                    // The product is divided by videoTotalTime, so 30 and 120000 give 25. The step
                    // is skipped while the user drags or when the total is zero.
                    seekBar.progress = (fragment.timeLong * 1000 * 100 / fragment.videoTotalTime).toInt()
                }
            }
            val tv = fragment.view!!.findViewById<View>(R.id.tv_start_video_time) as TextView
            tv.text = fragment.setTime(fragment.timeLong)
        }
    }
}

/*
 * Snaps a horizontal scroll panel fully open or fully closed when the finger lifts, using the
 * activity's isWidgetVisible flag as shared state, so the snap threshold depends on which side the
 * panel started from.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.ixdavio.supplier.R

class PlayerLiveActivityHscrollTouchListener(private val activity: PlayerLiveActivity, private val width: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val scrollView = activity.findViewById<HorizontalScrollView>(R.id.hscrollview)
            val scrollX = scrollView.scrollX
            if (activity.isWidgetVisible) {
                // An open panel must be dragged back past one sixth of the width to close: with
                // width 600, a scrollX below 500 closes it.
                if (scrollX < width * 5 / 6) {
                    v.post {
                        //x菜单已展示
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0)  //恢复到隐藏状态
                    }
                    activity.isWidgetVisible = false
                } else {
                    v.post { activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0) }
                    activity.isWidgetVisible = true
                }
            } else {
                // A closed panel opens once dragged past one sixth of the width: with width 600,
                // any scrollX above 100 opens it.
                if (scrollX > width / 6) {
                    v.post { activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0) }
                    activity.isWidgetVisible = true
                } else {
                    v.post {//x菜单隐藏中
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0)
                    }
                    activity.isWidgetVisible = false
                }
            }

        }

        // Returning false leaves the event unconsumed, so the touched view still handles it
        // itself.
        return false
    }
}

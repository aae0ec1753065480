/*
 * Snaps a horizontal scroll view to one of two positions, 0 or width, when the finger lifts, and
 * records the chosen one in the activity's isWidgetVisible flag. The flag picks the threshold:
 * from the width side, a small drag back is enough to close, and from 0, a small drag out is
 * enough to open.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.ixdavio.supplier.R

/**
 * HSCOLLVIEW触摸监听事件
 */
class LiveVideoPlayerHscollTouchListener internal constructor(
    private val activity: LiveVideoPlayerActivity,
    private val width: Int
) :
    View.OnTouchListener {
    override fun onTouch(v: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            val scrollX = activity.findViewById<HorizontalScrollView>(R.id.hscrollview).scrollX
            if (activity.isWidgetVisible) {
                // The open state closes once dragged more than a sixth of width back. With width
                // 600, scrollX below 500 snaps to 0. Multiplying before dividing keeps integer
                // precision.
                if (scrollX < width * 5 / 6) {
                    // The scroll is posted so it runs after this event's dispatch, because
                    // returning false lets the view handle ACTION_UP itself. The flag changes at
                    // once, before the snap animates.
                    v.post {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            0,
                            0
                        )
                    }
                    activity.isWidgetVisible = false
                } else {
                    v.post {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            width,
                            0
                        )
                    }
                    activity.isWidgetVisible = true
                }
            } else {
                // The closed state opens past a sixth of width: with width 600, it opens when
                // scrollX exceeds 100.
                if (scrollX > width / 6) {
                    v.post {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            width,
                            0
                        )
                    }
                    activity.isWidgetVisible = true
                } else {
                    v.post {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            0,
                            0
                        )
                    }
                    activity.isWidgetVisible = false
                }
            }
        }
        // Never consumes the event, so the view's own touch handling still receives every event.
        return false
    }

}

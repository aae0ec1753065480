/*
 * Snaps the hscrollview to one of two resting offsets when the finger lifts, which shows or hides
 * a widget. On ACTION_UP it compares the scroll offset with a threshold chosen by the activity's
 * isWidgetVisible flag. It then posts a smooth scroll to 0 or to width and stores the resulting
 * state back in that flag.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

import com.ixdavio.supplier.R

internal class HscrollTouchListener(
    private val activity: PlayerActivity,
    private val width: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = (activity.findViewById<View>(R.id.hscrollview) as HorizontalScrollView).scrollX
            if (activity.isWidgetVisible) {
                // The threshold depends on the current state. With width 600, an open widget
                // closes only below 500 and a closed one opens only above 100, so short drags
                // spring back.
                if (x < width * 5 / 6) {
                    // Posted so the snap runs after the scroll view's own ACTION_UP handling.
                    view.post(object : Runnable {
                        override fun run() {
                            (activity.findViewById<View>(R.id.hscrollview) as HorizontalScrollView).smoothScrollTo(0, 0)
                        }
                    })
                    activity.isWidgetVisible = false
                } else {
                    view.post(object : Runnable {
                        override fun run() {
                            (activity.findViewById<View>(R.id.hscrollview) as HorizontalScrollView).smoothScrollTo(width, 0)
                        }
                    })
                    activity.isWidgetVisible = true
                }
            } else {
                if (x > width / 6) {
                    view.post(object : Runnable {
                        override fun run() {
                            (activity.findViewById<View>(R.id.hscrollview) as HorizontalScrollView).smoothScrollTo(width, 0)
                        }
                    })
                    activity.isWidgetVisible = true
                } else {
                    view.post(object : Runnable {
                        override fun run() {
                            (activity.findViewById<View>(R.id.hscrollview) as HorizontalScrollView).smoothScrollTo(0, 0)
                        }
                    })
                    activity.isWidgetVisible = false
                }
            }
        }
        // Returning false lets the scroll view still receive and handle the touch itself.
        return false
    }
}

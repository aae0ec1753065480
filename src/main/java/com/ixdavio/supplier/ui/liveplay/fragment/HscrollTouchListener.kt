/*
 * Snaps the widget scroll strip to one of two resting positions when the finger lifts. The new
 * position depends on how far the strip was dragged and on the fragment's isWidgetVisible flag. It
 * flips the flag and posts one of four scroll runnables that move hscrollview to 0 or to width.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

import com.ixdavio.supplier.R

class HscrollTouchListener(val fragment: PlayerLiveItemFragment,val width: Int) : View.OnTouchListener{
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // Only ACTION_UP is handled; down and move events fall through untouched.
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val scrollViewMidX = fragment.requireView().findViewById<HorizontalScrollView>(R.id.hscrollview).scrollX
                // The thresholds differ by state. With width 600, a visible strip snaps back to 0
                // unless scrollX is at least 500. A hidden strip opens once scrollX passes 100. So
                // a short drag never flips it.
                if (fragment.isWidgetVisible) {
                    // Multiplying before dividing keeps integer precision: 600 * 5 / 6 is 500.
                    if (scrollViewMidX < (width * 5 / 6)) {
                        // post queues the scroll to run after the current touch dispatch,
                        // including the scroll view's own handling of this event.
                        v.post(ScrollToStartHide(this))
                        fragment.isWidgetVisible = false
                    } else {
                        v.post(ScrollToEndShow(this))
                        fragment.isWidgetVisible = true
                    }
                } else {
                    if (scrollViewMidX > (width / 6)) {
                        v.post(ScrollToEndShowHidden(this))
                        fragment.isWidgetVisible = true
                    } else {
                        v.post(ScrollToStartHidden(this))
                        fragment.isWidgetVisible = false
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the HorizontalScrollView still scrolls
        // under the finger.
        return false
    }
}

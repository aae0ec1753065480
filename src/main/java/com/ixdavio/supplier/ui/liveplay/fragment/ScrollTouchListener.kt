/*
 * Snaps the fragment's horizontal scroll view to one of two resting offsets when a touch ends,
 * either 0 or width, and records the outcome in the fragment's isWidgetVisible flag. The threshold
 * depends on the current flag, so the user must drag more than a sixth of width away from the
 * current resting offset to switch.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.ixdavio.supplier.R

class ScrollTouchListener (private val fragment: PlayerVideoFragment,private val width:Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the lift of the finger is handled. Down and move events pass through untouched.
        if (event.action == MotionEvent.ACTION_UP) {
            val hScrollView =
                fragment.view!!.findViewById<View>(R.id.hscrollview) as HorizontalScrollView
            val scrollX = hScrollView.scrollX
            if (fragment.isWidgetVisible) {
                // With width 600, integer math gives 500. From the shown state, lifting below 500
                // snaps back to 0, and otherwise the view returns to 600.
                if (scrollX < width * 5 / 6) {
                    // Posting defers the smooth scroll until after this event reaches the scroll
                    // view's own onTouchEvent, which runs because the listener returns false.
                    view.post { fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0) }
                    fragment.isWidgetVisible = false
                } else {
                    view.post { fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0) }
                    fragment.isWidgetVisible = true
                }
            } else {
                // With width 600, lifting past 100 while hidden snaps open to 600, and otherwise
                // the view falls back to 0.
                if (scrollX > width / 6) {
                    view.post {
                        fragment.view!!
                            .findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                                width,
                                0
                            )
                    }
                    fragment.isWidgetVisible = true
                } else {
                    view.post {
                        fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview)
                            .smoothScrollTo(0, 0)
                    }
                    fragment.isWidgetVisible = false
                }
            }
        }
        // Returning false leaves the event to the scroll view, so its normal dragging still works.
        return false
    }
}

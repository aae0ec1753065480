/*
 * Snaps a horizontal scroll panel fully open or fully closed when the finger lifts. It reads the
 * scroll offset of the fragment's hscrollview and picks a target from that offset and from whether
 * the fragment last recorded the panel as visible. It then posts a smooth scroll and updates
 * fragment.isWidgetVisible, so the next release is judged against the other threshold.
 */
package com.ixdavio.supplier.ui.liveplay.old

import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveFragment
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

import com.ixdavio.supplier.R

/**
 * width is the scroll offset that counts as fully open, and both thresholds are sixths of it.
 */
class HscollViewTouchListener(val fragment: PlayerLiveFragment, private val width: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_UP -> {
                // Snap the panel fully open or closed depending on how far it was dragged
                val temWidht = fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).scrollX
                // When open, a drag back by more than one sixth closes it. With width 600, a
                // scrollX below 500 scrolls to 0.
                if (fragment.isWidgetVisible) {
                    if (temWidht < width * 5 / 6) {
                        // Posting runs the scroll after this event has been dispatched, including
                        // the scroll view's own handling of it.
                        v.post { fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0) }
                        fragment.isWidgetVisible = false
                    } else {
                        v.post { fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0) }
                        fragment.isWidgetVisible = true
                    }
                } else {
                    // When closed, a drag beyond one sixth opens it. With width 600, a scrollX
                    // above 100 scrolls to 600.
                    if (temWidht > width / 6) {
                        v.post { fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0) }
                        fragment.isWidgetVisible = true
                    } else {
                        v.post { fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0) }
                        fragment.isWidgetVisible = false
                    }
                }
            }
        }
        // Returning false passes the event on to the scroll view, so normal dragging keeps
        // working.
        return false
    }
}

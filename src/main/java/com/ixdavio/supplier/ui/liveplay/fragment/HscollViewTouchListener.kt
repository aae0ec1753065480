/*
 * Decides, when the finger lifts, whether the fragment's horizontal scroll view settles at 0 or at
 * width, and records the result in the fragment's isWidgetVisible flag. The threshold depends on
 * the current state, so a short drag from either end springs back.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.ixdavio.supplier.R

/**
 * Snaps the horizontal scroll view fully open or closed when the finger is lifted.
 **/
class HscollViewTouchListener(private val fragment: PlayerLiveFragment, private val width:Int) : View.OnTouchListener{

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP){
            val scrollX = fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview)!!.scrollX
            if (fragment.isWidgetVisible){
                // When open, it closes unless scrollX is still within the last sixth. For example,
                // with width 600 it stays open only for scrollX of 500 or more.
                if (scrollX < ((width*5)/6)){
                    // The scroll is posted, so it runs on a later pass of the message queue, but
                    // the flag changes at once.
                    v.post {
                        fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0)
                    }
                    fragment.isWidgetVisible = false
                }else{
                    v.post {
                        fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0)
                    }
                    fragment.isWidgetVisible = true
                }
            }else{
                // When closed, it opens once dragged past a sixth. For example, with width 600 it
                // needs scrollX above 100.
                if (scrollX > (width/6)){
                    v.post {
                        fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(width, 0)
                    }
                    fragment.isWidgetVisible = true
                }else{
                    v.post {
                        fragment.view!!.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0)
                    }
                    fragment.isWidgetVisible = false
                }
            }
        }
        // Returning false lets the scroll view still handle the touch itself.
        return false
    }
}

/*
 * Snaps a horizontal scroll view to fully shown (scrollX = width) or fully hidden (scrollX = 0)
 * when the finger lifts. The activity's isWidgetVisible flag picks which threshold applies and is
 * then set to match the end that was chosen.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.ixdavio.supplier.R

class HscollTouchListener(
    private val activity: VideoPlayingActivity,
    private val width: Int
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            val scrollX = activity.findViewById<HorizontalScrollView>(R.id.hscrollview).scrollX
            if (activity.isWidgetVisible) { //左滑隐藏
                // With width 600 the cutoff is 500, so releasing at 480 hides the panel and
                // releasing at 520 springs it back to 600.
                if (scrollX < width * 5 / 6) { //移动到5/6，隐藏
                    // Posting runs the scroll after this touch dispatch, once the scroll view has
                    // handled the same ACTION_UP itself.
                    view!!.post(Runnable {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            0,
                            0
                        )
                    })
                    activity.isWidgetVisible = false
                } else { //显示回来
                    view!!.post(Runnable {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            width,
                            0
                        )
                    })
                    activity.isWidgetVisible = true
                }
            } else { //右滑显示
                // From the hidden state, passing width/6 (100 for width 600) opens the panel, and
                // shorter drags snap back to 0.
                if (scrollX > width / 6) { //移动到1/6，显示
                    view!!.post(Runnable {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            width,
                            0
                        )
                    })
                    activity.isWidgetVisible = true
                } else { //隐藏回去
                    view!!.post(Runnable {
                        activity.findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(
                            0,
                            0
                        )
                    })
                    activity.isWidgetVisible = false
                }
            }
            // The event is never consumed, so the scroll view still gets every touch and drags
            // normally.
            return false
        }
        return false
    }
}

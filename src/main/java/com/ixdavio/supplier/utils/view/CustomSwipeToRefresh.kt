/*
 * Interception is decided once per gesture. ACTION_DOWN records the start point and clears
 * declined. Each ACTION_MOVE compares horizontal and vertical travel from that point, and anything
 * not declined is left to SwipeRefreshLayout.
 */
package com.ixdavio.supplier.utils.view

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * @描述：只响应竖向下拉的刷新控件
 * A gesture that moves sideways first is left to the children (banners, horizontal lists), so
 * only a downward pull starts a refresh.
 */
class CustomSwipeToRefresh @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var prevX = 0f
    private var prevY = 0f
    private var declined = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                prevX = event.x
                prevY = event.y
                declined = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(event.x - prevX)
                val dy = Math.abs(event.y - prevY)
                // Travel of dx 30 and dy 10 past a slop of 8 declines. declined stays set until
                // the next down, so a gesture that later turns vertical still starts no refresh.
                if (declined || (dx > touchSlop && dx > dy)) {
                    declined = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}

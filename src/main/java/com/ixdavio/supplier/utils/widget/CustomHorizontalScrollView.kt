/*
 * Horizontal scroll view that takes over a touch gesture when it moves further sideways than
 * vertically. On down, the coordinates are stored and the event is passed straight to
 * onTouchEvent, so the scroll state begins with the gesture. On each move, the horizontal distance
 * from the stored down point is compared with the vertical one. The screen width is read once at
 * construction through ScreenUtil.
 */
package com.ixdavio.supplier.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

import com.ixdavio.supplier.utils.LogHelper
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil

class CustomHorizontalScrollView : HorizontalScrollView {

    private var isWidgetVisible: Boolean = false

    var width :Int ?= null

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context?) {
        width = ScreenUtil.getScreenWidth(context)
    }

    var downX: Int ?= null
    var downY: Int ?= null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                //记录按下时的坐标，浮点型强转成整型
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                onTouchEvent(ev)
                LogHelper.e("onInterceptTouchEvent")
            }

            MotionEvent.ACTION_MOVE -> {
                //横向滑动距离大于纵向时拦截
                val moveY = ev.x.toInt()
                // This relies on ACTION_DOWN having set both down coordinates first. For example,
                // with a down at (100,200), a move to (160,230) gives 60 > 30 and is intercepted,
                // while a move to (110,260) gives 10 < 60 and is not.
                if (Math.abs(moveY - downX!!) > Math.abs(ev.y.toInt() - downY!!)) {
                    return true
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }



}

/*
 * Declines every touch event by returning false, leaving touch handling to the view itself.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.view.MotionEvent
import android.view.View

/**
 * INFO：触摸事件
 */
internal object AdressHelperTouchListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

}

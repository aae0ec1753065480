package com.ixdavio.supplier.utils.view.viewutil.doubleClick

import android.os.SystemClock

/**
 * @描述：防止重复点击
 */
object NoQuikClick {

    private const val MIN_CLICK_DELAY_TIME = 1000L

    private var lastClickTime = 0L

    /**
     * true when the last accepted click was less than a second ago (the click is then ignored);
     * false otherwise, and this click becomes the last accepted one.
     */
    @JvmStatic
    fun isQuikClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true
        }
        lastClickTime = now
        return false
    }
}

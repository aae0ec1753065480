package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.view.KeyEvent
import android.widget.Toast

/**
 * Back twice within two seconds to leave: the first back only shows a hint.
 */
class DoubleClickExitAppUtil(private val activity: Activity) {
    private var lastBackTime = 0L

    /** True when the back key was taken here; other keys are left to the activity. */
    fun onKeyDown(keyCode: Int): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        val now = System.currentTimeMillis()
        if (now - lastBackTime > EXIT_TIME) {
            lastBackTime = now
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show()
        } else {
            activity.finish()
        }
        return true
    }

    companion object {
        private const val EXIT_TIME = 2000L
    }
}

/*
 * Swallows every key event by returning true, so the view's own key handling never runs.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.view.KeyEvent
import android.view.View

/**
 * INFO：键盘点击事件
 */
internal object AdressHelperKeyListener : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return true
    }
}

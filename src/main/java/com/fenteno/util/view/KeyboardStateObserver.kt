/*
 * Each call to the factory builds a new observer on an activity. The observer hangs a global
 * layout listener on the first child of the content view, or on the decor view when there is none.
 * On every layout pass it compares the height of the window's visible frame with the root view
 * height. It calls the listener only when the shown or hidden state changes.
 */
package com.fenteno.util.view

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * @描述：软键盘显示隐藏监听
 * Watches the activity's content view: when the visible part of the window is more than a
 * quarter shorter than the content, the keyboard is taken as shown. Each change is reported once.
 */
class KeyboardStateObserver private constructor(activity: Activity) {

    private val mChildOfContent: View
    private var listener: OnKeyboardVisibilityListener? = null
    /**
     * Starts false, so a first pass that already sees the keyboard reports a show.
     */
    private var isKeyboardShown = false

    init {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        mChildOfContent = content?.getChildAt(0) ?: activity.window.decorView
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyChanged() }
    }

    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        this.listener = listener
    }

    private fun possiblyChanged() {
        val rect = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeight = rect.bottom - rect.top
        val fullHeight = mChildOfContent.rootView.height
        // Before the first layout the root height is 0, and there is nothing to compare against.
        if (fullHeight <= 0) {
            return
        }
        // With a root height of 1920 px and 1000 px visible, 920 px are hidden; that is more than
        // 480, so the keyboard counts as shown.
        val shown = fullHeight - usableHeight > fullHeight / 4
        if (shown != isKeyboardShown) {
            isKeyboardShown = shown
            if (shown) {
                listener?.onKeyboardShow()
            } else {
                listener?.onKeyboardHide()
            }
        }
    }

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow()

        fun onKeyboardHide()
    }

    companion object {
        @JvmStatic
        fun getKeyboardStateObserver(activity: Activity): KeyboardStateObserver {
            return KeyboardStateObserver(activity)
        }
    }
}

package com.ixdavio.supplier.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

/**
 * @描述：全屏页面底部的输入栏
 * In a full-screen window the keyboard does not push the page up, so this layout takes the
 * bottom inset of the window (the keyboard's height while it shows) as its bottom padding and
 * keeps its content above the keyboard.
 */
class FullScreenLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private var basePaddingBottom = paddingBottom

    init {
        fitsSystemWindows = true
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(paddingLeft, paddingTop, paddingRight, basePaddingBottom + insets.systemWindowInsetBottom)
        return insets
    }
}

/*
 * Posted by HscrollTouchListener when a hidden strip is opened; smoothly scrolls hscrollview to x
 * = width.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.widget.HorizontalScrollView

import com.ixdavio.supplier.R

class ScrollToEndShowHidden(private val touch: HscrollTouchListener) : Runnable {
    override fun run() {
        touch.fragment.requireView().findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(touch.width, 0)
    }
}

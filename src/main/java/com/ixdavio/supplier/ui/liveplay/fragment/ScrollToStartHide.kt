/*
 * Posted by HscrollTouchListener when a visible strip is hidden; smoothly scrolls hscrollview back
 * to x = 0.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.widget.HorizontalScrollView

import com.ixdavio.supplier.R

class ScrollToStartHide(private val touch: HscrollTouchListener) : Runnable {
    override fun run() {
        touch.fragment.requireView().findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(0, 0)
    }
}

/*
 * Posted by HscrollTouchListener when the strip stays visible; smoothly scrolls hscrollview to x =
 * width.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.widget.HorizontalScrollView

import com.ixdavio.supplier.R

class ScrollToEndShow(private val touch: HscrollTouchListener) : Runnable {
    override fun run() {
        touch.fragment.requireView().findViewById<HorizontalScrollView>(R.id.hscrollview).smoothScrollTo(touch.width, 0)
    }
}

package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.Size
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * The screen's size in pixels, and the status bar drawn over by the screen's content.
 */
object ScreenUtil {

    /** The screen's width and height in pixels (the system's display while there is no context). */
    fun getScreenInfo(context: Context?): Size {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /** Lets the layout reach under a transparent status bar. */
    fun setScreenTopTransparent(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}

package com.ixdavio.supplier.utils.tool.cliktwo

import android.content.res.Resources

/**
 * dp to px with the screen density, for code that has no context at hand.
 */
object DensityUtil {

    fun dp2px(dpValue: Float): Int {
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

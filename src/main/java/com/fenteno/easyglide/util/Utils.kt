package com.fenteno.easyglide.util

import android.content.Context
import android.content.res.Resources

/**
 * @描述：尺寸换算
 */
object Utils {

    /**
     * dp to px, rounded to the nearest pixel. A null context falls back to the system density.
     */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }
}

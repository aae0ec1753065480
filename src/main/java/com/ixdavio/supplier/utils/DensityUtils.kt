package com.ixdavio.supplier.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp to px with the density of the given context (the system's while a fragment has none).
 */
object DensityUtils {

    fun dp2px(context: Context?, dpValue: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }
}

package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.content.res.Resources

/**
 * dp and sp to px with the display of the given context.
 */
object CommonUtils {

    fun dip2px(context: Context?, dpValue: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }

    fun sp2px(context: Context?, spValue: Float): Int {
        val scaledDensity = (context?.resources ?: Resources.getSystem()).displayMetrics.scaledDensity
        return (spValue * scaledDensity + 0.5f).toInt()
    }
}

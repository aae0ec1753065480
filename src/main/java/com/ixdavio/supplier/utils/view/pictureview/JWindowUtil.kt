package com.ixdavio.supplier.utils.view.pictureview

import android.content.Context

/**
 * @描述：屏幕宽高
 */
object JWindowUtil {

    @JvmStatic
    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

package com.ixdavio.supplier.utils.view.pictureview

import android.content.Context

/**
 * @描述：缩略图与全屏图的比例
 */
object JBitmapUtils {

    /**
     * How large the thumbnail is next to the full-screen picture: its width over the window's
     * (or its height over the window's, if that is larger), between 0.1 and 1.
     */
    @JvmStatic
    fun getCurrentPicOriginalScale(context: Context?, info: JPhotosInfos): Float {
        val metrics = context?.resources?.displayMetrics ?: return 1f
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            return 1f
        }
        val scale = Math.max(info.width.toFloat() / metrics.widthPixels, info.height.toFloat() / metrics.heightPixels)
        return Math.max(0.1f, Math.min(1f, scale))
    }
}

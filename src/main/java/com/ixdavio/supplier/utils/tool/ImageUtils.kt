package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * A bitmap as JPEG bytes for WeChat's share thumbnail, which WeChat takes only under 32 KB: the
 * quality steps down until the bytes fit.
 */
object ImageUtils {
    private const val THUMB_MAX_BYTES = 32 * 1024

    fun bmpToByteArray(context: Context, bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        var quality = 100
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output)
        while (output.size() > THUMB_MAX_BYTES && quality > 10) {
            quality -= 10
            output.reset()
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output)
        }
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}

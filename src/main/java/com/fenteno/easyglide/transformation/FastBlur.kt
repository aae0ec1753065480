package com.fenteno.easyglide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * @描述：模糊处理
 * Three passes of a running-sum box blur, across then down, approximate a gaussian blur of the
 * given radius. The cost does not grow with the radius.
 */
object FastBlur {

    /**
     * Returns the blurred bitmap. canReuseInBitmap true writes into sentBitmap when it is mutable;
     * otherwise a copy is blurred and sentBitmap is left as it was. A radius below 1 returns the
     * bitmap (or its copy) unblurred.
     */
    @JvmStatic
    fun doBlur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        val bitmap = if (canReuseInBitmap && sentBitmap.isMutable) {
            sentBitmap
        } else {
            sentBitmap.copy(sentBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        }
        if (radius < 1) {
            return bitmap
        }
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(w * h)
        // A third of the radius per pass keeps the spread of three passes close to the radius.
        val passRadius = Math.max(1, radius / 3)
        for (pass in 0 until 3) {
            boxBlur(pixels, buffer, w, h, passRadius, true)
            boxBlur(buffer, pixels, w, h, passRadius, false)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /**
     * One box pass from src into dst, along rows (horizontal) or columns. Edge pixels are repeated
     * beyond the border.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val step = if (horizontal) 1 else w
        val window = 2 * r + 1
        for (line in 0 until lines) {
            val start = if (horizontal) line * w else line
            var sa = 0
            var sr = 0
            var sg = 0
            var sb = 0
            for (i in -r..r) {
                val p = src[start + clamp(i, length) * step]
                sa += p ushr 24
                sr += (p shr 16) and 0xff
                sg += (p shr 8) and 0xff
                sb += p and 0xff
            }
            for (i in 0 until length) {
                dst[start + i * step] = ((sa / window) shl 24) or ((sr / window) shl 16) or
                        ((sg / window) shl 8) or (sb / window)
                val out = src[start + clamp(i - r, length) * step]
                val inn = src[start + clamp(i + r + 1, length) * step]
                sa += (inn ushr 24) - (out ushr 24)
                sr += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                sg += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                sb += (inn and 0xff) - (out and 0xff)
            }
        }
    }

    private fun clamp(index: Int, length: Int): Int = Math.min(length - 1, Math.max(0, index))

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new one of its
     * intrinsic size (1x1 when it has none).
     */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = Math.max(1, drawable.intrinsicWidth)
        val height = Math.max(1, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}

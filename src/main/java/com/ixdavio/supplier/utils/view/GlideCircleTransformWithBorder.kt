/*
 * A Glide transformation: transform circle-crops the source with TransformationUtils and then
 * strokes a ring onto that same bitmap. The disk cache key, equals and hashCode all combine the
 * pixel border width and the colour. This lets Glide tell transformations with different borders
 * apart in its caches.
 */
package com.ixdavio.supplier.utils.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

/**
 * @描述：Glide带边框的圆形图片
 * borderWidth is in dp; the ring is drawn inside the circle in borderColor.
 */
class GlideCircleTransformWithBorder(context: Context, borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    /**
     * Converted once, at construction, with the screen density; 2dp at density 3 gives 6px.
     */
    private val borderWidthPx = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderWidthPx <= 0f) {
            return circle
        }
        val canvas = Canvas(circle)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidthPx
        paint.color = borderColor
        val radius = Math.min(circle.width, circle.height) / 2f
        // The stroke is centred on its radius, so pulling the radius in by half the width keeps
        // the whole ring inside the bitmap.
        canvas.drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidthPx / 2f, paint)
        // Detaches the canvas from the bitmap before returning it.
        canvas.setBitmap(null)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderWidthPx$borderColor".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is GlideCircleTransformWithBorder && other.borderWidthPx == borderWidthPx && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() + borderColor + borderWidthPx.toInt()

    companion object {
        private const val ID = "com.ixdavio.supplier.utils.view.GlideCircleTransformWithBorder"
    }
}

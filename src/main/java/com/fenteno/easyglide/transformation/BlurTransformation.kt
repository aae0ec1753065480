/*
 * A Glide bitmap transformation that draws the source into a smaller pooled bitmap and blurs that
 * bitmap with FastBlur. Its cache identity in memory (equals and hashCode) and on disk
 * (updateDiskCacheKey) depends only on radius and sampling, so two instances with the same pair
 * share cached results.
 */
package com.fenteno.easyglide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * @描述：Glide高斯模糊
 * The image is scaled down by sampling (2 halves each side) and then blurred with radius, which
 * keeps large blurs cheap; Glide scales the result back up in the view.
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A sampling of 0 or less counts as 1, and each side stays at least 1 px: a 5x3 image at
        // sampling 4 gives 1x1.
        val sample = Math.max(1, sampling)
        val width = Math.max(1, toTransform.width / sample)
        val height = Math.max(1, toTransform.height / sample)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The 1/sample scale fits the full-size source drawn at 0,0 into the small bitmap, and
        // FILTER_BITMAP_FLAG smooths the shrink.
        canvas.scale(1f / sample, 1f / sample)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        // The pooled bitmap already took a Canvas, so it is mutable and is blurred in place rather
        // than copied.
        return FastBlur.doBlur(bitmap, radius, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    companion object {
        private const val ID = "com.fenteno.easyglide.transformation.BlurTransformation"
    }
}

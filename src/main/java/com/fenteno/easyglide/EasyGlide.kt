/*
 * Thin entry points over Glide: each public loader builds a RequestOptions (placeholder and error
 * image, plus an optional crop, rounding, decode format or caller-supplied transformation) and
 * hands it with the context, source and target view to load, which checks the context and starts
 * the request. placeholderOptions is shared by every loader except the high-quality one, so the
 * one app-wide default placeholder reaches each of those calls that passes no placeholder of its
 * own.
 */
package com.fenteno.easyglide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenteno.easyglide.util.Utils

/**
 * @描述：Glide图片加载
 * url is whatever Glide loads: a link, a file, a resource id. The placeholder (also shown on error)
 * defaults to placeHolderImageView, which the application sets once; 0 shows none. Nothing loads
 * for a null context or a finished activity, where Glide would throw.
 */
object EasyGlide {

    /** 默认占位图 */
    @JvmStatic
    var placeHolderImageView: Int = 0

    /**
     * Corner radius in dp used by the overload without a radius; it is turned into pixels in the
     * radius overload below.
     */
    private const val DEFAULT_ROUND_RADIUS = 4

    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context?, url: Any?, imageView: ImageView, placeHolder: Int = placeHolderImageView) {
        load(context, url, imageView, placeholderOptions(placeHolder))
    }

    /** 圆形图片 */
    @JvmStatic
    @JvmOverloads
    fun loadCircleImage(context: Context?, url: Any?, imageView: ImageView, placeHolder: Int = placeHolderImageView) {
        load(context, url, imageView, placeholderOptions(placeHolder).circleCrop())
    }

    /** 圆角图片，radius 单位 dp */
    @JvmStatic
    fun loadRoundCornerImage(context: Context?, url: Any?, imageView: ImageView) {
        loadRoundCornerImage(context, url, DEFAULT_ROUND_RADIUS, imageView, placeHolderImageView)
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundCornerImage(context: Context?, url: Any?, radius: Int, imageView: ImageView, placeHolder: Int = placeHolderImageView) {
        // CenterCrop runs first so the corners are cut on the cropped image. The pixel radius is
        // kept at least 1, as RoundedCorners accepts only a positive radius: 4 dp at density 2
        // gives 4*2+0.5 = 8.5, truncated to 8 px, while 0 dp gives 0, raised to 1.
        val options = placeholderOptions(placeHolder)
            .transforms(CenterCrop(), RoundedCorners(Math.max(1, Utils.dp2px(context, radius.toFloat()))))
        load(context, url, imageView, options)
    }

    /** 高清图：整张按 ARGB_8888 解码，不占位 */
    @JvmStatic
    fun loadHighQualityImage(context: Context?, url: Any?, imageView: ImageView) {
        // Built without placeholderOptions, so neither a placeholder nor an error image is set
        // even when placeHolderImageView is.
        load(context, url, imageView, RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
    }

    @JvmStatic
    fun loadImageWithTransformation(context: Context?, url: Any?, imageView: ImageView, transformation: Transformation<Bitmap>) {
        load(context, url, imageView, placeholderOptions(placeHolderImageView).transform(transformation))
    }

    /**
     * One resource serves as both placeholder and error image; with 0 the options come back with
     * neither set.
     */
    private fun placeholderOptions(placeHolder: Int): RequestOptions {
        val options = RequestOptions()
        if (placeHolder != 0) {
            return options.placeholder(placeHolder).error(placeHolder)
        }
        return options
    }

    private fun load(context: Context?, url: Any?, imageView: ImageView, options: RequestOptions) {
        if (context == null) {
            return
        }
        // Only an Activity is checked; other contexts, such as the application, go straight
        // through.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        // Glide.with ties the request to the context's lifecycle, and into replaces any earlier
        // request on the same view.
        Glide.with(context).load(url).apply(options).into(imageView)
    }
}

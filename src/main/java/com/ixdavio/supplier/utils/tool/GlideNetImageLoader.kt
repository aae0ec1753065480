/*
 * Plugs Glide into the image picker's loader, and both the list and preview paths load the given
 * path into the view. Both use one set of request options built at construction: the same drawable
 * shows while loading and on failure, and full disk caching is on. Width and height are ignored.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.loader.ImageLoader
import com.ixdavio.supplier.R

/**
 * @类型名称:自定义网络图片加载使用Glide加载
 */
class GlideNetImageLoader : ImageLoader {
    var options: RequestOptions? = null
    override fun clearMemoryCache() {
    }

    override fun displayImage(
        activity: Activity,
        path: String,
        imageView: ImageView,
        width: Int,
        height: Int
    ) {
        val builder = Glide.with(activity).load(path)
        // The non-null assertion relies on the init block, so setting options to null later makes
        // this throw.
        builder.apply(options!!).into(imageView)
    }

    override fun displayImagePreview(
        activity: Activity,
        path: String,
        imageView: ImageView,
        width: Int,
        height: Int
    ) {
        val builder = Glide.with(activity).load(path)
        builder.apply(options!!).into(imageView)
    }

    /**
     * Runs after the property initializer above, so options is set before any display call.
     */
    init {
        options = RequestOptions()
        options?.placeholder(R.mipmap.goods_null_img)
        options?.error(R.mipmap.goods_null_img)
        options?.diskCacheStrategy(DiskCacheStrategy.ALL)
    }
}

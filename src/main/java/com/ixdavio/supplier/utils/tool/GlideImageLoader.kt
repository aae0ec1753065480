/*
 * Adapts Glide to the image picker's ImageLoader. Both display methods treat path as a local file
 * and load it into the given ImageView. The preview method also applies DiskCacheStrategy.ALL.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.loader.ImageLoader
import java.io.File

class GlideImageLoader(var option: com.bumptech.glide.request.RequestOptions) : ImageLoader {


    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        Glide.with(activity).load(Uri.fromFile(File(path))).into(imageView)
    }

    override fun displayImagePreview(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        val options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity)
                .load(Uri.fromFile(File(path)))
                .apply(options)
                .into(imageView)
    }

    override fun clearMemoryCache() {
    }

}

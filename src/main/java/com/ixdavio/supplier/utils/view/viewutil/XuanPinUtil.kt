package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BannerAd

/**
 * @描述：首页选品广告
 * Adds one full-width picture per ad under what the layout already holds, each as tall as its
 * image_size asks for the width; a tap opens the ad through the fragment's setChooseClass. The
 * pictures of an earlier call are replaced.
 */
class XuanPinUtil {

    fun setHotGoods(activity: Activity, fragment: BaseLazyFragment, list: List<BannerAd>?, layout: LinearLayout) {
        for (i in layout.childCount - 1 downTo 0) {
            if (layout.getChildAt(i).tag == TAG_HOT_AD) {
                layout.removeViewAt(i)
            }
        }
        if (list == null) {
            return
        }
        val width = activity.resources.displayMetrics.widthPixels - layout.paddingLeft - layout.paddingRight
        for (ad in list) {
            val image = ImageView(activity)
            image.tag = TAG_HOT_AD
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight(ad, width))
            params.topMargin = (8 * activity.resources.displayMetrics.density).toInt()
            layout.addView(image, params)
            image.setOnClickListener(View.OnClickListener { fragment.setChooseClass(ad) })
            EasyGlide.loadImage(activity, ad.ad_code, image, R.mipmap.banner_null_img)
        }
    }

    /** The height for the given width after image_size; width / 2 when the size is missing. */
    private fun adHeight(ad: BannerAd, width: Int): Int {
        val imageWidth = ad.image_size?.width?.toFloatOrNull() ?: 0f
        val imageHeight = ad.image_size?.height?.toFloatOrNull() ?: 0f
        if (imageWidth <= 0f || imageHeight <= 0f) {
            return width / 2
        }
        return (width * imageHeight / imageWidth).toInt()
    }

    companion object {
        private const val TAG_HOT_AD = "xuanpin_hot_ad"
    }
}

package com.ixdavio.supplier.utils.view.pictureview

import android.graphics.Rect
import android.graphics.RectF
import android.widget.ImageView

/**
 * @描述：图片在屏幕上的位置
 */
object JMatrixUtil {

    /**
     * The screen rect of the picture drawn in the view, after its scale type; the whole view when
     * it holds no picture yet.
     */
    @JvmStatic
    fun getDrawableBoundsInView(imageView: ImageView): Rect {
        val location = IntArray(2)
        imageView.getLocationOnScreen(location)
        val drawable = imageView.drawable
        val bounds = RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            bounds.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            imageView.imageMatrix.mapRect(bounds)
            bounds.offset(imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat())
            // A centre crop reaches past the view; only the part inside it shows.
            bounds.intersect(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
        }
        return Rect((location[0] + bounds.left).toInt(), (location[1] + bounds.top).toInt(),
            (location[0] + bounds.right).toInt(), (location[1] + bounds.bottom).toInt())
    }
}

/*
 * View that keeps a fixed width-to-height ratio of 0.8, taking the width from the parent's spec
 * and deriving its height from it.
 */
package com.ixdavio.supplier.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class LiveGuideRateView : View {

    private val rate:Float = 0.8F

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getRate(): Float {
        return rate
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originalWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 400 gives a height of 400 / 0.8 = 500, and the height spec is
        // ignored.
        setMeasuredDimension(originalWidth, (1f * originalWidth / rate).toInt())
    }

}

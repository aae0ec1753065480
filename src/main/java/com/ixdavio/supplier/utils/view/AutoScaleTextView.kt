package com.ixdavio.supplier.utils.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.util.TypedValue

/**
 * @描述：文字自动缩小的TextView
 * Keeps its text on one line: when the text is wider than the view, the size shrinks (down to
 * 8sp) until it fits; shorter text goes back up to the size set in the layout.
 */
class AutoScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyle) {

    /** The size from the layout; 0 until the first fit. */
    private var maxTextSize = 0f

    init {
        setSingleLine()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refitText(w)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refitText(width)
    }

    private fun refitText(viewWidth: Int) {
        val available = viewWidth - paddingLeft - paddingRight
        if (available <= 0) {
            return
        }
        if (maxTextSize == 0f) {
            maxTextSize = textSize
        }
        val minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)
        val content = text?.toString() ?: ""
        val measurePaint = paint
        var size = maxTextSize
        val originalSize = measurePaint.textSize
        measurePaint.textSize = size
        while (size > minTextSize && measurePaint.measureText(content) > available) {
            size -= 1f
            measurePaint.textSize = size
        }
        measurePaint.textSize = originalSize
        if (size != textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}

package com.ixdavio.supplier.utils.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.style.ImageSpan

/**
 * @描述：与文字垂直居中的图片
 * The picture is drawn centred on the text line, whatever verticalAlignment says (the caller's
 * -1000 is none of ImageSpan's alignments).
 */
class CenterImageSpan(context: Context?, bitmap: Bitmap, verticalAlignment: Int) :
    ImageSpan(BitmapDrawable(context?.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) },
        verticalAlignment) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val textMetrics = paint.fontMetricsInt
            val textHeight = textMetrics.descent - textMetrics.ascent
            val center = textMetrics.ascent + textHeight / 2
            val half = Math.max(bounds.height(), textHeight) / 2
            fm.ascent = center - half
            fm.top = fm.ascent
            fm.descent = center + half
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int,
                      paint: Paint) {
        val drawable = drawable
        val textMetrics = paint.fontMetricsInt
        val transY = y + (textMetrics.descent + textMetrics.ascent) / 2 - drawable.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}

/*
 * setProgress clamps the value, then either sets drawnProgress at once or animates it from its
 * current value while invalidating on each frame. onDraw reads only drawnProgress, the colours and
 * the width: a full ring first, then the progress arc over it. One Paint and one RectF are reused
 * for every draw. A running animation is cancelled when a new progress arrives and when the view
 * leaves the window.
 */
package com.ixdavio.supplier.utils.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * @描述：圆环进度条
 * A ring in the first colour with the progress (0 to 100) drawn over it in the second colour,
 * clockwise from the top.
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private var firstColor = Color.parseColor("#E5E5E5")
    private var secondColor = Color.parseColor("#FF4965")
    /**
     * Stroke width in pixels; setCircleWidth converts through dp again.
     */
    private var circleWidth = dp(4)

    /** The progress drawn now, 0 to 100; it moves towards the set value while animating. */
    private var drawnProgress = 0f
    private var animator: ValueAnimator? = null

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    /** 底环颜色 */
    fun setFirstColor(color: Int) {
        firstColor = color
        invalidate()
    }

    /** 进度颜色 */
    fun setSecondColor(color: Int) {
        secondColor = color
        invalidate()
    }

    /** 圆环宽度，单位 dp */
    fun setCircleWidth(width: Int) {
        circleWidth = dp(width)
        invalidate()
    }

    /**
     * 设置进度 0 - 100, values outside are clamped. animate true moves the ring there over
     * 800ms, false jumps.
     */
    fun setProgress(progress: Int, animate: Boolean) {
        val target = Math.max(0, Math.min(100, progress)).toFloat()
        // Cancelling first stops an older animation from overwriting drawnProgress later; the new
        // one starts from wherever the ring is drawn now.
        animator?.cancel()
        if (animate) {
            val valueAnimator = ValueAnimator.ofFloat(drawnProgress, target)
            valueAnimator.duration = 800
            valueAnimator.addUpdateListener {
                drawnProgress = it.animatedValue as Float
                invalidate()
            }
            animator = valueAnimator
            valueAnimator.start()
        } else {
            drawnProgress = target
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring fits the shorter side of the padded area and is centred along the longer one.
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0) {
            return
        }
        // The stroke straddles the oval's edge, so insetting by half the width keeps the ring
        // inside the square; size 100 with width 8 gives an oval from 4 to 96.
        val half = circleWidth / 2
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        oval.set(left + half, top + half, left + size - half, top + size - half)
        paint.strokeWidth = circleWidth
        paint.color = firstColor
        canvas.drawArc(oval, 0f, 360f, false, paint)
        if (drawnProgress > 0f) {
            paint.color = secondColor
            // -90 degrees is the top; a progress of 50 sweeps 180 degrees clockwise.
            canvas.drawArc(oval, -90f, 360f * drawnProgress / 100f, false, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)
}

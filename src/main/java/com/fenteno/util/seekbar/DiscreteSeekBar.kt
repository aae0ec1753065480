/*
 * A custom View that holds one integer and draws it as a track, a filled part and a round thumb.
 * Every change goes through setProgress, whether it comes from the min, max or progress setters or
 * from a touch. setProgress clamps the value to [min, max], drops repeats, notifies the listener
 * and redraws. A touch maps its x position linearly onto the range. onStartTrackingTouch and
 * onStopTrackingTouch bracket a drag from DOWN to UP or CANCEL.
 */
package com.fenteno.util.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * @描述：整数刻度的滑动条
 * A track from min to max (0 to 100 unless set) with a thumb that follows the finger; the value
 * above the thumb shows while it is dragged. Each change of value is reported once, with fromUser
 * true for a touch and false when progress is set in code.
 */
class DiscreteSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var min = 0
        set(value) {
            field = value
            // Raising min above max pulls max up with it, so min <= max holds; the re-clamp then
            // moves progress into range and reports it with fromUser false.
            if (max < value) max = value
            setProgress(currentProgress, false)
        }

    var max = 100
        set(value) {
            // max never drops below min: with min 10, setting max to 5 gives max 10.
            field = Math.max(value, min)
            setProgress(currentProgress, false)
        }

    var progress: Int
        get() = currentProgress
        set(value) = setProgress(value, false)

    /**
     * Starts at 0 without a report; if min is later set above 0, setProgress raises it and reports
     * the new value.
     */
    private var currentProgress = 0

    private var listener: OnProgressChangeListener? = null
    private var isDragging = false

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackHeight = dp(2f)
    private val thumbRadius = dp(8f)
    private val textSpace = dp(18f)

    init {
        trackPaint.color = Color.parseColor("#66FFFFFF")
        progressPaint.color = Color.parseColor("#FB135F")
        thumbPaint.color = Color.parseColor("#FB135F")
        textPaint.color = Color.WHITE
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        textPaint.textAlign = Paint.Align.CENTER
        isClickable = true
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        this.listener = listener
    }

    private fun setProgress(value: Int, fromUser: Boolean) {
        // With min 0 and max 100, a value of 150 becomes 100; if progress is already 100, nothing
        // is reported or redrawn.
        val clamped = Math.max(min, Math.min(max, value))
        if (clamped != currentProgress) {
            currentProgress = clamped
            listener?.onProgressChanged(this, clamped, fromUser)
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits the value text above the thumb plus the thumb's diameter, and the width
        // takes what the parent offers.
        val wanted = (textSpace + thumbRadius * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec))
    }

    private fun trackLeft() = paddingLeft + thumbRadius

    private fun trackRight() = width - paddingRight - thumbRadius

    private fun thumbX(): Float {
        val range = max - min
        // A zero range (min == max) puts the thumb at the left end instead of dividing by zero.
        val fraction = if (range == 0) 0f else (currentProgress - min).toFloat() / range
        return trackLeft() + (trackRight() - trackLeft()) * fraction
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = paddingTop + textSpace + thumbRadius
        val x = thumbX()
        canvas.drawRect(trackLeft(), centerY - trackHeight / 2, trackRight(), centerY + trackHeight / 2, trackPaint)
        canvas.drawRect(trackLeft(), centerY - trackHeight / 2, x, centerY + trackHeight / 2, progressPaint)
        // The thumb shrinks to three quarters of its radius while no drag is in progress.
        canvas.drawCircle(x, centerY, if (isDragging) thumbRadius else thumbRadius * 0.75f, thumbPaint)
        if (isDragging) {
            canvas.drawText(currentProgress.toString(), x, paddingTop + textSpace * 0.7f, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                parent?.requestDisallowInterceptTouchEvent(true)
                isDragging = true
                listener?.onStartTrackingTouch(this)
                trackTouch(event.x)
            }
            MotionEvent.ACTION_MOVE -> trackTouch(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The last position is applied before isDragging is cleared, so the final value is
                // still reported with fromUser true.
                trackTouch(event.x)
                isDragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onStopTrackingTouch(this)
                invalidate()
            }
        }
        // Claiming every event while enabled keeps the rest of the gesture coming here after DOWN.
        return true
    }

    private fun trackTouch(x: Float) {
        val width = trackRight() - trackLeft()
        // A view too narrow to hold the thumb at both ends has no track, so the touch is ignored
        // instead of dividing by a width of zero or less.
        if (width <= 0) {
            return
        }
        // Touches past either end clamp to min or max. With a track from 20 to 220 px, min 0, max
        // 100 and a touch at 71: (71-20)/200 = 0.255, and 25.5 rounds to 26.
        val fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / width))
        setProgress(min + Math.round(fraction * (max - min)), true)
        invalidate()
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    interface OnProgressChangeListener {
        fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean)

        fun onStartTrackingTouch(seekBar: DiscreteSeekBar?)

        fun onStopTrackingTouch(seekBar: DiscreteSeekBar?)
    }
}

/*
 * A ViewGroup whose measure and layout passes walk the non-GONE children in the same order with
 * the same row-breaking rule, so onLayout places the rows that onMeasure sized. Each row keeps a
 * running right edge, lineWidth. Each child starts pileWidth to the left of that edge. When a
 * child would end past the content width, a new row begins verticalSpace below the tallest child
 * of the row before. Children always carry MarginLayoutParams, which the generate and check
 * overrides ensure.
 */
package com.fenteno.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

/**
 * @描述：堆叠布局
 * Lays its children out left to right, each one overlapping the one before by pileWidth (10dp),
 * and starts a new row when a child would pass the right edge. Later children draw on top.
 */
class PileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    private val pileWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
    private val verticalSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With no width limit, every child fits on one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The first child of a row starts at 0 and later ones step back by pileWidth: two 40
            // px children at a 10 px overlap end at 40 and then at 70.
            val start = if (lineWidth == 0) 0 else lineWidth - pileWidth
            // The lineWidth > 0 test keeps a child wider than the row on a row by itself instead
            // of opening empty rows.
            if (lineWidth > 0 && start + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth)
                usedHeight += lineHeight + verticalSpace
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth = start + childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }
        }
        // The last row is never closed inside the loop, so it is added here, with no verticalSpace
        // after it.
        usedWidth = Math.max(usedWidth, lineWidth)
        usedHeight += lineHeight
        setMeasuredDimension(resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Rows break against the final width, using the same child widths and margins that
        // onMeasure used.
        val maxWidth = width - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var top = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            var start = if (lineWidth == 0) 0 else lineWidth - pileWidth
            if (lineWidth > 0 && start + childWidth > maxWidth) {
                top += lineHeight + verticalSpace
                start = 0
                // lineHeight restarts, so the new row's height is that of its own tallest child.
                lineHeight = 0
            }
            // Margins sit inside each child's slot, so the overlap is taken from the width that
            // includes the margins.
            val left = paddingLeft + start + lp.leftMargin
            val childTop = top + lp.topMargin
            child.layout(left, childTop, left + child.measuredWidth, childTop + child.measuredHeight)
            lineWidth = start + childWidth
            lineHeight = Math.max(lineHeight, childHeight)
        }
    }

    /**
     * These four overrides give every child MarginLayoutParams, which the casts in onMeasure and
     * onLayout rely on.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}

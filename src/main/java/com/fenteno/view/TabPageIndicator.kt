/*
 * A HorizontalScrollView holding one LinearLayout of TextView tabs built from the ViewPager
 * adapter's titles. setViewPager registers a page change listener that keeps currentPosition and
 * currentOffset in step with the pager. While the pager scrolls, the row scrolls and the underline
 * is redrawn; when a page is selected, the titles are recoloured. onMeasure sizes the tabs before
 * the container is measured. onDraw paints the dividers and an underline placed between the
 * current tab and the next one, using those two fields.
 */
package com.fenteno.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * @描述：ViewPager的标题指示器
 * One tab per page title of the pager's adapter; a tap selects that page, and a line under the
 * current tab follows the pager as it scrolls. Thin dividers (inset by dividerPadding at top and
 * bottom) separate the tabs. The row scrolls sideways when the tabs are wider than the view.
 */
class TabPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * MODE_NOWEIGHT_EXPAND_SAME: every tab is as wide as the widest title, and when they are
     * narrower than the view together they widen equally to fill it; the line is as wide as the tab.
     */
    enum class IndicatorMode {
        MODE_NOWEIGHT_EXPAND_SAME
    }

    /**
     * The scroll view's only child; each tab's index equals its page index.
     */
    private val tabsContainer = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var mode = IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME
    private var currentPosition = 0
    /**
     * Fraction of the way from currentPosition toward the next page; it drives the underline and
     * the scroll.
     */
    private var currentOffset = 0f

    private var indicatorColor = Color.parseColor("#FF4965")
    private var textColor = Color.parseColor("#666666")
    private var textColorSelected = Color.parseColor("#FF4965")
    private var textSizePx = dp(15f)
    private var dividerPadding = dp(12f).toInt()
    private val indicatorHeight = dp(2f)
    private val dividerWidth = dp(1f)
    private val tabPadding = dp(16f).toInt()

    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Lets the container stretch to the view's width when the tabs together are narrower.
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        // A ViewGroup skips onDraw by default; this turns it on so the dividers and the underline
        // get drawn.
        setWillNotDraw(false)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        dividerPaint.color = Color.parseColor("#1A000000")
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        // Each call adds a listener to the pager it is given, and the indicator reads the most
        // recently set pager.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPosition = position
                currentOffset = positionOffset
                // This event arrives many times per swipe, so it only moves the scroll and the
                // underline; the titles change colour in onPageSelected.
                scrollToTab(position, positionOffset)
                invalidate()
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                currentOffset = 0f
                updateTabStyles()
                invalidate()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Building the tabs here means they exist as soon as a pager with an adapter is set.
        notifyDataSetChanged()
    }

    /** Builds the tabs again from the pager adapter's titles. */
    fun notifyDataSetChanged() {
        // Without a pager or an adapter, the existing tabs are left as they are.
        val pager = viewPager ?: return
        val adapter = pager.adapter ?: return
        tabsContainer.removeAllViews()
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i) ?: ""
            tab.gravity = Gravity.CENTER
            tab.setSingleLine()
            tab.setPadding(tabPadding, 0, tabPadding, 0)
            // Each tab captures its own i, and setting currentItem makes the pager call back
            // onPageSelected.
            tab.setOnClickListener { pager.currentItem = i }
            tabsContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Takes the pager's current page so the right title is coloured before any page event
        // arrives.
        currentPosition = pager.currentItem
        currentOffset = 0f
        updateTabStyles()
        requestLayout()
    }

    fun setIndicatorMode(mode: IndicatorMode) {
        this.mode = mode
        requestLayout()
    }

    fun setDividerPadding(px: Int) {
        dividerPadding = px
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        indicatorColor = color
        invalidate()
    }

    fun setTextColorSelected(color: Int) {
        textColorSelected = color
        updateTabStyles()
    }

    fun setTextColor(color: Int) {
        textColor = color
        updateTabStyles()
    }

    /** 文字大小，单位 px */
    fun setTextSize(px: Int) {
        textSizePx = px.toFloat()
        updateTabStyles()
        // A new text size changes the tab widths computed in onMeasure, so a layout pass is
        // requested.
        requestLayout()
    }

    private fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            val tab = tabsContainer.getChildAt(i) as TextView
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
            tab.setTextColor(if (i == currentPosition) textColorSelected else textColor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = tabsContainer.childCount
        if (count > 0 && mode == IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME) {
            var widest = 0
            for (i in 0 until count) {
                val tab = tabsContainer.getChildAt(i)
                // Measured unconstrained to get each title's natural width, padding included.
                tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                widest = Math.max(widest, tab.measuredWidth)
            }
            val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
            // With 3 tabs, the widest at 100 and 360 available, 300 < 360, so each tab gets 120;
            // with 4 tabs, 400 is not less than 360, so each keeps 100 and the row scrolls.
            val tabWidth = if (widest * count < available) available / count else widest
            // Set in place: the measure below reads it, and no new layout pass is asked for.
            for (i in 0 until count) {
                tabsContainer.getChildAt(i).layoutParams.width = tabWidth
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun scrollToTab(position: Int, offset: Float) {
        val tab = tabsContainer.getChildAt(position) ?: return
        // Centres the tab, shifted by the scroll fraction of its width: a tab with left 300 and
        // width 100, at offset 0.5 in a 400 px view, gives 300 + 50 - 150 = 200.
        val target = tab.left + (tab.width * offset).toInt() - (width - tab.width) / 2
        // Negative targets become 0, and HorizontalScrollView limits the right end itself.
        scrollTo(Math.max(0, target), 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = tabsContainer.childCount
        if (count == 0) return
        val height = height.toFloat()
        dividerPaint.strokeWidth = dividerWidth
        // One divider at the right edge of every tab except the last.
        for (i in 0 until count - 1) {
            val x = tabsContainer.getChildAt(i).right.toFloat()
            canvas.drawLine(x, dividerPadding.toFloat(), x, height - dividerPadding, dividerPaint)
        }
        // The min keeps the index valid when currentPosition is past the last tab after a rebuild
        // with fewer pages.
        val current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1))
        var left = current.left.toFloat()
        var right = current.right.toFloat()
        // If tab 0 spans 0–120, tab 1 spans 120–240 and the offset is 0.25, the line spans 30 to
        // 150.
        if (currentOffset > 0f && currentPosition < count - 1) {
            val next = tabsContainer.getChildAt(currentPosition + 1)
            left += (next.left - left) * currentOffset
            right += (next.right - right) * currentOffset
        }
        indicatorPaint.color = indicatorColor
        // Drawn along the bottom edge, indicatorHeight tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

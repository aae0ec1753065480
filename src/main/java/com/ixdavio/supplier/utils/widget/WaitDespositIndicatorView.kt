/*
 * Tab view that inflates a number badge, a name label and an indicator bar, then sizes itself to
 * fit them. Every constructor ends in the three-argument one, which inflates the layout and binds
 * the lateinit children, so init and onMeasure can rely on them. init fills the text, picks done
 * or pending styling and shows the indicator only when selected. onMeasure replaces the
 * RelativeLayout's own size with one derived from the badge and the name.
 */
package com.ixdavio.supplier.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.LogHelper

/**
 * @描述：等待入驻的tab
 */
class WaitDespositIndicatorView : RelativeLayout {
    private lateinit var mTvNum: TextView
    private lateinit var mTabName: TextView
    private lateinit var mTabIndicator: View

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 初始化tab菜单view
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_indicator_desposit, this)
        mTvNum = findViewById(R.id.tv_serial_num)
        mTabName = findViewById(R.id.tv_tab_name)
        mTabIndicator = findViewById(R.id.v_tab_indicator)
    }

    /**
     * isDone sets both the badge background and the name colour. An unselected tab uses INVISIBLE
     * rather than GONE, so the indicator still keeps its space.
     */
    fun init(num: Int, name: String, isDone:Boolean , isSelect: Boolean) {
        mTvNum.text = num.toString()
        mTabName.text = name
        mTvNum.setBackgroundResource(if(isDone) R.drawable.bg_circle_num_desposit else R.drawable.bg_circle_gray_canot_opt)
        var color = if(isDone) R.color.color_3b32ac else R.color.live_black_9a9897
        mTabName.setTextColor(resources.getColor(color))
        mTabIndicator.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(mTvNum, widthMeasureSpec, heightMeasureSpec)
        measureChild(mTabName, widthMeasureSpec, heightMeasureSpec)
        // Width is the name's left padding plus both measured widths, e.g. 8 + 24 + 60 = 92. The
        // indicator is then measured to that width, with a fixed 10 in the parent's height mode.
        var w = mTabName.paddingLeft + mTvNum.measuredWidth + mTabName.measuredWidth
        measureChild(mTabIndicator, MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(10, MeasureSpec.getMode(heightMeasureSpec)))
        // Height counts only the name and its vertical padding; the badge and indicator heights
        // are not added.
        val h = mTabName.measuredHeight + mTabName.paddingTop + mTabName.paddingBottom
        LogHelper.e("w:${w}  h:${h}  ${mTvNum.text.toString()}${mTabName.text.toString()} mTabName.measuredHeight ->${mTabName.measuredHeight}")
        setMeasuredDimension(w, h)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        LogHelper.e("---1>" + mTvNum.measuredWidth + "    " + mTvNum.measuredHeight)
        LogHelper.e("---2>" + mTabName.measuredWidth + "    " + mTabName.measuredHeight)
        LogHelper.e("---3>" + mTabIndicator.measuredWidth + "    " + mTabIndicator.measuredHeight)
    }
}

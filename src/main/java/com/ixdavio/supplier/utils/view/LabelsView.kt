/*
 * setLabels rebuilds everything. For each label it creates a horizontal LinearLayout holding an
 * optional picture and a text, and binds the click to that label's position. labelViews,
 * labelTexts and selected are all indexed by those positions. updateSelection repaints every label
 * from selected. onMeasure and onLayout walk the children with the same wrapping rule, so the
 * measured rows are the rows laid out.
 */
package com.ixdavio.supplier.utils.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenteno.easyglide.EasyGlide

/**
 * @描述：规格标签
 * Lays the labels out in rows that wrap. A label with a picture shows it before the text. A tap
 * selects that label and clears the others; a tap on the selected label clears it. The listener
 * hears of every tap, after the selection has changed.
 */
class LabelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attrs, defStyle) {

    private val labelViews = ArrayList<View>()
    private val labelTexts = ArrayList<String>()
    /**
     * Holds at most one position, because a tap clears it before adding; selectLabels hands out a
     * copy.
     */
    private val selected = ArrayList<Int>()
    private var listener: OnLabelClickListener? = null
    /**
     * Gap in pixels between labels in a row and between rows.
     */
    private val space = dp(10f)

    /** The positions of the selected labels, in order. */
    val selectLabels: List<Int>
        get() = ArrayList(selected)

    fun setOnLabelClickListener(listener: OnLabelClickListener?) {
        this.listener = listener
    }

    /**
     * Shows labels; imgs holds a picture for each label at the same position ("" for none) and
     * may be shorter. The selection is cleared.
     */
    fun setLabels(labels: List<String>?, imgs: List<String>?) {
        removeAllViews()
        labelViews.clear()
        labelTexts.clear()
        selected.clear()
        // A null imgs, or one shorter than labels, yields a null picture through getOrNull, which
        // createLabel treats like an empty one.
        labels?.forEachIndexed { position, text ->
            val label = createLabel(text, imgs?.getOrNull(position))
            label.setOnClickListener { onLabelTapped(position) }
            labelViews.add(label)
            labelTexts.add(text)
            addView(label)
        }
        // Paints every new label in the unselected look, since the selection was just cleared.
        updateSelection()
    }

    private fun createLabel(text: String, img: String?): View {
        val label = LinearLayout(context)
        label.orientation = LinearLayout.HORIZONTAL
        label.gravity = Gravity.CENTER_VERTICAL
        val vertical = dp(5f)
        val horizontal = dp(12f)
        label.setPadding(horizontal, vertical, horizontal, vertical)
        // A null or empty img adds no ImageView, so the text is then the label's only child.
        if (!TextUtils.isEmpty(img)) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val size = dp(22f)
            val params = LinearLayout.LayoutParams(size, size)
            params.rightMargin = dp(6f)
            label.addView(image, params)
            EasyGlide.loadImage(context, img, image)
        }
        val textView = TextView(context)
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        textView.setSingleLine()
        label.addView(textView)
        return label
    }

    private fun onLabelTapped(position: Int) {
        if (selected.contains(position)) {
            // selected holds Ints, and Kotlin's remove takes the element here, not an index, so
            // the position itself is removed.
            selected.remove(position)
        } else {
            selected.clear()
            selected.add(position)
        }
        updateSelection()
        // Called after the repaint, so the listener reads the new state through selectLabels.
        listener?.onLabelClick(labelViews[position], labelTexts[position], position)
    }

    private fun updateSelection() {
        labelViews.forEachIndexed { position, label ->
            val isSelected = selected.contains(position)
            label.isSelected = isSelected
            val background = GradientDrawable()
            background.cornerRadius = dp(14f).toFloat()
            background.setColor(if (isSelected) Color.parseColor("#FFF0F3") else Color.parseColor("#F5F5F5"))
            background.setStroke(dp(1f), if (isSelected) Color.parseColor("#E93C65") else Color.parseColor("#F5F5F5"))
            label.background = background
            // The text is always a label's last child, with or without a picture.
            val textView = (label as ViewGroup).getChildAt(label.childCount - 1) as TextView
            textView.setTextColor(if (isSelected) Color.parseColor("#E93C65") else Color.parseColor("#333333"))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an UNSPECIFIED width nothing wraps and all labels share one row.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var usedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The first label in a row takes no leading gap; later ones start at the row width
            // plus space.
            val start = if (lineWidth == 0) 0 else lineWidth + space
            // Needing lineWidth > 0 gives a label wider than the row a row of its own, with no
            // empty row before it. With maxWidth 300, space 10 and labels 120 wide, the second
            // label ends at 250, and the third would end at 380, so it wraps.
            if (lineWidth > 0 && start + child.measuredWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth)
                usedHeight += lineHeight + space
                lineWidth = child.measuredWidth
                lineHeight = child.measuredHeight
            } else {
                lineWidth = start + child.measuredWidth
                lineHeight = Math.max(lineHeight, child.measuredHeight)
            }
        }
        // The last row never causes a break inside the loop, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth)
        usedHeight += lineHeight
        setMeasuredDimension(resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(usedHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wraps by the same rule as onMeasure, but against the width actually given.
        val maxWidth = width - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var top = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            var start = if (lineWidth == 0) 0 else lineWidth + space
            if (lineWidth > 0 && start + child.measuredWidth > maxWidth) {
                top += lineHeight + space
                start = 0
                lineHeight = 0
            }
            val left = paddingLeft + start
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            lineWidth = start + child.measuredWidth
            lineHeight = Math.max(lineHeight, child.measuredHeight)
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    interface OnLabelClickListener {
        fun onLabelClick(label: View?, labelText: String?, position: Int)
    }
}

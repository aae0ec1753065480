/*
 * Shows a two-step guide overlay around two anchor points supplied by the caller. setAnchorPoint
 * places a round highlight and a hint image around the first point and keeps the second point for
 * later. Each tap on the next button advances a step counter: the first tap moves both images to
 * the second point with different artwork, and the second tap hides the overlay and stores a flag
 * in preferences. All sizes are fixed dp values converted to pixels once in initView.
 * setAnchorPoint must run before the button is tapped, or the null second anchor throws.
 */
package com.ixdavio.supplier.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates

/**
 *
 * @Description: 供货商引导层
 */

class SupplierGuideView : LinearLayout, View.OnClickListener, ConstantStringValue {
    private var tvNext: TextView? = null
    private var rlRootSupplierGuide: View? = null
    private var vAchorView: View? = null
    private var vAchorGuideView: View? = null

    /**
     * Pixel sizes filled in by initView: the square highlight side, then the width and height of
     * the first and second hint images.
     */
    private var achorWH: Int? = null
    private var achorGuideW1: Int? = null
    private var achorGuideH1: Int? = null
    private var achorGuideW2: Int? = null
    private var achorGuideH2: Int? = null
    /**
     * Current guide step: 0 means the first anchor is shown and 1 means the second; it is reset to
     * 0 when the overlay hides.
     */
    private var clickTimes = 0
    /**
     * Fraction of the first hint image's width that sits to the left of the first anchor's x.
     */
    private var rate1 = 0.65f
    private var anchorPoint2: AnchorPoint? = null


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initView() {
        LayoutInflater.from(context).inflate(
            com.ixdavio.supplier.R.layout.layout_supplier_guide_view,
            this,
            true
        )
        tvNext = findViewById(com.ixdavio.supplier.R.id.tvNext)
        rlRootSupplierGuide = findViewById(com.ixdavio.supplier.R.id.rlRootSupplierGuide)
        vAchorView = findViewById(com.ixdavio.supplier.R.id.vAchorView)
        vAchorGuideView = findViewById(com.ixdavio.supplier.R.id.vAchorGuideView)
        // Registering a listener makes the root clickable, so taps on it are handled by this view.
        rlRootSupplierGuide!!.setOnClickListener(this)
        achorWH = dpToPx(76)
        achorGuideW1 = dpToPx(285)
        achorGuideH1 = dpToPx(101)
        achorGuideW2 = dpToPx(233)
        achorGuideH2 = dpToPx(86)
        tvNext!!.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                // Step 0 moves the guide to the stored second anchor and relabels the button, so
                // the next tap takes the step 1 branch.
                if (clickTimes == 0) {
                    setAnchorPoint2()
                    tvNext!!.text = "知道了"
                    clickTimes++
                } else if (clickTimes == 1) {
                    // Step 1 hides the overlay and records it as shown under the SP_SUPPLIER_GUIDE
                    // key.
                    clickTimes = 0
                    this@SupplierGuideView.visibility = GONE
                    mPreferenceDelegates.preference(BaseApplication.context, SP_SUPPLIER_GUIDE, "")
                        .putPreference(SP_SUPPLIER_GUIDE, "showed")

                }
            }
        })

    }

    fun setAnchorPoint(anchorPoint1: AnchorPoint, anchorPoint2: AnchorPoint) {
        tvNext!!.text = "下一步"
        // Centres the highlight on the anchor: with a 152 px side and anchor (500, 800), it is
        // placed at (424, 724).
        vAchorView!!.setX(anchorPoint1.anchorX - achorWH!! / 2)
        vAchorView!!.setY(anchorPoint1.anchorY - achorWH!! / 2)

        val layoutParams = vAchorView!!.layoutParams ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.width = achorWH!!
        layoutParams.height = achorWH!!
        vAchorView!!.setBackgroundResource(R.mipmap.ic_supplier_guide1)

        // With a 570 px wide, 202 px high image, a 152 px highlight and anchor (500, 800), x = 500
        // - 570 * 0.65 = 129.5 and y = 800 - 76 - 202 = 522. The image's bottom edge therefore
        // touches the top of the highlight.
        vAchorGuideView!!.setX(anchorPoint1.anchorX - achorGuideW1!! * rate1)
        vAchorGuideView!!.setY(anchorPoint1.anchorY - achorWH!! / 2 - achorGuideH1!!)
        val layoutParams1 = vAchorGuideView!!.layoutParams ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.width = achorGuideW1!!
        layoutParams1.height = achorGuideH1!!
        vAchorGuideView!!.setBackgroundResource(R.mipmap.ic_supplier_guide2)
        // Kept for setAnchorPoint2, which reads it with !! on the first button tap.
        this.anchorPoint2 = anchorPoint2
    }

    fun setAnchorPoint2() {
        vAchorView!!.setX(anchorPoint2!!.anchorX - achorWH!! / 2)
        vAchorView!!.setY(anchorPoint2!!.anchorY - achorWH!! / 2)

        val layoutParams = vAchorView!!.layoutParams ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.width = achorWH!!
        layoutParams.height = achorWH!!
        vAchorView!!.setBackgroundResource(R.mipmap.ic_supplier_guide3)

        // Aligns the second hint image's right edge with the highlight's right edge and sets its
        // bottom on the highlight's top.
        vAchorGuideView!!.setX(anchorPoint2!!.anchorX + achorWH!! / 2 - achorGuideW2!!)
        vAchorGuideView!!.setY(anchorPoint2!!.anchorY - achorWH!! / 2 - achorGuideH2!!)
        val layoutParams1 = vAchorGuideView!!.layoutParams ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.width = achorGuideW2!!
        layoutParams1.height = achorGuideH2!!
        vAchorGuideView!!.setBackgroundResource(R.mipmap.ic_supplier_guide4)

    }

    /**
     * dp to px
     */
    private fun dpToPx(dp: Int): Int {
        // The toInt call truncates, so 285 dp at density 2.75 gives 783.75 and becomes 783 px.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            resources.displayMetrics
        )).toInt()
    }

    override fun onClick(v: View?) {
        v!!.id
    }


}

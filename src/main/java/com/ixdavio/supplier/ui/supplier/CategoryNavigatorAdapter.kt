/*
 * Supplies the common navigator with one tab title per entry of mTitles and one line indicator
 * under the selected tab. Each title scales and moves between a translucent white and white when
 * it is selected. Tapping a title moves the activity's vp_funds ViewPager to the same index. For
 * this to work, mTitles must be non-null, hold CharSequence values, and be in the same order as
 * the pager's pages.
 */
package com.ixdavio.supplier.ui.supplier

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.ixdavio.supplier.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.title.ScaleTransitionPagerTitleView
import java.util.ArrayList

class CategoryNavigatorAdapter(private val activity: FundsManagementActivity, private val mTitles: ArrayList<*>?) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // mTitles is a precondition: the !! throws on a null list instead of reporting zero tabs.
        return mTitles?.size!!
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
        // The cast throws ClassCastException if an entry is not a CharSequence, because the list's
        // element type is not checked.
        simplePagerTitleView.text = mTitles!![index] as CharSequence
        simplePagerTitleView.normalColor = activity.resources.getColor(R.color.color_40_ffffff)
        simplePagerTitleView.selectedColor = activity.resources.getColor(R.color.white)
        simplePagerTitleView.textSize = 18f
        simplePagerTitleView.setOnClickListener {
            // The pager is looked up on every tap, so the activity's layout must contain a
            // ViewPager with the id vp_funds.
            val vp_funds = activity.findViewById<ViewPager>(R.id.vp_funds)
            vp_funds.currentItem = index
        }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY//指示器宽度固定为lineWidth
        indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()//指示器高度
        indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()//指示器宽度
        indicator.roundRadius = UIUtil.dip2px(context, 15.0).toFloat()//指示器圆角
        // The line's start and end edges use different interpolators (accelerate, then decelerate
        // with factor 2), so the line stretches and shrinks as it moves between tabs.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(Color.parseColor("#FFFFFFFF"))//指示器颜色
        return indicator
    }
}

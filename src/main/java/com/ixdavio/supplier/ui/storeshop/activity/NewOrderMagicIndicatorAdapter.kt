/*
 * Supplies the tab strip for NewOrderManagerActivity: one colour-transition title per entry of
 * titles and a line indicator under the selected tab. The navigator asks getCount for the number
 * of tabs, getTitleView for each index and getIndicator for the underline. Tapping a title
 * switches the activity's ViewPager to that index.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View

import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.TablayoutConfig

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class NewOrderMagicIndicatorAdapter(val activity: NewOrderManagerActivity, val titles: Array<String>) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        // The title blends from the normal grey to mainColor as the pager moves onto its tab.
        simplePagerTitleView.normalColor = activity.resources.getColor(R.color.textShouAdver_grey)
        simplePagerTitleView.selectedColor = activity.resources.getColor(R.color.mainColor)
        // index stays within titles because getCount returns its size.
        simplePagerTitleView.text = titles[index]
        simplePagerTitleView.textSize = TablayoutConfig.INDICATOR_TEXT_SIZE
        simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The ViewPager is looked up from the activity's layout on each tap, so that
                // layout must contain secondCategorySeach_viewpagerId; false switches pages
                // without a scroll animation.
                val viewPager = activity.findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId)
                viewPager.setCurrentItem(index, false)
            }
        })
        return simplePagerTitleView

    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 1
        // The underline uses the same mainColor as the selected title text.
        indicator.setColors(activity.resources.getColor(R.color.mainColor))
        indicator.lineHeight = TablayoutConfig.INDICATOR_HEIGHT
        return indicator
    }

}

/*
 * Supplies the tab titles and the line indicator for a MagicIndicator navigator on
 * LiveGoodSelectActivity. The tab count and title texts come from the activity's CHANNELS, and
 * tapping a title switches the activity's ViewPager to that index.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class LiveGoodSelectActivityNavigatorAdapter(private val activity: LiveGoodSelectActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // The count must match the number of ViewPager pages, since each title index i is used
        // directly as a page number.
        return activity.CHANNELS.size
    }

    override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
        val simplePagerTitleView = ClipPagerTitleView(context)
        // Title i takes CHANNELS[i], so the order of CHANNELS sets the order of the tabs.
        simplePagerTitleView.text = activity.CHANNELS[i]
        simplePagerTitleView.setClipColor(Color.parseColor("#1A24AA"))
        simplePagerTitleView.isBoldText = true
        simplePagerTitleView.textSize = 40F
        if (context != null) {
            // The normal text color is set only when a context is given. With a null context, the
            // view keeps its own default color.
            simplePagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        }
        simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The view pager is looked up by id on every tap, and the captured index i becomes
                // the current page.
                activity.findViewById<ViewPager>(R.id.view_pager).currentItem = i
            }
        })
        return simplePagerTitleView

    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = HXLinePagerIndicator(context, 0xff0E189F.toInt(), 0xff7581FF.toInt())
        indicator.mode = 2
        // The line height, width and corner radius are all given in dp and passed through
        // Utils.dp2px before they are set on the indicator.
        indicator.lineHeight =  Utils.dp2px(context, 3F).toFloat()
        indicator.lineWidth = Utils.dp2px(context, 50F).toFloat()
        indicator.roundRadius = Utils.dp2px(context, 3F).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        return indicator
    }
}

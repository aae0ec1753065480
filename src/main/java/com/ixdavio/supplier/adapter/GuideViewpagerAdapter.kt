/*
 * Pages a fixed list of prebuilt Views in a ViewPager. Each page is the view itself: it is added
 * to the container when shown, removed when destroyed, and matched by identity.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class GuideViewpagerAdapter(list: List<View>) : PagerAdapter() {

    private var titles: Array<String>? = null

    private var mViewList = list

    override fun getCount(): Int {
        return  mViewList.size
    }

    /**
     * The view at the position is added to the pager and returned as the page key. Because of
     * this, isViewFromObject can compare by reference, and a view must not already have another
     * parent.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mViewList[position])
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


}

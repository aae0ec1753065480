/*
 * Serves a supplied list of fragments and a parallel array of tab titles to a ViewPager, one page
 * per fragment.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class XuanpinViewpagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>?, private val titles: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments?.get(position) ?: throw NullPointerException()
    }



    override fun getCount(): Int {



        return if (fragments != null) fragments.size else 0

    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Indexed by the same position as fragments, so titles needs at least as many entries as
        // there are pages.
        return titles[position]
    }
}

/*
 * Pages through a list of fragments with matching tab titles, treating a null list as zero pages.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.ixdavio.supplier.BaseLazyFragment

class LazyViewpagerAdapter(fm: FragmentManager, fragments: List<Fragment>?,
                           private val titles: Array<out String?>) : FragmentPagerAdapter(fm) {

    private val fragments: List<Fragment>? = fragments

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }


    override fun getPageTitle(position: Int): CharSequence? {
        // titles is indexed by the same position as fragments, so it needs at least as many
        // entries.
        return titles[position]
    }
}

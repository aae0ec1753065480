/*
 * Serves a fixed list of LiveGoodSelectFragment pages to a ViewPager. The page count is the list
 * size, and each position returns the fragment already held at that index, so an index past the
 * list throws.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.ixdavio.supplier.ui.supplier.fragment.LiveGoodSelectFragment

import java.util.ArrayList

class LiveGoodPageAdapter(fm: FragmentManager?, private val mFragments: ArrayList<LiveGoodSelectFragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(index: Int): Fragment {
        return this.mFragments[index]
    }
}

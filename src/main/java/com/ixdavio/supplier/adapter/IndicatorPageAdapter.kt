/*
 * Pages through a fixed list of lazy fragments, using the list size as the page count and
 * returning the same fragment instance for each index.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.ixdavio.supplier.BaseLazyFragment

class IndicatorPageAdapter(fm: FragmentManager?, private val mFragments: ArrayList<BaseLazyFragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(index: Int): Fragment {
        return mFragments[index]
    }
}

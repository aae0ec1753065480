/*
 * Serves a fixed list of fragments as pager pages, with matching titles taken by the same position
 * from titleArray. That list must be at least as long as arrfragment.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import java.util.ArrayList

/**
 * As a FragmentStatePagerAdapter it may destroy fragments that leave the screen and keep only
 * their saved state.
 */
class SpecialinfoPageAdapter(fm: FragmentManager, var arrfragment: ArrayList<Fragment>, var titleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
 var fm = fm
    override fun getItem(position: Int): Fragment {
        return arrfragment[position]
    }

    override fun getCount(): Int {
        return arrfragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleArray[position]
    }
}

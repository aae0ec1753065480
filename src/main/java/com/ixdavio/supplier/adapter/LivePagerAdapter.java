/*
 * Feeds a ViewPager with fragments from a list the caller supplies, and lets the state adapter
 * destroy and restore pages that are off screen.
 */
package com.ixdavio.supplier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveItemFragment;

import java.util.List;

/**
 * viewpager的
 */
public class LivePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<PlayerLiveItemFragment> fragmentInfos;

    public LivePagerAdapter(FragmentManager fm, List<PlayerLiveItemFragment> fragmentInfos) {
        super(fm);
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentInfos.get(position);
    }

    @Override
    public int getCount() {
        return fragmentInfos == null ? 0 : fragmentInfos.size();
    }








    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
     * instead of keeping existing fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

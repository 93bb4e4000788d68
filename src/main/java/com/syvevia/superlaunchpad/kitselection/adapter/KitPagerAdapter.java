/*
 * Supplies the four fragments of the kit browser's ViewPager, one per tab position.
 */
package com.syvevia.superlaunchpad.kitselection.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevia.superlaunchpad.kitselection.fragment.BaseKitListFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.config.ConfigFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.kitfeed.KitFeedFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.profile.ProfileFragment;

/**
 * The kit browser's pages in TabSelectEvent order: 0 kits, 1 feed, 2 profile, 3 settings.
 */
public class KitPagerAdapter extends FragmentPagerAdapter {

    public KitPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // each page is built once and then reused.
        switch (position) {
            case 0:
                return BaseKitListFragment.newInstance(false, "KIT_LIST_SCREEN");
            case 1:
                return new KitFeedFragment();
            case 2:
                return new ProfileFragment();
            // The default branch serves position 3.
            default:
                return new ConfigFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed at 4, so getItem is asked only for positions 0 to 3.
        return 4;
    }
}

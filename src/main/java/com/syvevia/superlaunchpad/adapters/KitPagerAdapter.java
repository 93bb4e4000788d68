/*
 * Serves three page fragments to a view pager and pairs each with a title from the caller's array.
 * The fragments are created once, together with the adapter. getItem and getFragment return the
 * same instance for each position.
 */
package com.syvevia.superlaunchpad.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevia.superlaunchpad.kitselection.fragment.BaseKitListFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.DownloadedKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.community.CommunityFragment;

/**
 * The search screen's pages: 0 all kits, 1 community, 2 downloaded, titled in that order.
 */
public class KitPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    /**
     * Built when the adapter is constructed. The page count comes from this array's length, not
     * from titles.
     */
    private final Fragment[] fragments = {
            BaseKitListFragment.newInstance(false, "SEARCH_SCREEN"),
            CommunityFragment.newInstance(false, "SEARCH_SCREEN"),
            new DownloadedKitsFragment()
    };

    public KitPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // The array is kept as given, not copied. It needs at least three entries, or getPageTitle
        // throws ArrayIndexOutOfBoundsException for a page without a title.
        this.titles = titles;
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

package com.syvevia.superlaunchpad.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevia.superlaunchpad.kitselection.fragment.FavoriteKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.MyKitsFragment;

/**
 * The profile's pages: 0 the kits the user made, 1 the favourite kits. Picking a kit in them
 * selects it, so "forimport" is false.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"MY KITS", "FAVORITES"};

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new MyKitsFragment() : new FavoriteKitsFragment();
        Bundle args = new Bundle();
        args.putBoolean("forimport", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

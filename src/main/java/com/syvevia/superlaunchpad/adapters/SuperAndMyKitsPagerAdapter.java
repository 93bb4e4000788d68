package com.syvevia.superlaunchpad.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.syvevia.superlaunchpad.kitselection.fragment.MyKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.SuperKitsFragment;

/**
 * The two kit pages: 0 the super kits, 1 the user's kits.
 */
public class SuperAndMyKitsPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments = {new SuperKitsFragment(), new MyKitsFragment()};

    public SuperAndMyKitsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /** The fragment manager may hand back a page it kept; that one is the page from then on. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }
}

package com.syvevia.superlaunchpad.kitselection.fragment;

/**
 * The kits the user made (CategoryRepository's user kits), with the same filter.
 */
public class MyKitsFragment extends SuperKitsFragment {

    public MyKitsFragment() {
        userKits = true;
    }
}

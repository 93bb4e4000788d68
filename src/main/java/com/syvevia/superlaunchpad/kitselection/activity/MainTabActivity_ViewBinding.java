/*
 * Binds MainTabActivity's annotated fields and tab click methods to its inflated layout. The
 * constructor looks up each view by id, casts it to the field's declared type and stores it on the
 * activity; each of the five tab buttons also gets a debounced listener that calls the matching
 * onClickTab method. The tab button views are also kept here so unbind can remove their listeners.
 * unbind nulls the activity's bound fields and listeners, and a second call throws.
 */
package com.syvevia.superlaunchpad.kitselection.activity;

import android.view.View;

import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;

public class MainTabActivity_ViewBinding implements Unbinder {
    private MainTabActivity target;
    
    private View tabItem1View;
    
    private View tabItem2View;
    
    private View tabItem3View;
    
    private View tabItem4View;
    
    private View tabItem5View;
    
    /**
     * Each required lookup throws if its id is missing or, for the typed lookups, if the view
     * isn't of the expected class. The layout must therefore contain every id below.
     */
    public MainTabActivity_ViewBinding(final MainTabActivity target, View view) {
        this.target = target;
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.viewPager_menuContainer, "field 'viewPager'", com.syvevia.superlaunchpad.views.CustomViewPager.class);
        target.mainContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_maincontainer, "field 'mainContainer'", android.widget.FrameLayout.class);
        View view2;
        // Each tab button backs both a field and a click method, so it is found once, cast for the
        // field, kept locally for unbind and then given its listener.
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_tab_item1, "field 'ibTab1' and method 'onClickTab1'");
        target.ibTab1 = butterknife.internal.Utils.castView(view2, R.id.ib_tab_item1, "field 'ibTab1'", android.widget.ImageButton.class);
        tabItem1View = view2;
        // Debounced like the other ButterKnife click listeners: a second tap is dropped until the
        // shared flag resets on the next main-thread pass.
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTab1();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_tab_item2, "field 'ibTab2' and method 'onClickTab2'");
        target.ibTab2 = butterknife.internal.Utils.castView(view2, R.id.ib_tab_item2, "field 'ibTab2'", android.widget.ImageButton.class);
        tabItem2View = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTab2();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_tab_item3, "field 'ibTab3' and method 'onClickTab3'");
        target.ibTab3 = butterknife.internal.Utils.castView(view2, R.id.ib_tab_item3, "field 'ibTab3'", android.widget.ImageButton.class);
        tabItem3View = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTab3();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_tab_item4, "field 'ibTab4' and method 'onClickTab4'");
        target.ibTab4 = butterknife.internal.Utils.castView(view2, R.id.ib_tab_item4, "field 'ibTab4'", android.widget.ImageButton.class);
        tabItem4View = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTab4();
            }
        });
        view2 = butterknife.internal.Utils.findRequiredView(view, R.id.ib_tab_item5, "field 'ibTab5' and method 'onClickTab5'");
        target.ibTab5 = butterknife.internal.Utils.castView(view2, R.id.ib_tab_item5, "field 'ibTab5'", android.widget.ImageButton.class);
        tabItem5View = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTab5();
            }
        });
        target.rootParent = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_rootparent, "field 'rootParent'", android.widget.RelativeLayout.class);
        target.mAdView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.maintab_adview, "field 'mAdView'", com.mopub.mobileads.MoPubView.class);
    }
    
    @Override
    public void unbind() {
        // The activity is kept in a local variable because this.target is nulled before its fields
        // are cleared.
        MainTabActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the activity's view fields means any use of them after unbind fails with a
        // NullPointerException instead of touching stale views.
        target.viewPager = null;
        target.mainContainer = null;
        target.ibTab1 = null;
        target.ibTab2 = null;
        target.ibTab3 = null;
        target.ibTab4 = null;
        target.ibTab5 = null;
        target.rootParent = null;
        target.mAdView = null;
        // Removing each listener drops the anonymous listener that captured the activity, so the
        // tab buttons no longer reference it.
        tabItem1View.setOnClickListener(null);
        tabItem1View = null;
        tabItem2View.setOnClickListener(null);
        tabItem2View = null;
        tabItem3View.setOnClickListener(null);
        tabItem3View = null;
        tabItem4View.setOnClickListener(null);
        tabItem4View = null;
        tabItem5View.setOnClickListener(null);
        tabItem5View = null;
    }
}

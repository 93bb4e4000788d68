/*
 * Shows kits in a two-tab pager, with super kits at position 0 and the user's kits at 1, and a
 * search box that filters whichever page is current. When a kit import event arrives, it moves on
 * to the sample list. onCreateView binds the views, links tab selection and pager swipes in both
 * directions, hooks up the search box and registers on the event bus. onDestroyView undoes the bus
 * registration and the view binding, and onDetach drops the host reference. The host activity is
 * shared state: back, the event handler and the mode flag all go through it.
 */
package com.syvevia.superlaunchpad.kitcreation.fragments.importkit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.SuperAndMyKitsPagerAdapter;
import com.syvevia.superlaunchpad.event.KitImportEvent;
import com.syvevia.superlaunchpad.kitcreation.KitCreatingActivity;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.kitcreation.fragments.kitsamplefragment.KitSamplesFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.MyKitsFragment;
import com.syvevia.superlaunchpad.kitselection.fragment.SuperKitsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KitImport extends Fragment implements TabLayout.OnTabSelectedListener,TextWatcher{
    @BindView(R.id.edittext_searchkit)
    EditText editText_search;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.tab_kitstab)
    TabLayout tab_kitstab;
    @BindView(R.id.viewpager_kitfragmentholder)
    ViewPager mViewPager;
    /**
     * Kept so filterKits can ask it for the page fragment at the current index.
     */
    SuperAndMyKitsPagerAdapter adapter;
    /**
     * Host cast once in onCreateView and cleared in onDetach; back and onMessageEvent dereference
     * it, so they depend on running while the fragment is attached.
     */
    private KitCreatingActivity activity;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v=  inflater.inflate(R.layout.fragment_kit_import,container,false);
        unbinder = ButterKnife.bind(this,v);
        activity=((KitCreatingActivity)getActivity());
        // Records this screen's key in the host; KitSamplesFragment writes its own key to the same
        // field.
        activity.mode="KITIMPORT";
        // The order of adding fixes the positions, 0 for super kits and 1 for my kits, which
        // filterKits assumes.
        tab_kitstab.addTab(tab_kitstab.newTab().setText("SUPER KITS"));
        tab_kitstab.addTab(tab_kitstab.newTab().setText("MY KITS"));
        adapter = new SuperAndMyKitsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // Swipes select the matching tab here, and taps on a tab move the pager through
        // onTabSelected below.
        mViewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_kitstab));
        tab_kitstab.setOnTabSelectedListener(this);
        editText_search.addTextChangedListener(this);
        editText_search.setTypeface(KitStorage.getPrimaryTypeface(getContext()));
        // Paired with the unregister in onDestroyView, since EventBus throws if the same object
        // registers twice.
        EventBus.getDefault().register(this);
        return v;
    }
    @OnClick void back(){
        activity.showImport();
    }
    @OnClick void cursorvisibility(){
        editText_search.setCursorVisible(true);
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab){
            mViewPager.setCurrentItem(tab.getPosition());
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab){
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        filterKits(charSequence.toString());
    }
    /**
     * Filters only the visible page: index 0 is cast to SuperKitsFragment, 1 to MyKitsFragment,
     * and any other index does nothing. A null from the adapter, such as a page not yet created,
     * is skipped. Typing "dr" while the second tab shows calls filter("dr") on the my-kits page
     * only; switching tabs afterwards does not run the filter again.
     */
    private void filterKits(String text){
        int index = mViewPager.getCurrentItem();
        if (index == 0){
            SuperKitsFragment superKitsFragment = (SuperKitsFragment)adapter.getFragment(index);
            if (superKitsFragment!=null){
                superKitsFragment.filter(text);
            }
        }else if (index == 1){
            MyKitsFragment myKitsFragment = (MyKitsFragment)adapter.getFragment(index);
            if (myKitsFragment!=null){
                myKitsFragment.filter(text);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // stop receiving events
        super.onDestroyView();
        // Ends event delivery for this view; a new onCreateView registers again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    // kit import success event will show next kit samples fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitImportEvent kitImportEvent) {
        // Arguments are attached after setFragment but before commit: user-created kits get
        // "userkit", all others "superkit", each with the kit id.
        KitSamplesFragment kitSamplesFragment = new KitSamplesFragment();
        activity.fragmentManager.setFragment(kitSamplesFragment, "mykit", true);
        if (kitImportEvent.kit.isUserCreated()){
            activity.fragmentManager.setKitArguments(kitSamplesFragment, "userkit", kitImportEvent.kit.getId());
        }else {
            activity.fragmentManager.setKitArguments(kitSamplesFragment, "superkit", kitImportEvent.kit.getId());
        }
        activity.fragmentManager.commit();
    }
}

/*
 * Hosts a tabbed pager of profile pages and turns toolbar taps into EventBus posts. onCreateView
 * binds the views, gives the pager a ProfilePagerAdapter and links the TabLayout to it, and
 * onDestroyView releases the bindings. The fragment only posts events and never registers, so it
 * does not receive them itself.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.ProfilePagerAdapter;
import com.syvevia.superlaunchpad.event.MyRecordingsEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.ImportKitEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.SearchRequestEvent;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends Fragment {

    @BindView(R.id.vp_profile)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        ProfilePagerAdapter mSectionsPagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and stay in step
        // with swipes and tab taps.
        tabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ib_user_records)
    public void openMyRecordings(){
        EventBus.getDefault().post(new MyRecordingsEvent());
    }

    @OnClick(R.id.ib_import_kit)
    public void clickImportKit() {
        EventBus.getDefault().post(new ImportKitEvent());
    }


    @OnClick(R.id.ib_search_profile)
    void search(){
        EventBus.getDefault().post(new SearchRequestEvent());
    }

    @OnClick(R.id.ib_back__profile)
    public void back(){
        // Hands the tap to the host activity, so this button behaves like the system back key.
        getActivity().onBackPressed();
    }
}

/*
 * Runs the kit search screen: a text field whose edits are sent as a query to whichever of three
 * pager pages is showing (all kits, community or downloaded). Each text change calls
 * applySearchQuery. When a page swipe settles, the current text is sent again so the newly shown
 * page is filtered too. The fragment sets AppSessionManager.searchOpen while attached and hides
 * the keyboard on stop. On view destruction it posts an event that hides the no-kit poster of the
 * lists behind it.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.KitPagerAdapter;
import com.syvevia.superlaunchpad.data.AppSessionManager;
import com.syvevia.superlaunchpad.event.PosterVisibilityEvent;
import com.syvevia.superlaunchpad.kitselection.fragment.community.CommunityFragment;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import org.greenrobot.eventbus.EventBus;

public class SearchKitFragment extends Fragment implements TextWatcher {

    @BindView(R.id.et_searchkit)
    EditText editTextSearchKit;

    // tablayout
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    // background root view
    @BindView(R.id.rootview_search) RelativeLayout rootView;
    private Unbinder unbinder;

    private KitPagerAdapter pagerAdapter;

    public SearchKitFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_kit, container, false);

        unbinder = ButterKnife.bind(this, view);

        rootView.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));

        // searchOpen stays true from view creation until onDetach() clears it.
        AppSessionManager.getInstance().searchOpen = true;

        editTextSearchKit.addTextChangedListener(this);

        // Tab order must match the page types applySearchQuery casts to: 0 all kits
        // (BaseKitListFragment), 1 community, 2 downloaded.
        String[] titles = new String[]{
                getString(R.string.app_screen_kits_navigation_all),
                getString(R.string.app_screen_community_community),
                getString(R.string.app_screen_kits_navigation_downloaded)
        };
        // Pages live in the child fragment manager, so they belong to this fragment rather than
        // the activity.
        pagerAdapter = new KitPagerAdapter(getChildFragmentManager(), titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ProfileFragment", "onPageScrolled() called with: position = [" + position + "], positionOffset = [" + positionOffset + "], positionOffsetPixels = [" + positionOffsetPixels + "]");
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("ProfileFragment", "onPageSelected() called with: position = [" + position + "]");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("ProfileFragment", "onPageScrollStateChanged() called with: state = [" + state + "]");
                // Only a settled pager acts; the dragging and settling states are only logged.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // mViewPager is null after unbind, so a callback arriving after onDestroyView
                    // does nothing.
                    if (mViewPager != null) {
                        if (mViewPager.getCurrentItem() == 1) // community
                        {
                            // The cast relies on page 1 being a CommunityFragment, and the null
                            // check covers getFragment returning no page.
                            CommunityFragment communityFragment = (CommunityFragment) pagerAdapter.getFragment(1);
                            if (communityFragment != null) {
                                // reset the community list's end-reached flag
                                communityFragment.endReached = false;
                            }
                        }
                        // apply last search query after page scroll
                        applySearchQuery(editTextSearchKit.getText().toString());
                    }
                }
            }
        });
        tabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The kit lists behind the search hear the search's poster event too: closing hides it.
        EventBus.getDefault().post(new PosterVisibilityEvent(false));
    }

    @OnClick void back() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * onStop() hides the soft keyboard for whichever view in the activity holds focus, not only the
     * search field.
     */
    @Override
    public void onStop() {
        super.onStop();

        // hide the soft keyboard
        FragmentActivity activity = this.getActivity();
        if (activity != null) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = activity.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A fragment on the back stack loses its view but stays attached, so the flag remains true
        // then.
        AppSessionManager.getInstance().searchOpen = false;
    }

    /**
     * Emptying a non-empty field already fires onTextChanged with an empty string, and the
     * explicit call then sends null. For example, clearing "abc" filters twice: first with "",
     * then with null.
     */
    @OnClick void clearSearch() {
        editTextSearchKit.setText("");
        applySearchQuery(null);
    }

    //TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each call passes the whole current text, not just the changed part, so the page always
     * filters by the complete field.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Log.d("ProfileFragment", "onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");

        // Every edit that removes or inserts text triggers a search, also replacing one letter
        // with another (before 1, count 1).
        if (before != 0 || count != 0) {
            // text is changed
            applySearchQuery(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("ProfileFragment", "afterTextChanged() called with: s = [" + s + "]");
    }

    // passes the query to the fragment of the current page
    private void applySearchQuery(String query) {
        // Pages are found by index and cast to the type each position holds. Pages 0 and 2 filter
        // their own lists, and page 1 takes the query through setSearchQuery. An index outside 0
        // to 2, or a null page, does nothing.
        int currentViewPagerIndex = mViewPager.getCurrentItem();
        if (currentViewPagerIndex == 0) {
            BaseKitListFragment kitListFragment = (BaseKitListFragment) pagerAdapter.getFragment(currentViewPagerIndex);
            if (kitListFragment != null) {
                kitListFragment.filterKits(query);
            }
        } else if (currentViewPagerIndex == 1) {
            CommunityFragment kitListFragment = (CommunityFragment) pagerAdapter.getFragment(currentViewPagerIndex);
            if (kitListFragment != null) {
                kitListFragment.setSearchQuery(query);
            }
        } else if (currentViewPagerIndex == 2) {
            DownloadedKitsFragment kitListFragment = (DownloadedKitsFragment) pagerAdapter.getFragment(currentViewPagerIndex);
            if (kitListFragment != null) {
                kitListFragment.filterKits(query);
            }
        }
    }
}

/*
 * Shows one category: its title, an optional header background chosen by config, and a vertical
 * list of its kits from CategoryRepository. onCreateView binds views, applies ThemeManager's
 * background and scrim, resolves the category and only then builds the adapter from the kits field
 * that showCategory filled. While its view exists the fragment listens for KitListChangedEvent.
 * Taps on kits and search become events, and back pops the back stack.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.adapters.KitListAdapter;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.event.CategorySelectedEvent;
import com.syvevia.superlaunchpad.event.KitListChangedEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.SearchRequestEvent;
import com.syvevia.superlaunchpad.helpers.ConfigHelper;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.helpers.ImageLoader;
import com.syvevia.superlaunchpad.launchpad.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Category Kits Fragment displays the kit list of the category whose id is
 * passed in the CATEGORY_ID argument.
 */

public class CategoryKitsFragment extends Fragment implements KitListAdapter.OnKitSelectedListener {

    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.rv_categorykits) RecyclerView mRecyclerView;
    @BindView(R.id.iv_category_bg) ImageView bgCategory;
    @BindView(R.id.toolbar_layout) CollapsingToolbarLayout collapsingToolbarLayout;

    // root
    @BindView(R.id.rootview_category) CoordinatorLayout rootView;
    private Unbinder unbinder;

    /**
     * Set only from the arguments; with no arguments it stays null and kits becomes an empty list.
     */
    Category category;
    List<Kit> kits;

    KitListAdapter adapter;

    public CategoryKitsFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_kits, container, false);

        unbinder = ButterKnife.bind(this, view);

        rootView.setBackground(getResources().getDrawable(ThemeManager.getInstance().getBackgroundResId()));
        collapsingToolbarLayout.setContentScrimResource(ThemeManager.getInstance().getScrimResId());

        if (getArguments() != null) {
            String categoryid = getArguments().getString("CATEGORY_ID");
            this.category = CategoryRepository.getInstance().findCategory(categoryid);
            // showCategory must run before the adapter is built below, since it fills the kits
            // field the adapter receives.
            showCategory(this.category);
        } else {
            // Without arguments an empty list is used so the adapter and the change handler get a
            // non-null list.
            kits = new ArrayList<Kit>();
            mTitle.setText("Category");
        }

        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new KitListAdapter(kits, this);
        mRecyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relaying out itself on updates.
        mRecyclerView.setHasFixedSize(true);

        EventBus.getDefault().register(this);

        return view;

    }

    /**
     * Re-reads the category's kits into the kits field on every call but never touches the
     * adapter. Callers after setup must pass the new list on, as the change handler does.
     */
    public void showCategory(Category cat){

        this.kits = CategoryRepository.getInstance().getKits(cat);

        mTitle.setText(cat.getName());

        // The header image is hidden only when both URLs are null; if either is set,
        // loadBackground picks one.
        if (cat.getBackgroundUrl() == null
                && cat.getAlternateBackgroundUrl() == null){
            bgCategory.setVisibility(View.GONE);
        } else {
            loadBackground(cat);
            bgCategory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Undoes the most recent transaction on the activity's support fragment manager back stack.
     */
    @OnClick void back(){
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Search is requested with an event; this fragment doesn't open the search screen itself.
     */
    @OnClick void search(){
        EventBus.getDefault().post(new SearchRequestEvent());
    }


    /**
     * The alternate URL is used only when alternate images are enabled and it is non-null.
     * Example: with the primary URL null, the alternate set and alternates off, backgroundUrl
     * stays null.
     */
    public void loadBackground(Category category){
        String backgroundUrl = category.getBackgroundUrl();
        // use the alternate background when enabled and available
        if (ConfigHelper.useAlternateImages()) {
            if (category.getAlternateBackgroundUrl() != null) {
                backgroundUrl = category.getAlternateBackgroundUrl();
            }
        }
        ImageLoader.load(this.getActivity(), bgCategory, backgroundUrl, R.drawable.bg_background_feature);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitListChangedEvent event) {

        // Refreshes only when the list already holds kits: showCategory re-reads them, then the
        // adapter gets the new list. A category whose list was empty, or a fragment created
        // without arguments, keeps its empty list.
        if (!kits.isEmpty()){
            showCategory(this.category);
            adapter.replaceKits(kits);
        }


    }

    @Override
    public void onKitSelected(Kit kit) {
        // Logged under the fixed screen name KIT_CATEGORY_SCREEN with the category's name, so this
        // relies on category having been resolved in onCreateView.
        Analytics.getInstance().logKitSelected(kit, "KIT_CATEGORY_SCREEN", category.getName());

        EventBus.getDefault().post(new CategorySelectedEvent(kit));
    }

}

/*
 * Shows a vertical feed list backed by a FeedAdapter and reloads that adapter when a
 * KitFeedUpdateEvent or KitListChangedEvent arrives on the EventBus. onCreateView inflates the
 * layout and binds the views through ButterKnife. It then refreshes the AppSessionManager
 * singleton and wires the list. onStart and onStop open and close the window in which events are
 * received. The back button defers to the host activity, and the search button posts a
 * SearchRequestEvent for other subscribers.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.kitfeed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.feedadapter.FeedAdapter;
import com.syvevia.superlaunchpad.event.KitFeedUpdateEvent;
import com.syvevia.superlaunchpad.event.KitListChangedEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.SearchRequestEvent;
import com.syvevia.superlaunchpad.data.AppSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KitFeedFragment extends Fragment {

    @BindView(R.id.rv_kitfeed)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private FeedAdapter feedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kit_feed, container, false);
        // Must run before recyclerView is touched, since the field stays null until bind returns.
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        AppSessionManager.getInstance().refresh();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        feedAdapter = new FeedAdapter();
        recyclerView.setAdapter(feedAdapter);

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, which falls inside the view's lifetime, so
        // feedAdapter and recyclerView exist whenever a handler below runs. Calling register twice
        // without an unregister would make EventBus throw, so these calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick(R.id.ib_back__kitfeed)
    void back(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.ib_search_categorylist)
    void search(){
        EventBus.getDefault().post(new SearchRequestEvent());
    }

    /**
     * MAIN delivery runs reload() on the UI thread even when the event was posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitFeedUpdateEvent event) {
        feedAdapter.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitListChangedEvent event) {
        feedAdapter.reload();
    }
}

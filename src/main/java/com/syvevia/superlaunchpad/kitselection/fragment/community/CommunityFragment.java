/*
 * Shows a paged, searchable list of community kits and turns a tapped kit into a result for the
 * hosting activity. Pages are requested through AppSessionManager with an offset and the current
 * query, and each response is appended to the kits list that the adapter shares, after which the
 * adapter is notified. Typing in the search field clears the list and restarts paging, while
 * PageRequestEvent posts on the EventBus ask for further pages. The isLoading and endReached flags
 * gate every fetch, so one request runs at a time and none is sent after a short page. Choosing a
 * kit copies it into a Kit, may store it in Realm, and finishes the activity with its id.
 */
package com.syvevia.superlaunchpad.kitselection.fragment.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.adapters.CommunityKitsAdapter;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.api.CommunityKitsResponse;
import com.syvevia.superlaunchpad.data.AppSessionManager;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.event.community.PageRequestEvent;
import com.syvevia.superlaunchpad.model.CommunityKit;
import com.syvevia.superlaunchpad.model.Kit;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own search-field TextWatcher and as the adapter's kit click listener, so both inputs
 * lead into the same fetch and import paths.
 */
public class CommunityFragment
        extends Fragment
        implements TextWatcher, CommunityKitsAdapter.OnKitClickListener {
    @BindView(R.id.et_search_community)
    EditText editTextSearch;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only valid between the two.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_no_connection)
    LinearLayout ll_noconnectionsticker;
    @BindView(R.id.rv_communitylist)
    RecyclerView rv_feed;
    /**
     * Same list instance the adapter is built with, so adding or clearing here and then calling
     * refreshAdapter is what changes the screen.
     */
    List<CommunityKit> kits = new ArrayList<>();
    private CommunityKitsAdapter adapter;
    /**
     * True from the moment a request is sent until its callback runs, and fetchCommunityKits does
     * nothing while it is set; setSearchQuery forces it back to false after cancelling.
     */
    private boolean isLoading;
    /**
     * Latest request, kept so that a new query can cancel it.
     */
    private Call<CommunityKitsResponse> pendingCall;
    /**
     * Starts empty, so the first page from onCreateView is requested with an empty search string;
     * setSearchQuery may later set it to null.
     */
    private String searchQuery = "";
    private boolean isSearching;
    private String analyticsTitle = "NOT_SPECIFIED";
    @BindView(R.id.rl_toolbar_community)
    RelativeLayout rl_appbar;
    /**
     * Set once a page holds fewer than 20 kits; while true no further pages are requested for the
     * current query.
     */
    public boolean endReached;

    /**
     * Packs both values into the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreateView reads the analytics title back.
     */
    public static CommunityFragment newInstance(boolean importKit, String analyticstitle) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("forimport", importKit);
        bundle.putString("analyticsTitle", analyticstitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);

        // Without an analytics title argument the field keeps its NOT_SPECIFIED default, which
        // importKit passes to the analytics log.
        if (getArguments() != null) {
            String analytic = getArguments().getString("analyticsTitle");
            if (analytic != null) {
                analyticsTitle = analytic;
            }
        }


        this.unbinder = ButterKnife.bind(this, view);
        // The community toolbar is hidden while the session reports an open search.
        rl_appbar.setVisibility(AppSessionManager.getInstance().searchOpen ? (View.GONE) : (View.VISIBLE));
        // Offline, only the notice is shown: no adapter, text listener or fetch is set up, so
        // adapter stays null and refreshAdapter skips notifying.
        if (!hasNetworkConnection()) {
            ll_noconnectionsticker.setVisibility(View.VISIBLE);
        } else {
            ll_noconnectionsticker.setVisibility(View.GONE);
            this.editTextSearch.addTextChangedListener(this);
            this.adapter = new CommunityKitsAdapter(getActivity(), kits);

            rv_feed.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_feed.setAdapter(adapter);
            adapter.setKitClickListener(this);

            // When a search is active the unfiltered first page is not requested.
            if (!isSearching) {
                fetchCommunityKits(0, searchQuery);
            }
        }
        return view;
    }

    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * offset is the number of kits to skip and search the query passed to the server call. Calls
     * made while a request is running or after the last page are dropped, not queued.
     */
    public void fetchCommunityKits(int offset, final String search) {
        if (!isLoading && !endReached) {
            Log.d("commintity activity", "fetchCommunityKits() called with: skip = [" + offset + "], search = [" + search + "]");

            // Set before the call is made so that a PageRequestEvent arriving meanwhile cannot
            // start a second request.
            isLoading = true;
            pendingCall = AppSessionManager.getInstance().fetchCommunityKits(new Callback<CommunityKitsResponse>() {
                                                      public void onResponse(Call<CommunityKitsResponse> call, Response<CommunityKitsResponse> response) {
                                                          // Cleared first so the next page can be requested
                                                          // even when this response is discarded below.
                                                          isLoading = false;
                                                          CommunityKitsResponse communityKitsResponse = response.body();
                                                          if (response.body() == null ||
                                                                  !response.isSuccessful() ||
                                                                  communityKitsResponse == null) {
                                                              return;
                                                          }
                                                          // A full page means more may follow: 20 kits keep
                                                          // paging open, 7 kits mark the end.
                                                          endReached = communityKitsResponse.getKits().size() < 20;
                                                          // Pages are appended in arrival order, and offsets
                                                          // come from the callers.
                                                          kits.addAll(communityKitsResponse.getKits());
                                                          refreshAdapter();
                                                      }

                                                      // Only the loading flag is reset and endReached is
                                                      // left as it was, so a later request for the same
                                                      // offset can retry.
                                                      public void onFailure(Call<CommunityKitsResponse> call, Throwable t) {
                                                          isLoading = false;
                                                          t.printStackTrace();
                                                      }
                                                  },
                    offset,
                    search);
        }
    }

    public void setSearchQuery(String query) {
        // The running call is cancelled, so no page of the old query is appended, and the new
        // query is fetched at once.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        isLoading = false;
        kits.clear();
        // endReached is cleared only for a non-null query that differs from the stored one.
        if ((endReached) && (query != null)) {
            if (!query.equals(searchQuery)) {
                endReached = false;
            }
        }
        searchQuery = query;
        refreshAdapter();

        // A null query ends search mode and fetches with the stored value, which is now null.
        if (query == null) {
            isSearching = false;
            fetchCommunityKits(0, searchQuery);
        } else {
            isSearching = true;
            // kits was cleared above, so this offset is 0 and the new query starts from its first
            // page.
            fetchCommunityKits(kits.size(), query);
        }
    }

    /**
     * Guards the offline case, where onCreateView never built an adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Searches on every edit that removes or inserts text, also swapping one character for
     * another.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before != 0 || count != 0) {
            setSearchQuery(s.toString());
        }
    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * A tap imports the kit right away.
     */
    public void onKitClick(CommunityKit kit) {
        importKit(kit);
    }

    /**
     * Attached by the view binding to the quit button; it hands the back press to the activity.
     */
    @OnClick(R.id.ib_quit_community)
    void onBack() {
        getActivity().onBackPressed();
    }

    /**
     * Arrives on the main thread while registered, that is between onStart and onStop, which
     * register and unregister with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageRequestEvent event) {
        // The page offset comes from the event and the query from the current search; the request
        // is dropped while one is loading or after the end.
        fetchCommunityKits(event.skip, searchQuery);
    }

    /**
     * Copies the community kit into a Kit flagged as community and not downloaded, logs the
     * import, then ends the activity with the kit's id.
     */
    private void importKit(CommunityKit kit) {
        Kit newKit = new Kit();
        newKit.setId(kit.getId());
        newKit.setName(kit.getName());
        newKit.setTitle(kit.getTitle());
        newKit.setGenre(kit.getGenre());
        newKit.setImageUrl(kit.getImageUrl());
        newKit.setDownloadUrl(kit.getDownloadUrl());
        newKit.setBpm(kit.getBpm());
        newKit.setDescription(kit.getDescription());
        newKit.setCommunity(true);
        newKit.setDownloaded(false);
        Analytics.getInstance().logKitImport(newKit, analyticsTitle, null);

        // When CategoryRepository already knows the kit's category, the kit is returned without
        // being written to Realm.
        if (CategoryRepository.getInstance().findCategory(newKit.getCategoryId()) != null) {
            finishWithKit(newKit);
            return;
        }
        // Inserts or replaces by primary key inside one transaction; the commit comes before
        // close, and the instance is closed here because it was opened here.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(newKit);
        realm.commitTransaction();
        realm.close();
        finishWithKit(newKit);
    }

    private void finishWithKit(Kit kit) {
        returnResult(kit);
    }

    /**
     * The caller receives RESULT_OK with the kit id under the "id" extra, and the activity
     * finishes right after.
     */
    public void returnResult(Kit kit) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("id", kit.getId());
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    /**
     * False when the connectivity service is missing, no network is active, or the active one is
     * not connected.
     */
    private boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return (networkInfo != null) && (networkInfo.isConnected());
    }
}

/*
 * Shows every stored kit in a vertical RecyclerView and narrows the list by a text query. Kits are
 * read from the default Realm as detached copies and handed to a KitListAdapter, which calls back
 * onKitSelected. Selections go out as EventBus events rather than direct calls. The fragment is
 * registered on the default EventBus from onCreateView until onDestroyView, so the
 * KitsUpdatedEvent reload and the PosterVisibilityEvent that filterKits posts are handled only
 * while the view and its bound widgets exist.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.adapters.KitListAdapter;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.event.CategorySelectedEvent;
import com.syvevia.superlaunchpad.event.KitImportEvent;
import com.syvevia.superlaunchpad.event.KitsUpdatedEvent;
import com.syvevia.superlaunchpad.event.PosterVisibilityEvent;

import io.realm.Case;
import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the kits stored in Realm. With forImport set, picking a kit posts an
 * import event instead of logging and posting a selection event.
 */
public class BaseKitListFragment extends Fragment implements KitListAdapter.OnKitSelectedListener {

    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.ll_no_kit_poster) LinearLayout noKitPoster;
    @BindView(R.id.t_no_fav) TextView noFavPoster;

    public boolean forImport = false;
    public String analyticsTitle = "NOT_SPECIFIED";

    KitListAdapter adapter;
    Unbinder unbinder;

    /**
     * Stores both values under the "forimport" and "analyticsTitle" keys that onCreateView reads
     * back, so the key strings must match there or the field defaults apply.
     */
    public static BaseKitListFragment newInstance(boolean forImport, String analyticsTitle) {

        BaseKitListFragment fragment = new BaseKitListFragment();
        Bundle args = new Bundle();
        args.putBoolean("forimport", forImport);
        args.putString("analyticsTitle", analyticsTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_base_kit_list, container, false);

        // Arguments are re-read on each view creation. Without a bundle both fields keep their
        // defaults, and a null title string leaves "NOT_SPECIFIED".
        if (getArguments() != null) {
            forImport = getArguments().getBoolean("forimport");
            String atitle = getArguments().getString("analyticsTitle");
            if (atitle != null) {
                analyticsTitle = atitle;
        }
        }

        // Binding must come before the RecyclerView setup below, since rvList stays null until
        // ButterKnife fills it; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        // Registration is paired with the unregister in onDestroyView, so the handlers, which
        // touch bound views, are registered only while the view exists.
        EventBus.getDefault().register(this);

        List<Kit> kits = getKits();

        // initialize the adapter
        adapter = new KitListAdapter(kits, forImport, this);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the default Realm, copies all Kit rows into plain objects and closes it. The copy is
     * what keeps the returned list usable after close. With nothing stored the list is empty.
     */
    public List<Kit> getKits(){

        Realm realm = Realm.getDefaultInstance();

        List<Kit> kits = realm.copyFromRealm(realm.where(Kit.class).findAll());
        realm.close();

       return kits;
    }

    // case-insensitive match on name, title or subtitle
    public void filterKits(String query){
        Realm realm = Realm.getDefaultInstance();

        List<Kit> kits = realm.copyFromRealm(realm.where(Kit.class)
                .contains("name", query, Case.INSENSITIVE).or()
                .contains("title", query, Case.INSENSITIVE).or()
                .contains("subtitle", query, Case.INSENSITIVE)
                .findAll());
        realm.close();

        // The empty state is posted rather than set directly, so every registered subscriber
        // updates its no-kit poster, this fragment included. A query matching no name, title or
        // subtitle posts true and shows the poster.
        adapter.replaceKits(kits);
        EventBus.getDefault().post(new PosterVisibilityEvent(kits.isEmpty()));
    }

    public void setNoKitPoster(boolean visible){
        noKitPoster.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNoFavPoster(boolean visible){
        noFavPoster.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    // KitListAdapter
    @Override
    public void onKitSelected(Kit kit) {
        // In import mode the kit is only posted as a KitImportEvent, and the return skips both the
        // analytics log and the CategorySelectedEvent.
        if (this.forImport){
            EventBus.getDefault().post(new KitImportEvent(kit));
            return;
        }

        // The log is tagged with the screen name given to newInstance. The third argument is null
        // here, while CategoryKitsFragment passes its category name.
        Analytics.getInstance().logKitSelected(kit, analyticsTitle, null);
        EventBus.getDefault().post(new CategorySelectedEvent(kit));

    }

    // Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitsUpdatedEvent event) {
        // Reloads all kits on the main thread and swaps in the whole list, so any filter applied
        // by filterKits is replaced by the full list.
        List<Kit> kits = getKits();
        adapter.replaceKits(kits);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosterVisibilityEvent event){
        // Only noKitPoster reacts to this event; noFavPoster changes only through setNoFavPoster.
        noKitPoster.setVisibility(event.visible ? View.VISIBLE : View.GONE);
    }

}

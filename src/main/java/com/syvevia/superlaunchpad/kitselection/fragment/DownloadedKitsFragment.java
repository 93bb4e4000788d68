/*
 * Narrows both the base list's kits and the Realm search results to those marked downloaded,
 * replacing the adapter's kits on each search and posting whether the result is empty.
 */
package com.syvevia.superlaunchpad.kitselection.fragment;

import com.syvevia.superlaunchpad.event.PosterVisibilityEvent;
import com.syvevia.superlaunchpad.model.Kit;

import io.realm.Case;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The kits downloaded to the device; the search narrows them like the all-kits list.
 */
public class DownloadedKitsFragment extends BaseKitListFragment {

    @Override
    public List<Kit> getKits() {
        // Whatever the base class returns is kept only where isDownloaded is true.
        return downloaded(super.getKits());
    }

    @Override
    public void filterKits(String query) {
        Realm realm = Realm.getDefaultInstance();
        // Case-insensitive substring match on name, title or subtitle; copyFromRealm detaches the
        // results so they stay usable after the Realm closes below.
        List<Kit> kits = downloaded(realm.copyFromRealm(realm.where(Kit.class)
                .contains("name", query, Case.INSENSITIVE).or()
                .contains("title", query, Case.INSENSITIVE).or()
                .contains("subtitle", query, Case.INSENSITIVE)
                .findAll()));
        realm.close();
        adapter.replaceKits(kits);
        // The poster shows when no downloaded kit matches, and hides otherwise.
        EventBus.getDefault().post(new PosterVisibilityEvent(kits.isEmpty()));
    }

    private static List<Kit> downloaded(List<Kit> kits) {
        List<Kit> downloaded = new ArrayList<>();
        for (Kit kit : kits) {
            if (kit.isDownloaded()) {
                downloaded.add(kit);
            }
        }
        return downloaded;
    }
}

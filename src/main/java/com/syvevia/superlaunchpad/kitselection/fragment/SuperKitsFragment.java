package com.syvevia.superlaunchpad.kitselection.fragment;

import com.syvevia.superlaunchpad.model.Kit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The catalogue's kits whose samples are on the device (MyKitsFragment: the user's own). Picking
 * one posts KitImportEvent.
 */
public class SuperKitsFragment extends BaseKitListFragment {

    /** True on the page of the user's own kits. */
    boolean userKits;

    /** The search text, lower case; kept for a list that is not built yet. */
    private String query = "";

    public SuperKitsFragment() {
        forImport = true;
    }

    @Override
    public List<Kit> getKits() {
        List<Kit> kits = new ArrayList<>();
        for (Kit kit : super.getKits()) {
            if (kit.isUserCreated() == userKits && (userKits || kit.isDownloaded())
                    && (contains(kit.getName(), query) || contains(kit.getTitle(), query) || contains(kit.getSubtitle(), query))) {
                kits.add(kit);
            }
        }
        return kits;
    }

    /** Keeps the kits whose name, title or subtitle contains text, in any case; null or "" keeps all. */
    public void filter(String text) {
        query = text == null ? "" : text.toLowerCase(Locale.ROOT);
        if (adapter != null) {
            adapter.replaceKits(getKits());
        }
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }
}

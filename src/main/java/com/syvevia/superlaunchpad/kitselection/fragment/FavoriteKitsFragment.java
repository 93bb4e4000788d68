package com.syvevia.superlaunchpad.kitselection.fragment;

import com.syvevia.superlaunchpad.model.Kit;

import java.util.ArrayList;
import java.util.List;

/**
 * The kits marked favourite; the no-favourites poster shows while there are none.
 */
public class FavoriteKitsFragment extends BaseKitListFragment {

    @Override
    public List<Kit> getKits() {
        List<Kit> favorites = new ArrayList<>();
        for (Kit kit : super.getKits()) {
            if (kit.isFavorite()) {
                favorites.add(kit);
            }
        }
        setNoFavPoster(favorites.isEmpty());
        return favorites;
    }
}

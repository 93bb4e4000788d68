package com.syvevia.superlaunchpad.kitselection.api;

import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import java.util.List;

/**
 * The kit catalogue as the kits server answers it; both lists are empty when the catalogue has not
 * changed since the timestamp asked with.
 */
public class SuperKitsResponse {

    private long timestamp;
    private List<Category> categories;
    private List<Kit> kits;

    public long getTimestamp() {
        return timestamp;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Kit> getKits() {
        return kits;
    }
}

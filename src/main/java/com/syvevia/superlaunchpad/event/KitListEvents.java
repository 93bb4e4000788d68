package com.syvevia.superlaunchpad.event;

import com.syvevia.superlaunchpad.model.Category;

/**
 * Navigation requests of the kit browser's lists, handled by MainTabActivity.
 */
public class KitListEvents {

    /** Opens the category screen of the category. */
    public static class CategoryClickEvent {

        public final Category category;

        public CategoryClickEvent(Category category) {
            this.category = category;
        }
    }

    /** Opens the search screen. */
    public static class SearchRequestEvent {
    }

    /** Opens the import-a-shared-kit screen. */
    public static class ImportKitEvent {
    }
}

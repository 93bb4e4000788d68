/*
 * Turns each user action into one info line in the Android log under the tag Analytics, through a
 * lazily created singleton that holds no other state. getSelectedKitId also supplies the kit id
 * for callers that report the current kit.
 */
package com.syvevia.superlaunchpad.analytics;

import android.content.Context;
import android.util.Log;

import com.syvevia.superlaunchpad.inapppurchase.Product;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import java.util.Arrays;

/**
 * Records the user's actions as events in the Android log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    private static Analytics instance;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * The line is the event name, a space, then the parameters in brackets as Arrays.toString
     * prints them. For example, ("kit_opened", "k1", "super") gives "kit_opened [k1, super]", and
     * no parameters give "create_kit_opened []".
     */
    private void log(String event, String... params) {
        Log.i(TAG, event + " " + Arrays.toString(params));
    }

    public void trackImportKitScreen(Context context) {
        log("import_kit_screen");
    }

    public void trackKitOpened(Context context, String kitId, String type) {
        log("kit_opened", kitId, type);
    }

    /** A kit picked from a list or card of the given screen, in the given category (or null). */
    public void logKitSelected(Kit kit, String source, String categoryName) {
        // kit must not be null, since its id is read here. A null categoryName prints as null.
        log("kit_selected", kit.getId(), source, categoryName);
    }

    public void logKitImport(Kit kit, String source, String categoryName) {
        log("kit_import", kit.getId(), source, categoryName);
    }

    public void logCategoryOpened(Category category, String source) {
        log("category_opened", category.getId(), source);
    }

    public void logSkinSelected(Product product) {
        // The product's id is the skin's store product id, e.g. skin_3.
        log("skin_selected", product.id);
    }

    public void logCreateKitOpened() {
        log("create_kit_opened");
    }

    public void logEditKitOpened() {
        log("edit_kit_opened");
    }

    public void onKitSaved() {
        log("kit_saved");
    }

    public void logLightCreated() {
        log("light_created");
    }

    public void logLightEdited() {
        log("light_edited");
    }

    /**
     * The saved kit, or the default kit that the launchpad shows while none is saved.
     */
    public String getSelectedKitId(Context context) {
        // The saved choice wins, and findDefaultKitId is asked only when no id was saved.
        String kitId = LaunchpadPreferences.getInstance().getSavedKitId(context);
        return kitId != null ? kitId : Launchpad.findDefaultKitId();
    }
}

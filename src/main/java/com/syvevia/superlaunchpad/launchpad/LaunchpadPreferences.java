/*
 * Keeps three user settings (skin theme id, colour-tag switch, last played kit id) in one private
 * SharedPreferences file. Each getter supplies a default when the key is absent, and each setter
 * commits with apply. One lazily created instance is shared, and every call takes a Context only
 * to open the file.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings: the theme id (1-based skin index), the colour-tag switch and the id of the
 * kit last played.
 */
public class LaunchpadPreferences {

    private static final String PREFS = "launchpad_preferences";
    private static final String THEME_ID = "theme_id";
    private static final String COLOR_TAGS = "color_tags";
    private static final String SAVED_KIT_ID = "saved_kit_id";

    private static LaunchpadPreferences instance;

    public static LaunchpadPreferences getInstance() {
        if (instance == null) {
            instance = new LaunchpadPreferences();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getThemeId(Context context) {
        // Defaults to 1, the first skin, when no theme has been saved.
        return prefs(context).getInt(THEME_ID, 1);
    }

    public void setThemeId(Context context, int themeId) {
        // apply writes to disk in the background, but a get right after it in the same process
        // already sees the new value.
        prefs(context).edit().putInt(THEME_ID, themeId).apply();
    }

    public boolean isColorTagsEnabled(Context context) {
        // Colour tags stay on until the user turns them off.
        return prefs(context).getBoolean(COLOR_TAGS, true);
    }

    public void setColorTagsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(COLOR_TAGS, enabled).apply();
    }

    /**
     * Null until a kit has been saved.
     */
    public String getSavedKitId(Context context) {
        return prefs(context).getString(SAVED_KIT_ID, null);
    }

    public void setSavedKitId(Context context, String kitId) {
        // Passing null removes the key, so the getter returns its default null again.
        prefs(context).edit().putString(SAVED_KIT_ID, kitId).apply();
    }
}

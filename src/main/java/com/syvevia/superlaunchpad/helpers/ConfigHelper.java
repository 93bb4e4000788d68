package com.syvevia.superlaunchpad.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Content settings: whether the catalogue's alternate images and alternate links are used instead
 * of the usual ones. Both are off unless set in the "config" preferences.
 */
public class ConfigHelper {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean useAlternateImages() {
        return preferences != null && preferences.getBoolean("useAlternateImages", false);
    }

    public static boolean useAlternateContent() {
        return preferences != null && preferences.getBoolean("useAlternateContent", false);
    }
}

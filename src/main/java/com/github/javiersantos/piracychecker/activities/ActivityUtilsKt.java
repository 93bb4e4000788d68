/*
 * Two static helpers: one returns the application's label, read through its label resource ID, and
 * the other sets or clears the light-status-bar flag on a view while keeping its other system UI
 * flags.
 */
package com.github.javiersantos.piracychecker.activities;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class ActivityUtilsKt {
    public static final String getAppName(Context receiver) {
        return receiver.getString(receiver.getApplicationInfo().labelRes);
    }

    public static final void setupLightStatusBar(View receiver, boolean lightStatusBar) {
        // The light-status-bar flag only exists from API 23 (M), so on older versions the method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = receiver.getSystemUiVisibility();
            if (lightStatusBar) {
                receiver.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Clears only that bit and keeps every other visibility flag.
                receiver.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}

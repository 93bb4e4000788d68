package com.github.javiersantos.piracychecker.activities;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class ActivityUtilsKt {
    public static final String a(Context receiver) {
        // labelRes is 0 when the label is a literal string rather than a resource, and
        // getString(0) then throws.
        String string = receiver.getString(receiver.getApplicationInfo().labelRes);
        return string;
    }

    public static final void a(View receiver, boolean lightStatusBar) {
        // Light status bar icons are only set on API 23 and above; on older versions the flags are
        // left untouched.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = receiver.getSystemUiVisibility();
            // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (lightStatusBar) {
                receiver.setSystemUiVisibility(flags | 8192);
            } else {
                // -8193 is the bitwise complement of 8192, so this clears only that bit and keeps
                // every other visibility flag.
                receiver.setSystemUiVisibility(flags & -8193);
            }
        }
    }
}

// Stand-in for the MoPub SDK's lifecycle hooks com.mopub.common.MoPub: there is no ad SDK behind
// it, so the activity lifecycle calls have nothing to do.
package com.mopub.common;

import android.app.Activity;

public final class MoPub {

    private MoPub() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}

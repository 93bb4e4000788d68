// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: no ad SDK runs,
// so no process of the app is the SDK's own ad process.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}

/*
 * Lazily created singleton that loads MoPub banners into views the caller owns. The unit id is set
 * before loading, and destroyBanner releases the view.
 */
package com.syvevia.superlaunchpad.data.ads;

import com.mopub.mobileads.MoPubView;

/**
 * Banner ads on MoPub views.
 */
public class AdManager {

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(MoPubView adView, String adUnitId) {
        adView.setAdUnitId(adUnitId);
        adView.loadAd();
    }

    public void destroyBanner(MoPubView adView) {
        adView.destroy();
    }
}

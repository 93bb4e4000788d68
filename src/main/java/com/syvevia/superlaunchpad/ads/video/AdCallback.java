package com.syvevia.superlaunchpad.ads.video;

/**
 * What a rewarded video reports, in order: loaded (or failed), reward earned, closed.
 */
public interface AdCallback {
    void onAdLoaded();

    void onAdFailed();

    void onRewardEarned();

    void onAdClosed();
}

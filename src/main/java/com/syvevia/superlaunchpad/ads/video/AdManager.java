/*
 * Wraps a Facebook Audience Network rewarded video in a lazily created singleton that forwards the
 * SDK's listener calls to one AdCallback. loadAd must come first: it builds a new ad with the
 * application context, registers this object as its listener and starts loading. showAd then plays
 * that ad once isAdLoaded reports it ready. Each loadAd replaces both the ad and the callback, so
 * events from then on go to the latest caller.
 */
package com.syvevia.superlaunchpad.ads.video;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.syvevia.superlaunchpad.LaunchpadApplication;

/**
 * Rewarded video ads; one video is loaded at a time and reports to the callback given with it.
 */
public class AdManager implements RewardedVideoAdListener {

    private static AdManager instance;

    private RewardedVideoAd rewardedVideoAd;
    private AdCallback callback;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(String adUnitId, AdCallback callback) {
        this.callback = callback;
        rewardedVideoAd = new RewardedVideoAd(LaunchpadApplication.getAppContext(), adUnitId);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
    }

    public boolean isAdLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    /**
     * Does nothing until the video has loaded.
     */
    public void showAd(String adUnitId) {
        if (isAdLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onAdLoaded(RewardedVideoAd ad) {
        callback.onAdLoaded();
    }

    @Override
    public void onRewardedVideoCompleted() {
        callback.onRewardEarned();
    }

    @Override
    public void onRewardedVideoClosed() {
        callback.onAdClosed();
    }
}

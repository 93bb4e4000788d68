// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAdListener (see
// RewardedVideoAd).
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onAdLoaded(RewardedVideoAd ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}

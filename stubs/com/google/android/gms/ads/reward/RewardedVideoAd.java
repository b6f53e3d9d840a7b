package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

import standin.Calls;

/** Stand-in for AdMob's rewarded video: a load keeps one video in memory, and a show plays it to its end. */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        listener = rewardedVideoAdListener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Calls.add("RewardedVideoAd.loadAd " + adUnitId);
        loaded = true;
        // The listener hears at once here; AdMob loads over the network and calls back later.
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {});
            listener.onRewardedVideoAdClosed();
        }
    }
}

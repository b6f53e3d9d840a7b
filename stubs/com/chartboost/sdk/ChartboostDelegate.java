/*
 * Unlike Chartboost's delegate, this lacks the shouldRequest, shouldDisplay and interstitial fail,
 * close and click callbacks.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

/** Stand-in for Chartboost's delegate: every callback does nothing unless overridden. */
public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {}
    public void didDisplayInterstitial(String location) {}
    public void didDismissInterstitial(String location) {}
    public void didCacheMoreApps(String location) {}
    public void didClickMoreApps(String location) {}
    public void didFailToLoadMoreApps(String location, CBImpressionError error) {}
    public void didDismissMoreApps(String location) {}
    public void didCacheRewardedVideo(String location) {}
    public void didFailToLoadRewardedVideo(String location, CBImpressionError error) {}
    public void didDisplayRewardedVideo(String location) {}
    public void didClickRewardedVideo(String location) {}
    public void didCompleteRewardedVideo(String location, int reward) {}
    public void didCloseRewardedVideo(String location) {}
    public void didDismissRewardedVideo(String location) {}
}

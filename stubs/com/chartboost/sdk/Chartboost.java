package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.Calls;

/**
 * Stand-in for the Chartboost SDK: fetches nothing. A cached location holds one ad in memory,
 * and showing it uses it up; the delegate hears each step.
 */
public class Chartboost {
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static String showing;

    public static void startWithAppId(Activity activity, String appId, String signature) {
        Calls.add("Chartboost.startWithAppId " + appId);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) { Calls.add("Chartboost.onCreate"); }
    public static void onStart(Activity activity) { Calls.add("Chartboost.onStart"); }
    public static void onResume(Activity activity) { Calls.add("Chartboost.onResume"); }
    public static void onPause(Activity activity) { Calls.add("Chartboost.onPause"); }
    public static void onStop(Activity activity) { Calls.add("Chartboost.onStop"); }

    /** Closes the interstitial on screen, if any, and says whether it did. */
    public static boolean onBackPressed() {
        if (showing == null) return false;
        String location = showing;
        showing = null;
        delegate.didDismissInterstitial(location);
        return true;
    }

    public static boolean hasInterstitial(String location) { return interstitials.contains(location); }

    public static void cacheInterstitial(String location) {
        Calls.add("Chartboost.cacheInterstitial " + location);
        interstitials.add(location);
        // The delegate hears at once here; Chartboost fetches first, calls back later, and may
        // report a failure instead.
        delegate.didCacheInterstitial(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            Calls.add("Chartboost.showInterstitial " + location);
            showing = location;
            delegate.didDisplayInterstitial(location);
        }
    }

    public static boolean hasMoreApps(String location) { return moreApps.contains(location); }

    public static void cacheMoreApps(String location) {
        Calls.add("Chartboost.cacheMoreApps " + location);
        moreApps.add(location);
        delegate.didCacheMoreApps(location);
    }

    public static boolean hasRewardedVideo(String location) { return rewardedVideos.contains(location); }

    public static void cacheRewardedVideo(String location) {
        Calls.add("Chartboost.cacheRewardedVideo " + location);
        rewardedVideos.add(location);
        delegate.didCacheRewardedVideo(location);
    }

    /** Plays the cached video to its end: no player runs here. */
    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            delegate.didDisplayRewardedVideo(location);
            // The reward is always 1 here; Chartboost passes the reward amount set for the
            // rewarded video.
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didCloseRewardedVideo(location);
            delegate.didDismissRewardedVideo(location);
        }
    }
}

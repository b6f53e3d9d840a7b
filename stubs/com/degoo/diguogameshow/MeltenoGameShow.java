package com.degoo.diguogameshow;

import android.app.Activity;

import standin.Calls;

/** Stand-in for the maker's cross-promotion library: a cached interstitial is shown once, when the delegate allows it. */
public class MeltenoGameShow {
    private static MeltenoGameShowDelegate delegate;
    private static boolean interstitial;

    public static void startWithDelegate(Activity activity, MeltenoGameShowDelegate gameShowDelegate) {
        Calls.add("MeltenoGameShow.startWithDelegate");
        delegate = gameShowDelegate;
    }

    public static void cacheStickee() { Calls.add("MeltenoGameShow.cacheStickee"); }
    public static void cacheMore() { Calls.add("MeltenoGameShow.cacheMore"); }
    public static void pauseStickee() { Calls.add("MeltenoGameShow.pauseStickee"); }
    public static void resumeStickee() { Calls.add("MeltenoGameShow.resumeStickee"); }

    public static void cacheInterstitial() {
        interstitial = true;
    }

    public static boolean hasInterstitial() {
        return interstitial;
    }

    public static void showInterstitial() {
        if (interstitial && delegate.shouldDisplayInterstitial()) {
            interstitial = false;
            Calls.add("MeltenoGameShow.showInterstitial");
            delegate.didDisplayInterstitial("interstitial");
        }
    }
}

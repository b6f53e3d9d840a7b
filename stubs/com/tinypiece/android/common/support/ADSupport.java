package com.tinypiece.android.common.support;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.g6677.game.spread.SpreadBanner;
import com.tinypiece.android.common.R;

import java.util.WeakHashMap;

import standin.Calls;

/**
 * Stand-in for the maker's ad library: fetches nothing. What is loaded is kept in memory and
 * shown once, and the listener hears each step. A native load puts the app's native ad view into
 * the container as child 0.
 */
public class ADSupport {
    private static ADSupport instance;
    /** The activity last handed in; UISupport acts on it. */
    static Activity activity;
    private ADSupportListener listener;
    private final WeakHashMap<RelativeLayout, String> nativeTokens = new WeakHashMap<>();
    private boolean interstitialLoaded;
    private boolean suspended;

    public static ADSupport getInstance(Context context) {
        if (context instanceof Activity) activity = (Activity) context;
        if (instance == null) instance = new ADSupport();
        return instance;
    }

    public void setADSupportListener(ADSupportListener adSupportListener) {
        listener = adSupportListener;
    }

    public void onStart() { Calls.add("ADSupport.onStart"); }
    public void onResume() { Calls.add("ADSupport.onResume"); }
    public void onPause() { Calls.add("ADSupport.onPause"); }
    public void onStop() { Calls.add("ADSupport.onStop"); }
    public void onBackPressed() { Calls.add("ADSupport.onBackPressed"); }
    public void onDestroy() { Calls.add("ADSupport.onDestroy"); }

    public void setSuspend(boolean suspend) {
        suspended = suspend;
    }

    public void setSpreadBanner(SpreadBanner spreadBanner, RelativeLayout layout) {}

    public void loadBannerAD(RelativeLayout layout) {
        Calls.add("ADSupport.loadBannerAD");
        listener.onAdDidLoad("banner", true);
    }

    /** A suspended banner is not shown. */
    public void showBannerAD(RelativeLayout layout, boolean show, int tracker, int showTime, String gadID, String mpID) {
        if (!suspended) {
            Calls.add("ADSupport.showBannerAD");
            listener.onShowBanner("banner", true);
        }
    }

    public void cancelAdBannerShowNew() {
        Calls.add("ADSupport.cancelAdBannerShowNew");
        listener.onHideBanner(true);
    }

    public void loadInterstitalAd() {
        interstitialLoaded = true;
    }

    public boolean isGameInterstitialAdReady() {
        return interstitialLoaded;
    }

    public boolean showGameInterstitialAd(String gameLevel) {
        if (!interstitialLoaded) return false;
        interstitialLoaded = false;
        Calls.add("ADSupport.showGameInterstitialAd " + gameLevel);
        return true;
    }

    public void initMopubNativeAd() { Calls.add("ADSupport.initMopubNativeAd"); }

    public void setNativeAdToken(RelativeLayout layout, String token) {
        nativeTokens.put(layout, token);
    }

    public void loadMopubNativeAd(RelativeLayout layout, float x, float y, float w, float h) {
        loadMopubNativeAd(layout);
    }

    public void loadMopubNativeAd(final RelativeLayout layout) {
        if (layout.getChildCount() == 0) {
            View ad = LayoutInflater.from(layout.getContext()).inflate(R.layout.native_ad, layout, false);
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNativeDidClick(nativeTokens.get(layout));
                }
            });
            layout.addView(ad, 0);
        }
        onAdDidShow(nativeTokens.get(layout));
    }

    public void onAdDidShow(String token) {
        listener.onAdDidShow(token);
    }

    public void onNativeDidClick(String token) {
        Calls.add("ADSupport.onNativeDidClick " + token);
        listener.onNativeClick(token);
    }
}

package com.tinypiece.android.common.support;

import android.widget.FrameLayout;

/** Stand-in for the listener of the maker's ad library. */
public interface ADSupportListener {
    void onAdDidLoad(String token, boolean isHBanner);

    void onAdDidShow(String token);

    void onAdDidClick(String token);

    void onInterstitialDidClick(String page);

    void onNativeClick(String page);

    void onShowBanner(String token, boolean isHBanner);

    void onHideBanner(boolean isHBanner);

    void onBannerFailToLoad(String token, boolean isHBanner);

    void checkSpreadBannerShow(FrameLayout spreadBanner);

    void tapjoyContentIsReady();

    void addTapjoyCurrency(int amount);

    void adDismiss();

    void adVideoDissmiss(int inApp);

    void startPlayVideo();
}

package com.customCb.android.common.support;

/** Stand-in for the delegate of the maker's custom ads. */
public interface CustomChartBoostDelegate {
    void didDismissInterstitial();

    void didCloseInterstitial();

    void didClickInterstitial(String typename);

    void didDisplayInterstitial(String typename);
}

package com.degoo.diguogameshow;

/** Stand-in for the delegate of the maker's cross-promotion library. */
public interface MeltenoGameShowDelegate {
    void didDisplayBanner(String tag);

    void didClickBanner(String tag);

    boolean shouldDisplayInterstitial();

    void didDisplayInterstitial(String tag);

    void didCloseInterstitial();

    void didClickInterstitial(String tag);

    void didDisplayStickee(String tag);

    void didCloseStickee();

    void didClickStickee(String tag);

    void didReciveError(String msg, String method, String param);
}

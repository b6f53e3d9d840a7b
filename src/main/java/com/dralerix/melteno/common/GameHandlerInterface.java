/*
 * Declares what the game's host screen must provide: ads, purchases, asset copying and running
 * work through its handler. The classes shown fetch the implementation from PubShareService and
 * cast it to Activity or Context, so any implementation has to be an Activity.
 */
package com.dralerix.melteno.common;

public interface GameHandlerInterface {
    public void startGAIScreenForApp(final String gName);

    public void saveAssetsFileToSD(String inPath);

    public float showAD(final boolean isFullAD, final boolean doubleBanner, final int type);

    public float showBanner(final float offsetY, final boolean isInterstitialReady, final boolean isRewardReady, final int count, final String gadID, final String mpID);

    public void showNativeAD(final String idList, final float x, final float y, final float w, final float h, final String nativeStyleTheme);

    public void resumeADBanner();

    public void pauseADBanner();

    public void resumeMCAdStickee();

    public void pauseMCAdStickee();

    public void resumeNativeAD();

    public void pauseNativeAD();

    public void hideNativeAD();

    public void setIsPlayingMiniGame(boolean flag);

    public void setWillShowRewardInterstitial(boolean will);

    public void setWillPausingAllAdsOnNativeShow();

    public void setADLayoutUp(boolean up);

    public boolean isGameInterstitialAdReady();

    public boolean isGameRewardedInterstitialAdReady();

    public boolean showGameInterstitialAd(String gameLevel);

    public boolean showGameRewardedInterstitialAd();

    /**
     * Runs the Runnable through the host's handler. The messaging service uses it to build a
     * dialog outside the thread that delivered the message.
     */
    public void loadHandlerPostMethod(Runnable r);

    /**
     * Same as loadHandlerPostMethod, but the Runnable runs after the given delay.
     */
    public void loadHandlerPostDelayedMethod(Runnable r, long delayedTimes);

    public void purchaseItemWithPuchaseID(String purchaseID);

    public boolean showGameInterstitialAd();

    public void loadOnlyInterstritial();

    public void loadADInterstritial();
}

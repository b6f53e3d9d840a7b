/*
 * One eagerly created instance holds the game handler and forwards ad callbacks to the game, each
 * as an event named after its method, with no payload.
 */
package com.dralerix.melteno.template;

import com.dralerix.melteno.common.GameHandlerInterface;

import org.cocos2dx.lib.Cocos2dxGameEvents;

/**
 * Holds the game handler that the ad and push code reach the activity through, and passes ad
 * events on to the game.
 */
public class PubShareService {

    private static final PubShareService ourInstance = new PubShareService();
    /**
     * Stays null until setGameHandler runs; a later call replaces it, so the most recently set
     * handler is the one that AppConfig and DDJni cast to a Context.
     */
    private GameHandlerInterface gameHandler = null;

    public static PubShareService getInstance() {
        return ourInstance;
    }

    private PubShareService() {

    }

    public void setGameHandler(GameHandlerInterface handler) {
        gameHandler = handler;
    }

    public GameHandlerInterface getGameHandler() {
        return gameHandler;
    }

    public void didCompleteVideo() {
        Cocos2dxGameEvents.send("didCompleteVideo");
    }

    public void onUnityAdsVideoCompleted() {
        Cocos2dxGameEvents.send("onUnityAdsVideoCompleted");
    }

    public void didLoadBanner() {
        Cocos2dxGameEvents.send("didLoadBanner");
    }

    public void didClickInterstitial() {
        Cocos2dxGameEvents.send("didClickInterstitial");
    }

    public void didClickNative() {
        Cocos2dxGameEvents.send("didClickNative");
    }
}

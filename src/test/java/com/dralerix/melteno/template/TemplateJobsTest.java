/*
 * Robolectric tests for the game activity that Game.start launches, checking how it drives the ad,
 * analytics and engine classes. log holds one string per recorded call, such as "MoPub.onCreate"
 * or a call name followed by its argument. Cocos2dxGameEvents.received collects the events sent to
 * the game. Tests assert on membership, counts and sometimes position in these lists. Tests that
 * read views run the main looper first, and AppConfig's cache is dropped after each test because
 * some tests edit it.
 */
package com.dralerix.melteno.template;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Calls.log;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.customCb.android.common.support.CustomChartBoost;
import com.tinypiece.android.common.support.ADSupport;
import com.tp.android.footd.Game;
import com.tp.android.footd.MaternityDoctor;
import com.tp.android.footd.R;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxGameEvents;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    /**
     * color_bg 3368652 is 0x3366CC, which the handler test expects back as the opaque background
     * 0xFF3366CC; color_button_pos 2 is checked as a call-to-action aligned to the parent's right.
     */
    private static final String THEME = "{\"color_bg\":3368652,\"color_title\":16711680,\"color_button_bg\":65280,\"color_button_pos\":2}";

    @After
    public void reloadSettings() {
        AppConfig.settings = null;
    }

    private static int count(String call) {
        // Counts exact matches only, so a call logged with a different argument, such as another
        // location name, is not counted.
        return Collections.frequency(log, call);
    }

    private static boolean gameGot(String event) {
        // Tells only whether the event was sent at least once, not how often.
        return Cocos2dxGameEvents.received.contains(event);
    }

    private static RelativeLayout banner(MaternityDoctor game) {
        // Runs queued main-thread work so that the banner's visibility and layout reflect the
        // earlier calls.
        shadowOf(getMainLooper()).idle();
        return (RelativeLayout) game.findViewById(R.id.adContentLayout);
    }

    @Test
    public void launchWithGles20StartsEverySdkAndHidesTheLoadedBanner() {
        MaternityDoctor game = Game.start(true).get();
        assertFalse(game.isFinishing());
        assertTrue(((Cocos2dxGLSurfaceView) game.findViewById(R.id.game_gl_surfaceview)).getCocos2dxRenderer() != null);
        // Launch registers the activity itself as the handler that AppConfig and DDJni reach.
        assertSame(game, PubShareService.getInstance().getGameHandler());
        // Each call must appear somewhere in the log; their order is not checked.
        for (String call : new String[] {"Chartboost.startWithAppId cb-app-id", "VunglePub.init vungle-ads-id", "MoPub.onCreate",
                "FlurryAgent.init flurry-id", "TalkingDataGA.init talkingdata-app-id", "ScreenlockApi.start",
                "MeltenoGameShow.startWithDelegate", "CustomChartBoost.setMainView", "ADSupport.loadBannerAD"}) {
            assertTrue(call, log.contains(call));
        }
        // The banner is loaded at launch but stays invisible until showAD asks for it.
        assertEquals(View.INVISIBLE, banner(game).getVisibility());
        assertSame(game.findViewById(R.id.adParentLayout), UnityNativeAd.getInstance().contentlayout);
        assertSame(game, com.melteno.nativeadscreen.NativeAdApi.getInstance().mContext);
    }

    @Test
    public void launchBelowGles20FinishesBeforeTheGlesSdks() {
        MaternityDoctor game = Game.start(false).get();
        // With start(false) the activity finishes during launch: Chartboost has already started,
        // but the screen lock, MoPub and banner set-up never run.
        assertTrue(game.isFinishing());
        assertTrue(log.contains("Chartboost.startWithAppId cb-app-id"));
        assertFalse(log.contains("ScreenlockApi.start"));
        assertFalse(log.contains("MoPub.onCreate"));
        assertFalse(log.contains("ADSupport.loadBannerAD"));
    }

    /**
     * xhdpi fixes the screen density, so the pixel width checked below does not depend on the
     * default device.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsAtTopOrBottomRightAndHides() {
        MaternityDoctor game = Game.start(true).get();
        assertEquals(100f, game.showAD(true, true, 0), 0f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner(game).getLayoutParams();
        assertEquals(View.VISIBLE, banner(game).getVisibility());
        assertEquals(640, params.width);
        // showAD(true, true, 0) places the banner at the top right, as both rules show.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));

        assertEquals(100f, game.showBanner(0, false, false, 1, "", ""), 0f);
        params = (RelativeLayout.LayoutParams) banner(game).getLayoutParams();
        // Passing 1 as showBanner's fourth argument moves the banner to the bottom, and the top
        // rule is cleared to 0 rather than left set.
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // There has been one ADSupport show per call so far, one from showAD and one from
        // showBanner.
        assertEquals(2, count("ADSupport.showBannerAD"));

        game.pauseADBanner();
        game.showBanner(0, false, false, 1, "", "");
        banner(game);
        // While paused, showBanner does not reach ADSupport and the count stays at 2; after
        // resumeADBanner the same call raises it to 3.
        assertEquals(2, count("ADSupport.showBannerAD"));
        game.resumeADBanner();
        game.showBanner(0, false, false, 1, "", "");
        banner(game);
        assertEquals(3, count("ADSupport.showBannerAD"));

        game.showAD(false, false, 0);
        assertEquals(View.INVISIBLE, banner(game).getVisibility());
        // By this point the cancel call has been logged twice in all.
        assertEquals(2, count("ADSupport.cancelAdBannerShowNew"));
    }

    @Test
    public void interstitialsTryADSupportFirstThenChartboostAndRecacheIt() {
        MaternityDoctor game = Game.start(true).get();
        // The first show with a location goes through ADSupport and reports success, and a second
        // show right after it reports false.
        assertTrue(game.isGameInterstitialAdReady());
        assertTrue(game.showGameInterstitialAd("level 3"));
        assertTrue(log.contains("ADSupport.showGameInterstitialAd level 3"));
        assertFalse(game.showGameInterstitialAd());

        // The log is cleared so that positions count from showChartboost; the Chartboost show is
        // the second call it makes, and Game Over is cached again afterwards.
        log.clear();
        game.showChartboost();
        assertEquals("Chartboost.showInterstitial Game Over", log.get(1));
        assertTrue(Chartboost.hasInterstitial("Game Over"));

        game.loadOnlyInterstritial();
        // loadOnlyInterstritial logs an Admob_Full_Request event and also ends in one more
        // interstitial from Chartboost or MeltenoGameShow, so together with showChartboost's show
        // the total is 2.
        assertTrue(log.contains("FlurryAgent.logEvent Admob_Full_Request"));
        assertEquals(2, count("Chartboost.showInterstitial Game Over") + count("MeltenoGameShow.showInterstitial"));
    }

    @Test
    public void theConfiguredRateOrdersChartboostAndMeltenoGameShow() throws Exception {
        MaternityDoctor game = Game.start(true).get();
        game.showGameInterstitialAd();
        // put edits the cached settings object in place, which works because getSettings returns
        // the same instance until the @After reset drops it. A rate of 0 sends
        // showAdmobInterstritial to Chartboost only; a rate of 1 sends it to MeltenoGameShow and
        // leaves the Chartboost count at 1.
        AppConfig.getSettings().put("APPCONFIG_S3_MELTENO_CB_RATE", 0);
        game.showAdmobInterstritial();
        assertTrue(log.contains("Chartboost.showInterstitial Game Over"));
        assertFalse(log.contains("MeltenoGameShow.showInterstitial"));

        AppConfig.getSettings().put("APPCONFIG_S3_MELTENO_CB_RATE", 1);
        game.showAdmobInterstritial();
        assertTrue(log.contains("MeltenoGameShow.showInterstitial"));
        assertEquals(1, count("Chartboost.showInterstitial Game Over"));
    }

    @Test
    public void rewardsReachTheGame() {
        MaternityDoctor game = Game.start(true).get();
        Chartboost.showRewardedVideo("Game Screen");
        // A finished Chartboost rewarded video reaches the game as didCompleteVideo, and another
        // one is cached right away.
        assertTrue(gameGot("didCompleteVideo"));
        assertTrue(Chartboost.hasRewardedVideo("Game Screen"));

        VunglePub.getInstance().playAd(true);
        // A Vungle view reported as successful sends exactly one onUnityAdsVideoCompleted.
        assertEquals(Collections.frequency(Cocos2dxGameEvents.received, "onUnityAdsVideoCompleted"), 1);

        assertTrue(game.isGameRewardedInterstitialAdReady());
        assertTrue(game.showGameRewardedInterstitialAd());
        assertEquals(Collections.frequency(Cocos2dxGameEvents.received, "onUnityAdsVideoCompleted"), 2);
        // The rewarded interstitial is ready once. Showing it sends a second completion event,
        // after which it is neither ready nor showable.
        assertFalse(game.isGameRewardedInterstitialAdReady());
        assertFalse(game.showGameRewardedInterstitialAd());
    }

    @Test
    public void anUnsuccessfulVungleViewGrantsNothing() {
        Game.start(true);
        VunglePub.getInstance().playAd(false);
        assertFalse(gameGot("onUnityAdsVideoCompleted"));
    }

    @Test
    public void adEventsReachTheGame() {
        MaternityDoctor game = Game.start(true).get();
        // didLoadBanner is already sent by the banner load during launch.
        assertTrue(gameGot("didLoadBanner"));
        game.onInterstitialDidClick("Game Over");
        assertTrue(gameGot("didClickInterstitial"));
        ADSupport.getInstance(game).onNativeDidClick("native");
        assertTrue(gameGot("didClickNative"));
    }

    @Test
    public void lifecycleIsForwardedAndChartboostCachesOnlyWhatIsMissing() {
        ActivityController<MaternityDoctor> controller = Game.start(true);
        // Game.start takes the activity through start and resume, so each SDK has had both calls
        // forwarded.
        assertTrue(log.containsAll(java.util.List.of("MoPub.onStart", "ADSupport.onStart", "FlurryAgent.onStartSession",
                "Chartboost.onStart", "MoPub.onResume", "VunglePub.onResume", "ADSupport.onResume", "TalkingDataGA.onResume")));
        Chartboost.showInterstitial("Game Screen");
        // Showing Game Screen spends it; the cache calls counted so far serve as the baseline.
        int cached = count("Chartboost.cacheInterstitial Game Screen");
        controller.pause().stop();
        assertTrue(log.containsAll(java.util.List.of("ADSupport.onPause", "VunglePub.onPause", "MoPub.onPause", "Chartboost.onPause",
                "TalkingDataGA.onPause", "MoPub.onStop", "FlurryAgent.onEndSession", "ADSupport.onStop", "Chartboost.onStop")));
        controller.restart().resume();
        controller.pause().stop().restart().resume();
        // Across the two later resumes Game Screen is cached exactly once more, because once
        // cached it is no longer missing and the second resume skips it. Game Over is never
        // cached.
        assertEquals(cached + 1, count("Chartboost.cacheInterstitial Game Screen"));
        assertEquals(0, count("Chartboost.cacheInterstitial Game Over"));
    }

    @Test
    public void backPressClosesAChartboostAdFirstThenTheGame() {
        MaternityDoctor game = Game.start(true).get();
        Chartboost.showInterstitial("Game Over");
        game.onBackPressed();
        // With a Chartboost ad showing, the first back press only closes the ad: the activity
        // stays, ADSupport hears nothing, and Game Over is cached again.
        assertFalse(game.isFinishing());
        assertFalse(log.contains("ADSupport.onBackPressed"));
        assertTrue(Chartboost.hasInterstitial("Game Over"));
        // The second press is forwarded to ADSupport and MoPub, and then the activity finishes.
        game.onBackPressed();
        assertTrue(log.contains("ADSupport.onBackPressed"));
        assertTrue(log.contains("MoPub.onBackPressed"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void theSpreadAlertShowsOnFirstResumeAndAfterThirtySecondsAway() {
        ActivityController<MaternityDoctor> controller = Game.start(true);
        // The first resume starts the spread service once and shows the alert once.
        assertEquals(1, count("SpreadApi.startSpread"));
        assertEquals(1, count("SpreadApi.showNewNormalAlert"));
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        controller.resume();
        // Ten seconds away is not enough, so the alert count stays at 1.
        assertEquals(1, count("SpreadApi.showNewNormalAlert"));
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        controller.resume();
        // After thirty seconds away the alert shows again, giving 2, while startSpread stays at 1;
        // the exact cutoff between 10 and 30 seconds is not fixed here.
        assertEquals(2, count("SpreadApi.showNewNormalAlert"));
        assertEquals(1, count("SpreadApi.startSpread"));
    }

    @Test
    public void customChartboostHandsTheCurrentAdAndMovesOnWhenShown() {
        Game.start(true);
        CustomChartBoost.showInterstitial();
        CustomChartBoost.showInterstitial();
        // Two shows giving First Game and then Second Game prove that AppConfig's counter moves on
        // after each show. The FlurryAgent event carries the prefix AD_CustomCBShowed: followed by
        // the name of the ad shown.
        assertTrue(log.contains("CustomChartBoost.showInterstitial First Game"));
        assertTrue(log.contains("CustomChartBoost.showInterstitial Second Game"));
        assertTrue(log.contains("FlurryAgent.logEvent AD_CustomCBShowed:Second Game"));
    }

    @Test
    public void handlerNativeAdIsPlacedThemedClickableAndHidden() {
        MaternityDoctor game = Game.start(true).get();
        game.showNativeAD("native", 10, 200, 300, 250, THEME);
        RelativeLayout container = UnityNativeAd.getInstance().getNativeAd();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(10, params.leftMargin);
        // y is measured up from the bottom edge: on a screen 1920 pixels high, y 200 gives a top
        // margin of 1720, while x 10 is used directly as the left margin.
        assertEquals(game.getResources().getDisplayMetrics().heightPixels - 200, params.topMargin);
        View ad = container.getChildAt(0);
        assertEquals(0xFF3366CC, ((android.graphics.drawable.ColorDrawable) ad.getBackground()).getColor());
        Button cta = (Button) ad.findViewById(R.id.native_cta);
        assertNotEquals(0, ((RelativeLayout.LayoutParams) cta.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        ad.performClick();
        // A click on the handler's native ad reaches the game as didClickNative.
        assertTrue(gameGot("didClickNative"));

        game.pauseNativeAD();
        assertEquals(View.GONE, container.getVisibility());
        game.resumeNativeAD();
        assertEquals(View.VISIBLE, container.getVisibility());
        game.hideNativeAD();
        assertEquals(View.GONE, container.getVisibility());

        UnityNativeAd.getInstance().showNativeAdExit("exit", THEME);
        assertEquals(View.VISIBLE, UnityNativeAd.getInstance().getNativeAdExit().getVisibility());
        // Once shown, the exit ad area holds exactly one ad view.
        assertEquals(1, UnityNativeAd.getInstance().getNativeAdExit().getChildCount());
        UnityNativeAd.getInstance().hideNativeAdExit(false);
        assertEquals(View.GONE, UnityNativeAd.getInstance().getNativeAdExit().getVisibility());
        // After a new activity launches, showing the ad again moves the same container into the
        // new activity's adParentLayout.
        MaternityDoctor recreated = Game.start(true).get();
        recreated.showNativeAD("native", 10, 200, 300, 250, THEME);
        assertSame(recreated.findViewById(R.id.adParentLayout), UnityNativeAd.getInstance().getNativeAd().getParent());
    }

    @Test
    public void otherHandlerCallsRunPostCopyAndLog() throws Exception {
        MaternityDoctor game = Game.start(true).get();
        boolean[] ran = new boolean[2];
        game.loadHandlerPostMethod(() -> ran[0] = true);
        game.loadHandlerPostDelayedMethod(() -> ran[1] = true, 1000);
        shadowOf(getMainLooper()).idle();
        assertTrue(ran[0]);
        // A plain post runs on the next idle; the delayed one runs only after the looper's clock
        // moves the full 1000 ms.
        assertFalse(ran[1]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ran[1]);

        // saveAssetsFileToSD copies the asset into the app's external files directory under the
        // same name; the copy is checked by a key the asset contains.
        game.saveAssetsFileToSD("appconfig.json");
        File copy = new File(game.getExternalFilesDir(null), "appconfig.json");
        assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("APPCONFIG_S3_MELTENO_CB_RATE"));

        // A screen name is logged as a FlurryAgent event named "Screen:" followed by the name.
        game.startGAIScreenForApp("Menu");
        assertTrue(log.contains("FlurryAgent.logEvent Screen:Menu"));
        game.pauseMCAdStickee();
        game.resumeMCAdStickee();
        assertTrue(log.containsAll(java.util.List.of("MeltenoGameShow.pauseStickee", "MeltenoGameShow.resumeStickee")));
    }

    @Test
    public void removeAdsHidesTheBannerOnlyOnceBought() {
        MaternityDoctor game = Game.start(true).get();
        game.showAD(true, false, 0);
        DDJni.removeAD();
        assertEquals(View.VISIBLE, banner(game).getVisibility());
        // commit writes synchronously, so the removeAD that follows already reads the flag as
        // true.
        game.getSharedPreferences(DDJni.PURCHASE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(DDJni.REMOVE_AD_KEY, true).commit();
        DDJni.removeAD();
        assertEquals(View.INVISIBLE, banner(game).getVisibility());
    }

    @Test
    public void closeStopsTheSdksAndUnregistersTheScreenReceiver() {
        ActivityController<MaternityDoctor> controller = Game.start(true);
        controller.pause().stop().destroy();
        assertTrue(log.containsAll(java.util.List.of("ScreenlockApi.stop", "ADSupport.onDestroy")));
        // After destroy, a successful Vungle view no longer reaches the game, the screen-off
        // receiver is gone, and the process has been killed.
        VunglePub.getInstance().playAd(true);
        assertFalse(gameGot("onUnityAdsVideoCompleted"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

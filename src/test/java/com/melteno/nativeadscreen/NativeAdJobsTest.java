/*
 * Robolectric tests for NativeAdApi's three ways of showing a native ad. The first is a
 * full-screen NativeAdActivity, started for result when the player idles, turns the screen off, or
 * returns after a long absence. The second is an inline ad placed by a rectangle and themed from
 * JSON, and the third is an exit dialog. The full-screen path is checked through the intents the
 * game starts for result. Each receiveResult hands a result back so that the api can start the
 * screen again at the next check.
 */
package com.melteno.nativeadscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tinypiece.android.common.R;
import com.tp.android.footd.Game;
import com.tp.android.footd.MaternityDoctor;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.Calls;

@RunWith(RobolectricTestRunner.class)
public class NativeAdJobsTest {

    /**
     * color_bg 16777215 is 0xFFFFFF and comes back as 0xFFFFFFFF. color_content 255 becomes the
     * text color 0xFF0000FF. color_button_bg 10870860 is 0xA5E04C, seen as 0xFFA5E04C.
     * color_button_pos 0 aligns the button to the parent's left.
     */
    private static final String THEME = "{\"color_bg\":16777215,\"color_title\":0,\"color_content\":255,\"color_button_bg\":10870860,\"color_button_title\":0,\"color_button_pos\":0}";

    @After
    public void clearPauseToken() {
        // NativeAdApi is a shared instance, so a token left set would change what later tests see.
        NativeAdApi.getInstance().setPauseToken(null);
    }

    /** The ad screen that the game started since the last look, or null. */
    private static Intent adScreen(MaternityDoctor game) {
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        // Any screen started must be NativeAdActivity under NativeAd_Result, so callers can treat
        // a non-null result as the ad screen.
        assertEquals(NativeAdApi.NativeAd_Result, started.requestCode);
        assertEquals(NativeAdActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static Intent afterIdleTick(MaternityDoctor game) throws InterruptedException {
        // Each tick moves the simulated clock 2 s and also waits 1.5 s of real time before
        // looking, which makes every call slow.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Thread.sleep(1500);
        return adScreen(game);
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void idleTimeOpensTheAdScreenWithThePauseTokenAndItsResultRearmsIt() throws Exception {
        MaternityDoctor game = Game.start(true).get();
        NativeAdApi api = NativeAdApi.getInstance();
        RelativeLayout layout = (RelativeLayout) game.findViewById(com.tp.android.footd.R.id.nativeContentLayout);
        api.setPauseToken("pause");
        api.init(game, 1f, layout);
        // Idle time is counted from this reset.
        api.resetTouchTime();
        try {
            Intent intent = afterIdleTick(game);
            assertEquals("pause", intent.getStringExtra("token"));
            // While the first ad screen has returned no result, a further idle tick starts no
            // second one.
            assertNull(afterIdleTick(game));
            // Handing back the result lets the idle check fire again, so the next tick starts a
            // new screen.
            shadowOf(game).receiveResult(intent, Activity.RESULT_OK, null);
            intent = afterIdleTick(game);
            assertNotNull(intent);
            shadowOf(game).receiveResult(intent, Activity.RESULT_OK, null);
        } finally {
            // The api is paused and init is called again with 0f, so later tests do not inherit
            // this test's state.
            api.onPause();
            api.init(game, 0f, layout);
        }
    }

    @Test
    public void screenOffShowsTheAdScreenOnResumeAndClosingItReturnsToTheGame() {
        ActivityController<MaternityDoctor> controller = Game.start(true);
        MaternityDoctor game = controller.get();
        NativeAdApi.getInstance().setPauseToken("pause");
        // A screen-off broadcast makes the next resume start the ad screen with the pause token.
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        controller.pause().resume();
        Intent intent = adScreen(game);

        NativeAdActivity ad = Robolectric.buildActivity(NativeAdActivity.class, intent).setup().get();
        View adView = ((RelativeLayout) ad.findViewById(com.melteno.nativeadscreen.R.id.nativead_layer)).getChildAt(0);
        adView.performClick();
        // Clicking the ad inside the screen reports the pause token to ADSupport.
        assertTrue(Calls.log.contains("ADSupport.onNativeDidClick pause"));
        ad.findViewById(com.melteno.nativeadscreen.R.id.nativead_close).performClick();
        assertTrue(ad.isFinishing());
        // The close button's RESULT_OK is passed back to the game as the activity's result.
        shadowOf(game).receiveResult(intent, shadowOf(ad).getResultCode(), null);

        controller.pause().resume();
        // Once the screen is closed, a plain pause and resume starts nothing until the screen goes
        // off again.
        assertNull(adScreen(game));
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        controller.pause().resume();
        // A RESULT_CANCELED result, as a back-button exit gives, is also accepted.
        shadowOf(game).receiveResult(adScreen(game), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void returningAfterAMinuteAwayShowsTheAdScreenAndSoonerDoesNot() {
        ActivityController<MaternityDoctor> controller = Game.start(true);
        MaternityDoctor game = controller.get();
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        controller.restart().resume();
        // Ten seconds in the background starts no ad screen; sixty seconds does, and its result is
        // handed back. The exact cutoff between the two is not fixed here.
        assertNull(adScreen(game));

        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        controller.restart().resume();
        shadowOf(game).receiveResult(adScreen(game), Activity.RESULT_OK, null);
    }

    @Test
    public void inlineNativeAdIsPlacedThemedAndReportsClicks() throws Exception {
        Game.start(true);
        NativeAdApi api = NativeAdApi.getInstance();
        api.setNativeAdRect(10.7f, 20, 300, 250);
        api.showNativeAd("inline", THEME);
        RelativeLayout container = api.getNativeAd();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // x 10.7 becomes a left margin of 10, so the fraction is dropped rather than rounded.
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);

        View ad = container.getChildAt(0);
        Button cta = (Button) ad.findViewById(R.id.native_cta);
        assertEquals(0xFFFFFFFF, color(ad));
        assertEquals(0xFF0000FF, ((TextView) ad.findViewById(R.id.native_text)).getCurrentTextColor());
        assertEquals(0xFFA5E04C, color(cta));
        RelativeLayout.LayoutParams ctaParams = (RelativeLayout.LayoutParams) cta.getLayoutParams();
        assertNotEquals(0, ctaParams.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        api.setNativeTheme(container, new JSONObject("{\"color_button_pos\":1}"));
        // ctaParams is the button's own params object, which setNativeTheme changes in place:
        // position 1 stretches the button to the parent's width, and position 2 wraps it and
        // aligns it right.
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, ctaParams.width);
        api.setNativeTheme(container, new JSONObject("{\"color_button_pos\":2}"));
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, ctaParams.width);
        assertNotEquals(0, ctaParams.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));

        ad.performClick();
        // One click records the native click for the token twice.
        assertEquals(2, Collections.frequency(Calls.log, "ADSupport.onNativeDidClick inline"));
        api.hideNativeAd(false);
        assertEquals(View.GONE, container.getVisibility());

        MaternityDoctor recreated = Game.start(true).get();
        // A null theme is accepted, and showing the ad after a new launch moves the container into
        // the new activity's nativeContentLayout.
        api.showNativeAd("inline", null);
        assertSame(recreated.findViewById(com.tp.android.footd.R.id.nativeContentLayout), api.getNativeAd().getParent());
    }

    @Test
    public void exitDialogShowsAThemedAdAndOnlyItsButtonsCloseIt() {
        MaternityDoctor game = Game.start(true).get();
        NativeAdApi.getInstance().setExitToken("exit");
        NativeAdApi.getInstance().showExitDialog();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdExitDialog);
        View ad = ((RelativeLayout) dialog.findViewById(com.melteno.nativeadscreen.R.id.d_mopub_layer)).getChildAt(0);
        assertEquals(0xFFFFFFFF, color(ad));
        // The exit dialog's ad has a white background and a full-width call-to-action button.
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, ad.findViewById(R.id.native_cta).getLayoutParams().width);

        dialog.onBackPressed();
        // Back is ignored while the dialog is up; only cancel or ok2 closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.melteno.nativeadscreen.R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        NativeAdApi.getInstance().showExitDialog();
        shadowOf(getMainLooper()).idle();
        // While the game is unchanged, calling showExitDialog again reshows the same dialog
        // instance.
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.melteno.nativeadscreen.R.id.ok2).performClick();
        // ok2 finishes the game activity.
        assertTrue(game.isFinishing());

        Game.start(true);
        NativeAdApi.getInstance().showExitDialog();
        shadowOf(getMainLooper()).idle();
        // After a new game launch, the next showExitDialog builds a new dialog instead of reusing
        // the old one.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

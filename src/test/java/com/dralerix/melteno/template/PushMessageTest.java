/*
 * Tests push handling by feeding RemoteMessage bundles to MyFirebaseMessagingService while the
 * game runs, then inspecting the dialog it shows. A message whose action is "store" shows a dialog
 * with the notification's title and body. OK starts a view intent for the message's url and leaves
 * the game's navigation hidden, while Cancel only dismisses.
 */
package com.dralerix.melteno.template;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.tp.android.footd.Game;
import com.tp.android.footd.MaternityDoctor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * The gcm.n.* keys form the message's notification part and the other keys form its data, so
     * each delivery carries both.
     */
    private static Dialog deliver(String action) {
        Bundle bundle = new Bundle();
        // A null action leaves the key out; this is used below to check that such a message shows
        // no dialog.
        if (action != null) {
            bundle.putString("action", action);
        }
        bundle.putString("url", "https://example.com/new-game");
        bundle.putString("icon", "https://example.com/icon.png");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New game");
        bundle.putString("gcm.n.body", "Play it today");
        return receive(bundle);
    }

    private static Dialog receive(Bundle bundle) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Runs queued main-thread work so that a dialog posted by the service is already showing
        // when it is read.
        shadowOf(getMainLooper()).idle();
        // Returns the most recently created dialog, which may still be one from an earlier
        // delivery.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void storeMessageShowsADialogWhoseOkOpensTheUrl() {
        MaternityDoctor game = Game.start(true).get();
        Dialog dialog = deliver("store");
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertNotNull(Game.withText(root, "New game"));
        assertNotNull(Game.withText(root, "Play it today"));

        Game.withText(root, "OK").performClick();
        assertFalse(dialog.isShowing());
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/new-game", browser.getDataString());
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        dialog = deliver("store");
        Game.withText(dialog.getWindow().getDecorView(), "Cancel").performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());

        // With no action no new dialog is made, so the latest dialog is still the one from the
        // previous delivery.
        assertSame(dialog, deliver(null));
    }

    @Test
    public void storeMessageWithDataAloneShowsADialogWhoseOkOnlyDismissesWithoutAUrl() {
        MaternityDoctor game = Game.start(true).get();
        Bundle bundle = new Bundle();
        bundle.putString("action", "store");
        // Only the action key is set, so there is no title, body or url, and OK can do nothing but
        // close the dialog.
        Dialog dialog = receive(bundle);
        assertTrue(dialog.isShowing());
        Game.withText(dialog.getWindow().getDecorView(), "OK").performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}

/*
 * Static helpers that log a FlurryAgent event and hide the banner through the game handler once a
 * remove-ads flag has been stored.
 */
package com.dralerix.melteno.template;

import android.content.Context;

import com.dralerix.melteno.common.GameHandlerInterface;
import com.flurry.android.FlurryAgent;

public class DDJni {

    /** Where a bought "remove ads" purchase is kept. Nothing in this build sells it. */
    public static final String PURCHASE_PREFS = "purchase";
    public static final String REMOVE_AD_KEY = "remove_ad";

    public static void logFlurryEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    /**
     * Hides the banner only when the stored purchase says "remove ads" was bought.
     */
    public static void removeAD() {
        GameHandlerInterface act = PubShareService.getInstance().getGameHandler();
        // The flag defaults to false, so with no stored purchase nothing happens and the banner
        // keeps its current state.
        if (((Context) act).getSharedPreferences(PURCHASE_PREFS, Context.MODE_PRIVATE).getBoolean(REMOVE_AD_KEY, false)) {
            act.showAD(false, false, 0);
        }
    }
}

package com.flurry.android;

import android.content.Context;

import standin.Calls;

/** Stand-in for Flurry analytics: logs what it gets. */
public class FlurryAgent {
    public static void init(Context context, String apiKey) { Calls.add("FlurryAgent.init " + apiKey); }
    public static void onStartSession(Context context, String apiKey) { Calls.add("FlurryAgent.onStartSession"); }
    public static void onEndSession(Context context) { Calls.add("FlurryAgent.onEndSession"); }
    /**
     * The event is only recorded here, where Flurry would send it to its servers.
     */
    public static void logEvent(String eventId) { Calls.add("FlurryAgent.logEvent " + eventId); }
}

/*
 * Only logs; MoPub forwards each hook to its lifecycle listeners.
 */
package com.mopub.common;

import android.app.Activity;

import standin.Calls;

/** Stand-in for MoPub's lifecycle hooks: records each one. */
public class MoPub {
    public static void onCreate(Activity activity) { Calls.add("MoPub.onCreate"); }
    public static void onStart(Activity activity) { Calls.add("MoPub.onStart"); }
    public static void onResume(Activity activity) { Calls.add("MoPub.onResume"); }
    public static void onPause(Activity activity) { Calls.add("MoPub.onPause"); }
    public static void onStop(Activity activity) { Calls.add("MoPub.onStop"); }
    public static void onBackPressed(Activity activity) { Calls.add("MoPub.onBackPressed"); }
}

package com.g6677.spread;

import android.app.Activity;

import standin.Calls;

/** Stand-in for the maker's cross-promotion alerts: records each request. */
public class SpreadApi {
    public static void startSpread(Activity activity) { Calls.add("SpreadApi.startSpread"); }
    public static void showNewNormalAlert(boolean isAmazon) { Calls.add("SpreadApi.showNewNormalAlert"); }
}

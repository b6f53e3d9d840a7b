package com.melteno.screenlock;

import android.content.Context;

import standin.Calls;

/** Stand-in for the maker's lock-screen service: records its start and stop. */
public class ScreenlockApi {
    private static final ScreenlockApi instance = new ScreenlockApi();

    public static ScreenlockApi getInstance() {
        return instance;
    }

    public void startScreenLockService(Context context) { Calls.add("ScreenlockApi.start"); }
    public void stopScreenLockService(Context context) { Calls.add("ScreenlockApi.stop"); }
}

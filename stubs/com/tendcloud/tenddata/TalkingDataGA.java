package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import standin.Calls;

/** Stand-in for TalkingData analytics: logs what it gets. */
public class TalkingDataGA {
    /**
     * Only logs; TalkingData itself starts its analytics and sends data.
     */
    public static void init(Context context, String appId, String channelId) { Calls.add("TalkingDataGA.init " + appId); }
    public static void onResume(Activity activity) { Calls.add("TalkingDataGA.onResume"); }
    public static void onPause(Activity activity) { Calls.add("TalkingDataGA.onPause"); }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

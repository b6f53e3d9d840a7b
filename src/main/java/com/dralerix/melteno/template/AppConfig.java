/*
 * Loads the settings object from the appconfig.json asset on first use, caches it in a static
 * field and answers typed lookups from it. The asset is opened through the handler held by
 * PubShareService, so setGameHandler must already have run with a handler that is a Context. The
 * custom CB getters all read one entry of the APPCONFIG_CUSTOM_CB array, picked by a counter that
 * only setCurrentCustomCBShowed moves, so read every field of an ad before marking it shown.
 */
package com.dralerix.melteno.template;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game settings, read once from assets/appconfig.json through the game handler's context. A
 * missing key reads as 0 or "".
 */
public class AppConfig {

    /**
     * Null means not loaded yet; tests set it back to null to force a fresh read.
     */
    static JSONObject settings = null;
    /**
     * Counts custom ads marked shown and is never reset; the modulo in getCustomCBData maps it
     * onto the list.
     */
    private static int currentCustomCB = 0;

    static JSONObject getSettings() {
        if (settings == null) {
            Context context = (Context) PubShareService.getInstance().getGameHandler();
            try (InputStream in = context.getAssets().open("appconfig.json")) {
                settings = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            } catch (IOException | JSONException e) {
                Log.e("AppConfig", "appconfig.json not read", e);
                // Caching an empty object means the failure is logged once, and every later lookup
                // falls back to its default.
                settings = new JSONObject();
            }
        }
        return settings;
    }

    public static float getGameFunctionSettingFloat(String key) {
        return (float) getSettings().optDouble(key, 0);
    }

    public static float getHBannerShowTime() {
        return getGameFunctionSettingFloat("APPCONFIG_HBANNER_SHOW_TIME");
    }

    /** The current entry of the custom Chartboost list; the list starts again after its end. */
    private static String getCustomCBData(String key) {
        JSONArray list = getSettings().optJSONArray("APPCONFIG_CUSTOM_CB");
        if (list == null || list.length() == 0) {
            return "";
        }
        // Example: with two entries and the counter at 3, index 3 % 2 = 1 picks the second entry.
        return list.optJSONObject(currentCustomCB % list.length()).optString(key);
    }

    public static String getCustomCBDataTheId() {
        return getCustomCBData("theId");
    }

    public static String getCustomCBDataBundleId() {
        return getCustomCBData("bundleId");
    }

    public static String getCustomCBDataName() {
        return getCustomCBData("name");
    }

    public static String getCustomCBDataStoreURL() {
        return getCustomCBData("storeURL");
    }

    public static String getCustomCBDataLocalImagePath() {
        return getCustomCBData("localImagePath");
    }

    public static void setCurrentCustomCBShowed() {
        currentCustomCB++;
    }
}

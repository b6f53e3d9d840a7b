package com.tinypiece.android.common.app;

import android.content.Context;
import android.content.pm.PackageManager;

/** Replacement for the maker's app helper: reads the application's meta-data from the manifest. */
public class FAppUtil {
    public static String getMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

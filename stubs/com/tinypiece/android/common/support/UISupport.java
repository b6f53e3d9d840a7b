package com.tinypiece.android.common.support;

import android.view.View;

/** Replacement for the maker's UI helper: hides the system bars of the activity ADSupport was last given. */
public class UISupport {
    private static final UISupport instance = new UISupport();

    public static UISupport getInstance() {
        return instance;
    }

    public void hideSystemUI() {
        ADSupport.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

package com.g6677.game.spread;

import android.content.Context;

/** Stand-in for the maker's cross-promotion banner. */
public class SpreadBanner {
    private static final SpreadBanner instance = new SpreadBanner();

    public static SpreadBanner getInstance(Context context) {
        return instance;
    }
}

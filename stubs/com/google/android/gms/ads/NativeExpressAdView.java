package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for AdMob's native express view: shows nothing. */
public class NativeExpressAdView extends FrameLayout {
    /**
     * There is no setAdSize, setAdUnitId or loadAd here; AdMob's view has them and loads an ad.
     */
    public NativeExpressAdView(Context context) {
        super(context);
    }
}

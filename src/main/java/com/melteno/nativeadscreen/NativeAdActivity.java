/*
 * Builds the ad screen from its layout, gives ADSupport the token from the launching intent before
 * loading a native ad into the layer, and wires clicks on that ad to report the same token.
 */
package com.melteno.nativeadscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tinypiece.android.common.support.ADSupport;

/**
 * Full-screen native ad that NativeAdApi.showNativeAd() starts for NativeAd_Result. Its close
 * button finishes it with RESULT_OK.
 */
public class NativeAdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nativead_activity);

		String token = getIntent().getStringExtra("token");
		RelativeLayout adLayout = findViewById(R.id.nativead_layer);
		ADSupport.getInstance(this).setNativeAdToken(adLayout, token);
		ADSupport.getInstance(this).loadMopubNativeAd(adLayout);
		NativeAdApi.getInstance().addOnClickListeners(adLayout, token);

		findViewById(R.id.nativead_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving by the back button is not handled here, so that path ends with the
				// Activity default result, RESULT_CANCELED.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}

/*
 * Shows a dimmed exit dialog that cannot be cancelled, with OK and Cancel handlers supplied before
 * it is first shown. When it goes from hidden to shown, it loads a native ad into its ad layer,
 * applies a fixed theme and chains click reports. All of this goes through the shared NativeAdApi
 * instance and its context.
 */
package com.melteno.nativeadscreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tinypiece.android.common.support.ADSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdExitDialog extends Dialog {
	private Context mContext;
	private String mToken;

	protected Button submitBtn;
	protected Button cancelBtn;

	private View.OnClickListener submitListener;
	private View.OnClickListener cancelListener;


	public NativeAdExitDialog(Context context, String token) {
		super(context, R.style.custom_dialog);
		this.mContext = context;
		this.mToken = token;
		// Back and outside touches do not close it; the handlers must.
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.nativead_exit_layout);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		cancelBtn = this.findViewById(R.id.cancel);
		// Returning false lets the touch go on to the click listener.
		cancelBtn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		submitBtn = this.findViewById(R.id.ok2);
		submitBtn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});

		submitBtn.setOnClickListener(submitListener);
		cancelBtn.setOnClickListener(cancelListener);
	}

	public void setOkOnClickListener(View.OnClickListener l) {
		this.submitListener = l;
	}

	public void setCancelOnClickListener(View.OnClickListener l) {
		this.cancelListener = l;
	}

	private void showNativeAd(){
		RelativeLayout exitLayout = this.findViewById(R.id.d_mopub_layer);
		// Uses the context held by NativeAdApi, not the dialog's own.
		ADSupport.getInstance(NativeAdApi.getInstance().mContext).setNativeAdToken(exitLayout, mToken);
		ADSupport.getInstance(NativeAdApi.getInstance().mContext).loadMopubNativeAd(exitLayout);

		String theme = "{\"color_bg\":16777215,\"color_title\":0,\"color_content\":0,\"color_button_bg\":10870860,\"color_button_title\":0,\"color_button_pos\":1}" ;
		if(theme != null && theme.length() > 2){
			try {
				JSONObject json = new JSONObject(theme) ;
				NativeAdApi.getInstance().setNativeTheme(exitLayout , json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		NativeAdApi.getInstance().addOnClickListeners(exitLayout , mToken);
	}

	@Override
	public void show(){
		// The ad loads only when the dialog was hidden, so calling show on a visible dialog does
		// not load it again.
		if (isShowing()){
			super.show();
		}
		else{
			super.show();
			showNativeAd();
		}
	}
}

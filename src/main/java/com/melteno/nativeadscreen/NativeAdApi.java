/*
 * Shows a full-screen native ad Activity after a set time without user touches, or when the user
 * comes back to the app, and manages an inline native ad container and an exit dialog for the host
 * Activity. One shared instance is set up with init and then driven by the host's lifecycle calls.
 * onPause stops the once-per-second idle timer, onStop records when the app leaves the foreground,
 * onResume decides whether to show the ad and restarts the timer, and onActivityResult re-arms the
 * flags. Ad loading, click reporting and theming go through ADSupport.
 */
package com.melteno.nativeadscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.tinypiece.android.common.support.ADSupport;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdApi {

	/**
	 * The host passed to init. Several methods cast it to Activity, so it must be one.
	 */
	public Context mContext;

	/**
	 * Parent layout that getNativeAd adds its container to; set by init.
	 */
	RelativeLayout mNativeContentlayout = null;
	public Handler mHandler = null;

	/**
	 * Created lazily by getNativeAd and cleared by init when the context changes.
	 */
	RelativeLayout mNativeAdView = null;

	/**
	 * Last rectangle from setNativeAdRect, passed to the loader in showNativeAd(String, String).
	 * All four are zero until that call.
	 */
	float mNativeAdPositionX =0;
	float mNativeAdPositionY =0;
	float mNativeAdSizeWidth =0;
	float mNativeAdSizeHeight =0;

	/**
	 * Captured by showExitDialog when the call is made.
	 */
	String mExitToken  = null ;
	/**
	 * Sent to the ad Activity as the "token" extra, or an empty string when unset.
	 */
	String mPauseToken  = null ;

	/**
	 * Request code for the ad Activity, matched in onActivityResult.
	 */
	public static final int NativeAd_Result	= 1234;

	private static NativeAdApi INSTANCE = null;

	/**
	 * Idle seconds before an ad. A value of 0 disables scheduling in checkShowNativeAd and
	 * cancelling in cancleNativeAdTask.
	 */
	private float interval = 0 ;
	/**
	 * False while the app counts as away (screen off or in the background); onResume acts only
	 * then.
	 */
	private Boolean isActive  = true;
	private Boolean isSCREENOFF  = false;
	/**
	 * Stops a second ad Activity from starting: it is set before each start and cleared only in
	 * onActivityResult.
	 */
	private Boolean isNativeAdShow  = false;
	/**
	 * Start of the current idle period, reset by resetTouchTime, when an ad is shown, and on
	 * return from being away.
	 */
	private long touchTime = System.currentTimeMillis();
	/**
	 * When onStop saw the app leave the foreground; onResume measures the absence from it.
	 */
	private long prevTime = System.currentTimeMillis();
	/**
	 * checkShowNativeAd replaces this with a new Timer after cancleNativeAdTask nulls it, because
	 * a cancelled Timer cannot schedule again.
	 */
	Timer mNativeAdTimer = new Timer();
	TimerTask mNativeAdTask  = null;

	/**
	 * Marks that the screen turned off, so the next onResume shows an ad at once, whatever the
	 * time away.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				isActive = false ;
				isSCREENOFF = true;
			}
		}
	};

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized NativeAdApi getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NativeAdApi();
		}
		return INSTANCE;
	}

	/**
	 * Must run before the other methods, which dereference mContext and the content layout.
	 */
	public void init(Context context, float intervalTime, RelativeLayout contentLayout) {
		// A new Activity (e.g. after a configuration change) gets its own exit dialog and ad container.
		if (mContext != context) {
			dialog = null;
			mNativeAdView = null;
		}
		mContext = context;
		mNativeContentlayout = contentLayout ;
		interval = intervalTime;

		checkShowNativeAd();

		// Registered on this context; destroy unregisters it through mContext.
		context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public void destroy () {
		if (mContext != null && mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * The host calls this on user input to restart the idle countdown.
	 */
	public void resetTouchTime() {
		touchTime = System.currentTimeMillis();
	}
	
	/**
	 * Checks once a second after a 1000 ms delay and starts the ad once diff reaches interval
	 * seconds and no ad is showing. Example: interval 30 with the last touch at 0 ms fires on the
	 * first tick at or past 30000 ms. touchTime then resets, so the next ad needs another 30 s.
	 */
	protected void checkShowNativeAd(){
		if(interval != 0 ){
			if (mNativeAdTimer == null){
				mNativeAdTimer= new Timer();
			}
			
			mNativeAdTask = new TimerTask(){
				@Override
				public void run() {
					((Activity)mContext).runOnUiThread(new Runnable() {
						public void run() {
							final long currentTime = System.currentTimeMillis();
							final long diff = currentTime - touchTime;
							if(diff >= interval*1000 && !isNativeAdShow)
							{
								touchTime = currentTime;
								isNativeAdShow = true;
								showNativeAd();
							}
						}
					});
				}
			};
			mNativeAdTimer.schedule(mNativeAdTask, 1000 , 1000);
		}
	}
	
	/**
	 * Does nothing when interval is 0, matching checkShowNativeAd, which schedules nothing in that
	 * case.
	 */
	protected void cancleNativeAdTask() {
		if(interval != 0) {
			if (mNativeAdTimer != null){
				mNativeAdTimer.cancel();
				mNativeAdTimer = null;
			}
			
			if (mNativeAdTask != null){
				mNativeAdTask.cancel();
				mNativeAdTask = null;
			}
		}
	}
	
	/**
	 * Started for a result, so onActivityResult can clear isNativeAdShow when the ad Activity
	 * closes.
	 */
	public void showNativeAd (){
		Intent intent = new Intent(mContext, NativeAdActivity.class);
		intent.putExtra("token", mPauseToken != null ? mPauseToken : "");
		((Activity)mContext).startActivityForResult(intent, NativeAd_Result);
	}

	public void onPause() {
		cancleNativeAdTask() ;
	}
	
	
	/**
	 * After the screen was off an ad shows at once. After a background stay of at least 60000 ms
	 * since prevTime an ad also shows. A shorter absence just marks the app active again. Example:
	 * prevTime 0 and resume at 45000 ms gives 45000 < 60000, so no ad. In the two ad cases
	 * isActive stays false until onActivityResult.
	 */
	public void onResume() {
		if(isActive == false ){
			long currentTime = System.currentTimeMillis();
			// Resets the countdown so the idle timer does not fire right after the return.
			touchTime = currentTime ;
			
			if(isSCREENOFF){
				isSCREENOFF = false ;
				if(isNativeAdShow == false ){
					isNativeAdShow = true ;
					showNativeAd();
				}
			}
			else{
				if(currentTime - prevTime >= 1000*60){
					if(isNativeAdShow == false ){
						isNativeAdShow = true ;
						showNativeAd();
					}
				}
				else{
					isActive = true ;
				}
			}
		}
		
		// Restarts the timer that onPause cancelled.
		checkShowNativeAd();
	}
	
	/**
	 * prevTime is recorded only when the app's process is no longer in the foreground. A stop
	 * while another of the app's screens is in front is therefore not counted as time away.
	 */
	public void onStop() {
		if(isActive){
			if(isAppOnForeground() ==  false ){
				isActive = false ;
				prevTime = System.currentTimeMillis() ;
			}
		}
	}

	/**
	 * Only NativeAd_Result is handled. It re-arms both flags so later ads can show.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case NativeAd_Result:
				isActive = true ;
				isNativeAdShow = false ;
				break;
		}
	}
	
	/**
	 * Looks for a process named like the package with IMPORTANCE_FOREGROUND. A null process list
	 * or no match gives false.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = mContext.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Built by showExitDialog on first use and dropped by init when the context changes.
	 */
	private NativeAdExitDialog dialog = null ;
	/**
	 * Posted to the main looper so it can be called from any thread. The dialog is built once for
	 * each Activity given to init.
	 * Later calls reuse it with the token it was first created with, while onAdDidShow reports the
	 * current exit token.
	 */
	public void showExitDialog(){

		// Read on the caller's thread, so the posted task uses the token current at call time.
		final String token = mExitToken ;
		if (mHandler == null) {
			// Created on the main looper because the dialog must be built and shown there.
			mHandler = new Handler(mContext.getMainLooper());
		}

		Runnable showDialogTask = new Runnable() {
	        public void run() {
				if (dialog == null) {
					dialog = new NativeAdExitDialog(mContext, token);
					OnClickListener submitListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((Activity)mContext).finish();
						}
					};
					OnClickListener cancelListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only dismisses, so the same dialog is reused on the next call.
							dialog.dismiss();
						}
					};
					dialog.setOkOnClickListener(submitListener);
					dialog.setCancelOnClickListener(cancelListener);
				}

				dialog.show();

				// Reported on every show, not only when the dialog is first built.
				ADSupport.getInstance(mContext).onAdDidShow(token);
	        } 
	    };
       
        mHandler.post(showDialogTask);
	}
	
	
	/**
	 * Returns the click listener already set on a view, or null. From API 14 on it is read through
	 * View's ListenerInfo holder; before that it is read directly from View, hence two reflection
	 * paths.
	 */
	public OnClickListener getOnClickListener(View view)
	{
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH ? getOnClickListenerV14(view) : getOnClickListenerV(view);
	}
	
	
	/**
	 * Any reflection failure is logged and gives null.
	 */
	private OnClickListener getOnClickListenerV(View view)
	{
	    Class<?> viewClass = null;
	    Field listenerField = null;
	    OnClickListener retrievedListener = null;
	    final String viewStr = "android.view.View";
	    
	    try
	    {
	        viewClass = Class.forName(viewStr);
	        listenerField = viewClass.getDeclaredField("mOnClickListener");
	        listenerField.setAccessible(true);
	        retrievedListener = (OnClickListener) listenerField.get(view);
	    }
	    catch (NoSuchFieldException ex)
	    {
	        Log.e("Reflection", "No Such Field.");
	    }
	    catch (IllegalAccessException ex)
	    {
	        Log.e("Reflection", "Illegal Access.");
	    }
	    catch (ClassNotFoundException ex)
	    {
	        Log.e("Reflection", "Class Not Found.");
	    }
	    
	    return retrievedListener;
	}
	
	
	/**
	 * Reads View.mListenerInfo, then that holder's mOnClickListener. A null holder or any
	 * reflection failure gives null.
	 */
	private OnClickListener getOnClickListenerV14(View view)
	{
	    Class<?> viewClass = null;
	    Class<?> listenerInfoClass = null;
	    Field listenerField = null;
	    Field listenerInfoField = null;
	    OnClickListener retrievedListener = null;
	    final String viewStr = "android.view.View";
	    final String lInfoStr = "android.view.View$ListenerInfo";
	    
	    try
	    {
		viewClass = Class.forName(viewStr);
	        listenerInfoField = viewClass.getDeclaredField("mListenerInfo");
	        final Object listenerInfo;
	        if (listenerInfoField != null)
	        {
	            listenerInfoField.setAccessible(true);
	            listenerInfo = listenerInfoField.get(view);
	        }
	        else
	        	listenerInfo = null;
	        
	        listenerInfoClass = Class.forName(lInfoStr);
	        listenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
	        if (listenerField != null && listenerInfo != null)
	        {
				retrievedListener = (OnClickListener) listenerField.get(listenerInfo);
			}
		}
		catch (NoSuchFieldException ex)
		{
	        Log.e("Reflection", "No Such Field.");
		}
		catch (IllegalAccessException ex)
		{
	        	Log.e("Reflection", "Illegal Access.");
		}
		catch (ClassNotFoundException ex)
		{
	        	Log.e("Reflection", "Class Not Found.");
	    	}
	    
	    return retrievedListener;
	}

	
	/**
	 * Swaps in a listener that calls listener first, then the view's existing one. A null
	 * listener, or a view with no existing listener, leaves the view unchanged.
	 */
	private void addOnClickListener(View view, final OnClickListener listener){
		if(listener != null){
			final OnClickListener clickListener = getOnClickListener(view) ;
			
			if(clickListener!= null){	
				view.setClickable(true);
				view.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						listener.onClick(view);
						clickListener.onClick(view);
					}
				});
			}
		}
	}
	
	/**
	 * Treats the first child as the ad view and chains a click report for token onto it and onto
	 * each of the five known child views that exist. An empty container is left alone.
	 */
	public void addOnClickListeners(RelativeLayout mopubNativeAd , final String token){  //Mopub 广告添加点击监听
		  if(mopubNativeAd.getChildCount() > 0){
			  View mopubNativeAdview = mopubNativeAd.getChildAt(0);
			  final OnClickListener listener = new OnClickListener() {
					public void onClick(View v) {
						ADSupport.getInstance(mContext).onNativeDidClick(token);
					}
			  };
				
			  addOnClickListener(mopubNativeAdview, listener) ;
			  
			  ImageView iconImage = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_icon_image);
			  if(iconImage != null ){
				  addOnClickListener(iconImage, listener) ;
			  }
			  
			  TextView title = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_title);
			  if(title != null ){
				  addOnClickListener(title, listener);
			  }
			  
			  TextView content = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_text);
			  if(content != null ){
				  addOnClickListener(content, listener);
			  }
			  
			  TextView button = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_cta);
			  if(button != null ){
				  addOnClickListener(button, listener);
			  }
			  
			  ImageView mainImage = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_main_image);
			  if(mainImage != null ){
				  addOnClickListener(mainImage, listener);
			  }
		  }
	  }
	
	 /**
	  * Keeps only the low 24 bits as red, green and blue, with full alpha. Example: 0x336699 gives
	  * red 0x33 (51), green 0x66 (102) and blue 0x99 (153); bits above 0xFFFFFF are dropped.
	  */
	 public int colorFromHexRGB(int rgbHex) {
         int red = (rgbHex & 0xFF0000) >> 16;
         int green = (rgbHex & 0x00FF00) >> 8;
         int blue = rgbHex & 0x0000FF;
         return Color.rgb(red, green, blue);
     }

	  
	  // 自定义 newtive ad 的样式
	  public void setNativeTheme(RelativeLayout mopubNativeAd , JSONObject theme){
		    // Only the first child is themed, and each key is applied on its own. A missing view
		    // is logged, a key that is not an int prints its JSONException, and the remaining keys
		    // are still applied.
		    if(mopubNativeAd.getChildCount() > 0){
			  View mopubNativeAdview = mopubNativeAd.getChildAt(0); //只取第一个view 作为布局
			  // An express ad view is left unthemed.
			  if(mopubNativeAdview != null && !(mopubNativeAdview instanceof NativeExpressAdView)){
				  
					if(theme.has("color_bg")){
						try {
							int bg_color = theme.getInt("color_bg");
							mopubNativeAdview.setBackgroundColor(colorFromHexRGB(bg_color));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					
					if(theme.has("color_title"))
					{
						try {
							TextView title = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_title);
							if(title != null){
		                         int color = theme.getInt("color_title");
		                         title.setTextColor(colorFromHexRGB(color));
                            }
                            else {
                                Log.e("MoPubNative", "native_title not found!");
							}
						} catch (JSONException e) {
                            e.printStackTrace();
                        }
					}


					if(theme.has("color_content"))
					{
							try {
	                            TextView content = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_text);
							if(content != null ){
		                         int color = theme.getInt("color_content");
		                         content.setTextColor(colorFromHexRGB(color));
                            }
                            else {
                                Log.e("MoPubNative", "native_text not found!");
							}
						} catch (JSONException e) {
                            e.printStackTrace();
                        }
					}

					if(theme.has("color_button_bg"))
					{
							try {
	                            Button button = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_cta);
							if(button != null ){
		                         int color = theme.getInt("color_button_bg");
		                         button.setBackgroundColor(colorFromHexRGB(color));
                            }
                            else {
                                Log.e("MoPubNative", "native_cta not found!");
							}
						} catch (JSONException e) {
                            e.printStackTrace();
                        }
					}


					if(theme.has("color_button_title"))
					{
							try {
	                            Button button = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_cta);
							if(button != null){
		                         int color = theme.getInt("color_button_title");
		                         button.setTextColor(colorFromHexRGB(color));
                            }
                            else {
                                Log.e("MoPubNative", "native_cta not found!");
							}
						} catch (JSONException e) {
                            e.printStackTrace();
                        }
					}
					
					if(theme.has("color_button_pos"))
					{
							try {
	                            Button button = mopubNativeAdview.findViewById(com.tinypiece.android.common.R.id.native_cta);
							if(button != null ){
						            button.setGravity(Gravity.CENTER);
						             final int pos = theme.getInt("color_button_pos");
						             // The cast needs the button's parent to be a RelativeLayout.
						             RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)button.getLayoutParams();
	                                 // 0 puts the button on the left edge, 1 stretches it to full
	                                 // width, and any other value puts it on the right edge.
	                                 if(pos == 0){ //左边
	                                     lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
	                                     lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
	                                 }
	                                 else if(pos == 1){ //中间
	                                     lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            }
                            else {   //右边
	                                     lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
	                                     lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
	                                 }
                            }
                            else {
                                Log.e("MoPubNative", "native_cta not found!");
	                             }
	                         } catch (JSONException e) {
	                              e.printStackTrace();
	                         }
	                    }
	  
	           }
	      }
	  }


	//原生广告设置位置
	public void setNativeAdRect(float x , float y , float w , float h){
		// Float values are truncated to int pixels, so x = 10.9 gives a left margin of 10. The raw
		// values are kept for the loader call in showNativeAd.
		RelativeLayout nativeAd = getNativeAd() ;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)w, (int)h);
		layoutParams.leftMargin = (int) x;
		layoutParams.topMargin = (int) y;
		nativeAd.setLayoutParams(layoutParams);

		mNativeAdPositionX  = x ;
		mNativeAdPositionY  = y ;
		mNativeAdSizeWidth  = w ;
		mNativeAdSizeHeight  = h ;
	}

	/**
	 * Creates the transparent container once and adds it to init's layout. Later calls return the
	 * same view until init switches context.
	 */
	public RelativeLayout getNativeAd (){
		if(mNativeAdView == null ){
			mNativeAdView = new RelativeLayout(mContext);
			mNativeAdView.setBackgroundColor(Color.TRANSPARENT);
			mNativeContentlayout.addView(mNativeAdView);
		}

		return mNativeAdView;
	}

	/**
	 * Tags the container with token, loads the ad at the stored rectangle, applies the theme,
	 * shows the container and chains click reports. A theme of two characters or fewer, such as
	 * {}, is skipped; invalid JSON is printed and the ad shows unthemed.
	 */
	public void showNativeAd(String token , String theme){

			ADSupport.getInstance(mContext).setNativeAdToken(getNativeAd(), token);
			ADSupport.getInstance(mContext).loadMopubNativeAd(getNativeAd(), mNativeAdPositionX, mNativeAdPositionY, mNativeAdSizeWidth, mNativeAdSizeHeight);

			if(theme != null && theme.length() > 2){
				try {
					JSONObject json = new JSONObject(theme) ; 
					setNativeTheme(getNativeAd() , json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			getNativeAd().setVisibility(View.VISIBLE);
			// Click chaining reaches only the views present in the container at this moment.
			addOnClickListeners(getNativeAd() , token);
	}

	//原生广告隐藏
	public void hideNativeAd(boolean cleanup){
			// Hides the container without removing it, so a later showNativeAd reuses it.
			getNativeAd().setVisibility(View.GONE);
	}

	public void setExitToken(String token){
		// Used by later showExitDialog calls; a dialog already built keeps the token it was
		// created with.
		mExitToken  = token ;
	}

	public void setPauseToken(String token){
		// Read each time showNativeAd() starts the ad Activity.
		mPauseToken = token ;
	}
	
}

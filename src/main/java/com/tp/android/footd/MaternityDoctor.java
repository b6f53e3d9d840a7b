/*
 * Hosts a Cocos2d-x game in an activity and bridges it to several ad and analytics SDKs. onCreate
 * builds the GL surface, registers this activity with PubShareService as its game handler and with
 * ADSupport as its listener, then starts the SDKs, finishing the activity when OpenGL ES 2.0 is
 * missing. The game calls the GameHandlerInterface methods to show or hide banners, interstitials,
 * rewarded videos and native ads, which forward to ADSupport, Chartboost, MeltenoGameShow,
 * UnityNativeAd or the AdMob rewarded video. Reward, banner-load and click callbacks flow back to
 * PubShareService. Lifecycle methods forward pause, resume, start and stop to each SDK, and
 * onResume uses the time saved in onPause to decide when to show a SpreadApi alert.
 */
package com.tp.android.footd;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.dralerix.melteno.template.AppConfig;
import com.dralerix.melteno.template.DDJni;
import com.dralerix.melteno.template.MeltenoConstants;
import com.dralerix.melteno.common.GameHandlerInterface;
import com.dralerix.melteno.template.PubShareService;
import com.dralerix.melteno.template.UnityNativeAd;
import com.customCb.android.common.support.CustomChartBoost;
import com.customCb.android.common.support.CustomChartBoostData;
import com.customCb.android.common.support.CustomChartBoostDataSource;
import com.customCb.android.common.support.CustomChartBoostDelegate;
import com.degoo.diguogameshow.MeltenoGameShow;
import com.degoo.diguogameshow.MeltenoGameShowDelegate;
import com.melteno.nativeadscreen.NativeAdApi;
import com.melteno.screenlock.ScreenlockApi;
import com.flurry.android.FlurryAgent;
import com.g6677.game.spread.SpreadBanner;
import com.g6677.spread.SpreadApi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mopub.common.MoPub;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.tinypiece.android.common.app.FAppUtil;
import com.tinypiece.android.common.support.ADSupport;
import com.tinypiece.android.common.support.ADSupportListener;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MaternityDoctor  extends Cocos2dxActivity implements GameHandlerInterface,RewardedVideoAdListener,ADSupportListener
{
	
	/**
	 * Manifest meta-data keys that FAppUtil.getMetaData turns into SDK ids in onCreate, onStart
	 * and initChartBoost.
	 */
	private static final String CB_APP_ID_META_DATA_KEY = "CB_APPID";
	private static final String CB_SIGNATURE_META_DATA_KEY = "CB_SIGNATURE";
	private static final String FLURRY_ID_META_DATA_KEY = "FLURRY_ID";
	protected static final String TalkingData_APPID_META_DATA_KEY = "TalkingData_APPID";
	protected static final String TalkingData_CHANNELID_META_DATA_KEY = "TalkingData_ChannelID";
	private static final String Vungle_ADS_ID_META_DATA_KEY = "Vungle_ADS_ID";
	private static final String ADMOB_REWARDED_ID_META_DATA_KEY = "ADMOB_REWARDED_ID";
	
	protected Cocos2dxGLSurfaceView mGLView;
	public static final int REQUEST_SELECT_PHOTO = 1 ;

    /**
     * Holds the time of the last onPause and starts at construction time; onResume subtracts it
     * from the current time to apply the 30-second rule for SpreadApi alerts.
     */
    long prevTime=System.currentTimeMillis();
    
    private int addPoint=0;

    /**
     * Raised just before the AdMob rewarded load request and cleared by the loaded and
     * failed-to-load callbacks; every write happens while holding mLock.
     */
    private boolean mIsRewardedVideoLoading;

    
    /**
     * Assigned only on the OpenGL ES 2.0 path of onCreate; the rewarded-ad methods near the end of
     * the class dereference it.
     */
    private RewardedVideoAd mRewardedVideoAd;
	
	public static final int nativeContentLayout=R.id.nativeContentLayout;
	
	/**
	 * One VunglePub instance shared by onCreate, onPause, onResume and onDestroy.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();
	/**
	 * Flags the game sets through setWillShowRewardInterstitial, setIsPlayingMiniGame and
	 * setWillPausingAllAdsOnNativeShow; the last one can only be switched on.
	 */
	protected boolean willShowRewardInterstitial=false;
	protected boolean isPlayingMiniGame=false;
	protected boolean willPausingAllAdsOnNativeShow=false;
	/**
	 * shouldDisplayInterstitial always returns true, so this delegate never blocks a MeltenoGameShow
	 * interstitial.
	 */
	private MeltenoGameShowDelegate dgGameDelegate=new MeltenoGameShowDelegate(){
		@Override
		public void didDisplayBanner(String tag) {}

		@Override
		public void didClickBanner(String tag) {}
		
		
		@Override
		public boolean shouldDisplayInterstitial() {
			return true;
		}

		@Override
		public void didDisplayInterstitial(String tag) {}

		@Override
		public void didCloseInterstitial() {
			}

		@Override
		public void didClickInterstitial(String tag) {
		}

		@Override
		public void didDisplayStickee(String tag) {
		}

		@Override
		public void didCloseStickee() {}

		@Override
		public void didClickStickee(String tag) {}
		@Override
		public void didReciveError(String msg, String method, String param) {}
	};
	/**
	 * A completed Vungle video is reported to PubShareService only when the view counted as
	 * successful; an unsuccessful view reports nothing.
	 */
	private final EventListener vungleListener = new EventListener(){    
	    @Override
	    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked){
	    	if(wasSuccessfulView){
				PubShareService.getInstance().onUnityAdsVideoCompleted();
	    	}
	    }

		@Override
		@Deprecated
		public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {}

		@Override
		public void onAdStart() {
		}

		@Override
		public void onAdUnavailable(String reason) {
		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_demo);
        
        // mGLView is configured fully before it is handed to the Cocos2d-x base class through
        // mGLSurfaceView.
        mGLView = findViewById(R.id.game_gl_surfaceview);
		// Asks for a 5-6-5 RGB colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		mGLView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// An ES 2.0 context, the same level that detectOpenGLES20 checks for.
		mGLView.setEGLContextClientVersion(2);
		mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
		mGLSurfaceView = mGLView;
		// The same PubShareService later receives the reward, banner-load and click events from
		// the callbacks in this class.
		PubShareService.getInstance().setGameHandler(this);
		// ADSupport events arrive in the ADSupportListener methods at the end of the class.
		ADSupport.getInstance(this).setADSupportListener(this);
		  
		// Chartboost, the native ad layer and Vungle start before the OpenGL ES check, so they are
		// initialised even on devices that then finish.
		initChartBoost();
		initStickee();
		
		NativeAdApi.getInstance().init(this, 0f, findViewById(R.id.nativeContentLayout));
		cacheADInterstritial();
		
		vunglePub.init(this, FAppUtil.getMetaData(this, Vungle_ADS_ID_META_DATA_KEY));
		vunglePub.setEventListeners(vungleListener);
		
		// Analytics, MoPub, the AdMob rewarded ad, banners and MeltenoGameShow start only when the
		// device reports OpenGL ES 2.0 or later.
		if(detectOpenGLES20()){
			ScreenlockApi.getInstance().startScreenLockService(this);
			TalkingDataGA.init(this, FAppUtil.getMetaData(this, TalkingData_APPID_META_DATA_KEY), FAppUtil.getMetaData(this, TalkingData_CHANNELID_META_DATA_KEY));
			TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
			FlurryAgent.init(this, FAppUtil.getMetaData(this, FLURRY_ID_META_DATA_KEY));

			MoPub.onCreate(this);		
			mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
			mRewardedVideoAd.setRewardedVideoAdListener(this);
			// Raising the flag inside the lock before loadAd means a load callback, which clears
			// it under the same lock, always runs after the flag was raised.
			synchronized(mLock){
				mIsRewardedVideoLoading=true;
				mRewardedVideoAd.loadAd(FAppUtil.getMetaData(this, ADMOB_REWARDED_ID_META_DATA_KEY), new AdRequest.Builder().build());
			}
			
			
			CustomChartBoost.setMainView(this.findViewById(R.id.glContentLayout));
			
			// mFrameLayout comes from Cocos2dxActivity; loadAd does not use its argument and works
			// on adContentLayout.
			loadAd(mFrameLayout);

			DDJni.removeAD();
			String id=TalkingDataGA.getDeviceId(this);
			if(id!=null && id.length()>0){
			}
			
			// MeltenoGameShow starts with dgGameDelegate and pre-caches its stickee, interstitial
			// and more-apps units so showAdmobInterstritial can find one ready.
			MeltenoGameShow.startWithDelegate(this, dgGameDelegate);
			MeltenoGameShow.cacheStickee();
			MeltenoGameShow.cacheInterstitial();
			MeltenoGameShow.cacheMore();
			
			UnityNativeAd.getInstance().setContentLayout(findViewById(R.id.adParentLayout));
			
		}else{
			Log.d("activity","don't support gles2.0");
			// Ends the activity at once on devices below OpenGL ES 2.0.
			finish();
		}
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
		// Releases the SDK listeners and services first, then ends the whole process, so nothing
		// in this process runs after the activity is destroyed.
		vunglePub.clearEventListeners();
        ScreenlockApi.getInstance().stopScreenLockService(this);
        ADSupport.getInstance(this).onDestroy();
		NativeAdApi.getInstance().destroy();
		android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Prepares ADSupport's MoPub native ad, interstitial and SpreadBanner-backed banner inside
     * adContentLayout, then hides the banner through showAD(false, ...) until the game asks for
     * it.
     */
    public void loadAd(FrameLayout layout){
    	final RelativeLayout adContentLayout = findViewById(R.id.adContentLayout);
    	
		ADSupport.getInstance(this).initMopubNativeAd();
		
		ADSupport.getInstance(this).loadInterstitalAd();
		
		ADSupport.getInstance(this).setSpreadBanner(SpreadBanner.getInstance(this),adContentLayout);
		ADSupport.getInstance(this).loadBannerAD(adContentLayout);

		showAD(false,true,0);
    }
    
    /**
     * Both branches post their work to mHandler and the method returns at once, before the banner
     * actually changes. The return value is the banner height in pixels, 50dp scaled by display
     * density, in both cases; with density 2.0 it returns 100. When shown, the banner box is 320dp
     * by 50dp, pinned to the right edge and to the top or bottom.
     */
    @Override
    public float showAD(final boolean show, final boolean top, final int tracker){
		
		final RelativeLayout adContentLayout = findViewById(R.id.adContentLayout);
		
		// applyDimension converts dp to pixels; with density 1.5 the box becomes 480 by 75 pixels.
		final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
		final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    	if(show){
    		Runnable r=new Runnable(){
				@Override
				public void run() {
					adContentLayout.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width,height);
					if(top){
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					}else{
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					}
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					adContentLayout.setLayoutParams(layoutParams);
					
					// The display time comes from AppConfig.getHBannerShowTime, cast to int;
					// tracker is passed through unchanged.
					ADSupport.getInstance(MaternityDoctor.this).showBannerAD(adContentLayout, show, tracker, (int)AppConfig.getHBannerShowTime(),"","");
					            					
				}};
    		mHandler.post(r);
    	}else{
    		Runnable r=new Runnable(){

				@Override
				public void run() {
					adContentLayout.setVisibility(View.INVISIBLE);
					// Hiding makes the layout invisible and cancels the current banner run in
					// ADSupport.
					ADSupport.getInstance(MaternityDoctor.this).cancelAdBannerShowNew();
				}};
    		mHandler.post(r);
    	}
		// Relayout is requested through runOnUiThread, separately from the mHandler post.
		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				adContentLayout.requestLayout();
			}
		});
		
    	return height;
    }
    
    /**
     * 检测OpenGL ES版本是否支持2.0
     */
    private boolean detectOpenGLES20() {
        ActivityManager am =
            (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means 2.0 and a
        // 3.0 device (0x30000) also passes.
        return (info.reqGlEsVersion >= 0x20000);
    }


	@Override
	public void setADLayoutUp(boolean up) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Records when the app left the foreground, for the 30-second check in onResume.
		prevTime=System.currentTimeMillis();
		ADSupport.getInstance(this).onPause();
		
		vunglePub.onPause();
		MoPub.onPause(this);
		Chartboost.onPause(this);
		// In this class only resumeADBanner passes false back to setSuspend.
		ADSupport.getInstance(this).setSuspend(true);
		TalkingDataGA.onPause(this);
		NativeAdApi.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MoPub.onResume(this);
		vunglePub.onResume();
		ADSupport.getInstance(this).onResume();
		Chartboost.onResume(this);
		
		NativeAdApi.getInstance().onResume();
		
		TalkingDataGA.onResume(this);
		
		long currentTime=System.currentTimeMillis();
		// hasLaunched is set on the first resume, so the else branch handles every later resume.
		if(!hasLaunched){
			hasLaunched = true;
			// The first resume starts SpreadApi and shows its alert through mHandler.
			Runnable r = new Runnable(){
				@Override
				public void run() {
					SpreadApi.startSpread(MaternityDoctor.this);
					SpreadApi.showNewNormalAlert(isAmazon());
				}};
			mHandler.post(r);
		}else{
			// Later resumes show the alert only after at least 30 seconds away; paused at 10000 ms
			// and resumed at 45000 ms gives 35000, so the alert shows, while resuming at 35000 ms
			// gives 25000 and it does not.
			if(currentTime-prevTime>=30*1000){
				SpreadApi.showNewNormalAlert(isAmazon());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NativeAdApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A constant false, which is the value both SpreadApi.showNewNormalAlert calls receive.
	 */
	public boolean isAmazon() {
		return false;
	}
	/**
	 * An instance field, so each new instance of the activity runs the first-launch branch of
	 * onResume again.
	 */
	private boolean hasLaunched=false;

	@Override
	protected void onStart()
	{	
		super.onStart();
		MoPub.onStart(this);
		ADSupport.getInstance(this).onStart();
		
		if(MeltenoConstants.STORE_CODE==MeltenoConstants.STORE_AMAZON){
		}
		// The Flurry session opened here is closed by onEndSession in onStop.
		FlurryAgent.onStartSession(this, FAppUtil.getMetaData(this, FLURRY_ID_META_DATA_KEY));
		
		Chartboost.onStart(this);
		// Each Chartboost location is cached only when nothing is cached there yet, so repeated
		// starts do not request the same ad twice.
		if( !Chartboost.hasInterstitial("Game Screen"))
        	Chartboost.cacheInterstitial("Game Screen");
		if( !Chartboost.hasInterstitial("Game Over"))
			Chartboost.cacheInterstitial("Game Over");
		if( !Chartboost.hasMoreApps("Game Screen"))
			Chartboost.cacheMoreApps("Game Screen");
		if( !Chartboost.hasRewardedVideo("Game Screen"))
			Chartboost.cacheRewardedVideo("Game Screen");
		
		
		// The custom Chartboost delegate and data source are set again on every start.
		CustomChartBoost.setDelegate(customCBDelegate);
		CustomChartBoost.setDataSource(customCBDataSource);
		
		
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		MoPub.onStop(this);
		FlurryAgent.onEndSession(this);
		ADSupport.getInstance(this).onStop();
		Chartboost.onStop(this);
		NativeAdApi.getInstance().onStop();
	}

	@Override
	public void onBackPressed()
	{
		// If an interstitial is on screen, close it. Otherwise continue as normal.
		
	    if (Chartboost.onBackPressed())
	        return;
	    else{
			// ADSupport and MoPub see the back press, then the default handling runs, only when
			// Chartboost did not consume it.
			ADSupport.getInstance(this).onBackPressed();
			MoPub.onBackPressed(this);
	        super.onBackPressed();
	    }
	}
	
	@Override
	public void loadHandlerPostMethod(Runnable r){
		// Lets the game side schedule runnables on the same mHandler used by showAD and onResume;
		// the delayed variant takes milliseconds.
		mHandler.post(r);
	}
	@Override
	public void loadHandlerPostDelayedMethod(Runnable r,long delayedTimes){
		mHandler.postDelayed(r, delayedTimes);
	}
	
	/**
	 * Starts Chartboost with the app id and signature from meta-data, then installs a delegate
	 * that logs CB_Impression on each interstitial display and re-caches an interstitial or
	 * more-apps unit when it is dismissed. The delegate is set before Chartboost.onCreate runs.
	 */
	private void initChartBoost()
    {
        
		Chartboost.startWithAppId(this,FAppUtil.getMetaData(this,  CB_APP_ID_META_DATA_KEY), FAppUtil.getMetaData(this,  CB_SIGNATURE_META_DATA_KEY));
		ChartboostDelegate cbDelegate=new ChartboostDelegate() {
			@Override
			public void didDisplayInterstitial(String location) {
				super.didDisplayInterstitial(location);

				DDJni.logFlurryEvent("CB_Impression");
			}
			
			@Override
			public void didCacheInterstitial(String location) {
				super.didCacheInterstitial(location);
			}

			@Override
			public void didDismissInterstitial(String location) {
				super.didDismissInterstitial(location);
				// Caching again at the same location keeps the next show at that location ready.
				Chartboost.cacheInterstitial(location);
			}

			@Override
			public void didClickMoreApps(String location) {
				super.didClickMoreApps(location);
			}

			@Override
			public void didCacheMoreApps(String location) {
				super.didCacheMoreApps(location);
			}
		    
			@Override
			public void didFailToLoadMoreApps(String location,com.chartboost.sdk.Model.CBError.CBImpressionError error) {
				super.didFailToLoadMoreApps(location,error);
			}

			@Override
				public void didDismissMoreApps(String location) {
					super.didDismissMoreApps(location);
					Chartboost.cacheMoreApps(location);
				}
			@Override
			public void didCacheRewardedVideo(String location) {
			}
			@Override
			public void didFailToLoadRewardedVideo(String location,com.chartboost.sdk.Model.CBError.CBImpressionError error) {
				super.didFailToLoadRewardedVideo(location,error);
			}
			@Override
			public void didDismissRewardedVideo(String location) {
				super.didDisplayRewardedVideo(location);
			}
			@Override
			public void didCloseRewardedVideo(String location) {
				super.didCloseRewardedVideo(location);
			}
			@Override
			public void didClickRewardedVideo(String location) {
				super.didClickRewardedVideo(location);
			}
			@Override
			public void didCompleteRewardedVideo(String location, int reward) {
				super.didCompleteRewardedVideo(location, reward);
			    
			    // Chartboost video rewards reach the game through didCompleteVideo, while Vungle
			    // and AdMob use onUnityAdsVideoCompleted.
			    PubShareService.getInstance().didCompleteVideo();
			    
			}
			@Override
			public void didDisplayRewardedVideo(String location) {
				super.didDismissRewardedVideo(location);
				// A new rewarded video is requested as soon as one is displayed.
				Chartboost.cacheRewardedVideo(location);
			}
    };
    Chartboost.setDelegate(cbDelegate);
    Chartboost.onCreate(this);
    }
	@Override
	public void purchaseItemWithPuchaseID(String purchaseID) {
	}

	@Override
	public boolean isGameInterstitialAdReady() {
		return ADSupport.getInstance(this).isGameInterstitialAdReady();
	}
	
	@Override
	public boolean showGameInterstitialAd() {
		return ADSupport.getInstance(this).showGameInterstitialAd("");
	}
	
	/**
	 * Unlike onStart, caches every location without checking what is already cached.
	 */
	public void cacheChartboost(){
		Chartboost.cacheInterstitial("Game Screen");
        Chartboost.cacheInterstitial("Game Over");
        Chartboost.cacheMoreApps("Game Screen");
        Chartboost.cacheRewardedVideo("Game Screen");
	}
	
	/**
	 * ADSupport is tried first. If it shows nothing, a random draw in [0,1) is compared with the
	 * configured rate. With a rate of 0.3, about 30% of calls try MeltenoGameShow before Chartboost,
	 * and the rest try Chartboost before MeltenoGameShow. A rate of 0 or less never takes the first
	 * branch, and 1 or more always does.
	 */
	public void showAdmobInterstritial(){
		if(!showGameInterstitialAd()){
			float localCBRate=AppConfig.getGameFunctionSettingFloat("APPCONFIG_S3_MELTENO_CB_RATE");
			
			float rd=(float)Math.random();
			if(rd<localCBRate){
				if(MeltenoGameShow.hasInterstitial()){
					MeltenoGameShow.showInterstitial();
				}else if(Chartboost.hasInterstitial("Game Over")){
					DDJni.logFlurryEvent("CB_Request");
					Chartboost.showInterstitial("Game Over");
					// Caching right after the show queues the next Game Over interstitial.
					Chartboost.cacheInterstitial("Game Over");
				}
			}else{
					if(Chartboost.hasInterstitial("Game Over")){
						DDJni.logFlurryEvent("CB_Request");
						Chartboost.showInterstitial("Game Over");
						Chartboost.cacheInterstitial("Game Over");
					}else{
						MeltenoGameShow.showInterstitial();
					}
			}	
		}
	}
	
	/**
	 * Prefers a cached Chartboost Game Over interstitial and otherwise runs the full chain in
	 * showAdmobInterstritial; in both cases it then asks Chartboost to cache Game Over.
	 */
	public void showChartboost(){
		if(Chartboost.hasInterstitial("Game Over")){
			DDJni.logFlurryEvent("CB_Request");
			Chartboost.showInterstitial("Game Over");
		}else{
			showAdmobInterstritial();
		}
		Chartboost.cacheInterstitial("Game Over");
	}
	
	public void cacheADInterstritial(){
	}

	@Override
	public void loadOnlyInterstritial() {
		// Shows rather than loads: it logs Admob_Full_Request and runs the interstitial chain in
		// showAdmobInterstritial.
		DDJni.logFlurryEvent("Admob_Full_Request");
		showAdmobInterstritial();
	}

	@Override
	public void loadADInterstritial() {
	}
	public void initStickee(){
		
	}

	@Override
	public void onRewarded(RewardItem reward) {
		// AdMob rewards reach the game through the same PubShareService call as Vungle
		// completions.
		PubShareService.getInstance().onUnityAdsVideoCompleted();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		
	}


	@Override
	public void onRewardedVideoAdClosed() {
	}
		
	/**
	 * Guards mIsRewardedVideoLoading; as an instance field initialiser it exists before onCreate
	 * first locks it.
	 */
	private final Object mLock=new Object();
	
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Both load outcomes, failure and success, clear the loading flag under the lock.
		synchronized(mLock){
			mIsRewardedVideoLoading=false;
		}
	}
	 
	@Override
	public void onRewardedVideoAdLoaded() {
		synchronized(mLock){
			mIsRewardedVideoLoading=false;
		}
	}

	@Override
	public void onRewardedVideoAdOpened() {
		
	}

	@Override
	public void onRewardedVideoStarted() {
		
	}
	public void setWillShowRewardInterstitial(boolean b){
		willShowRewardInterstitial=b;
	}
	@Override
	public void setIsPlayingMiniGame(boolean flag){
		isPlayingMiniGame=flag;
	}
	@Override
	public void setWillPausingAllAdsOnNativeShow(){
		willPausingAllAdsOnNativeShow=true;
	}
	@Override
	public boolean showGameInterstitialAd(String gameLevel) {
		return ADSupport.getInstance(this).showGameInterstitialAd(gameLevel);
	}
	@Override
	public boolean isGameRewardedInterstitialAdReady() {
		// Readiness comes from the SDK's isLoaded, not from mIsRewardedVideoLoading.
		return mRewardedVideoAd.isLoaded();
	}
	@Override
	public boolean showGameRewardedInterstitialAd() {
		// Returns false without showing anything when no rewarded ad is loaded.
		if(!mRewardedVideoAd.isLoaded())
			return false;
		mRewardedVideoAd.show();
		return true;
	}
	@Override
	public float showBanner(final float offsetY, final boolean isInterstitialReady, final boolean isRewardReady, final int count, final String gadID, final String mpID) {
		// Ignores offsetY, both readiness flags and both ids; it always shows the banner at the
		// bottom, passes count as the tracker and returns showAD's pixel height.
		return showAD(true, false, count);
	}
	@Override
	public void pauseADBanner() {
		// Toggles the same ADSupport suspend flag that onPause sets.
		ADSupport.getInstance(this).setSuspend(true);
	}
	@Override
	public void resumeADBanner() {
		ADSupport.getInstance(this).setSuspend(false);
	}
	@Override
	public void pauseMCAdStickee() {
		MeltenoGameShow.pauseStickee();
	}
	@Override
	public void resumeMCAdStickee() {
		MeltenoGameShow.resumeStickee();
	}
	@Override
	public void showNativeAD(final String idList, final float x, final float y, final float w, final float h, final String nativeStyleTheme) {
		// Positions UnityNativeAd's view with the given rectangle before showing the listed ids in
		// the given theme.
		UnityNativeAd.getInstance().setNativeAdRect(UnityNativeAd.getInstance().getNativeAd(), x, y, w, h);
		UnityNativeAd.getInstance().showNativeAd(idList, nativeStyleTheme);
	}
	@Override
	public void hideNativeAD() {
		UnityNativeAd.getInstance().hideNativeAd(false);
	}
	@Override
	public void pauseNativeAD() {
		// Pause and resume only switch the native view between GONE and VISIBLE; GONE also removes
		// it from layout.
		UnityNativeAd.getInstance().getNativeAd().setVisibility(View.GONE);
	}
	@Override
	public void resumeNativeAD() {
		UnityNativeAd.getInstance().getNativeAd().setVisibility(View.VISIBLE);
	}
	@Override
	public void startGAIScreenForApp(final String gName) {
		// Logs through DDJni.logFlurryEvent under the name "Screen:" followed by gName.
		DDJni.logFlurryEvent("Screen:"+gName);
	}
	/**
	 * Copies the asset at inPath to the same path under the app's external files dir.
	 */
	@Override
	public void saveAssetsFileToSD(String inPath) {
		// inPath serves both as the asset name and as the relative path under
		// getExternalFilesDir(null), so a nested path such as levels/a.json creates the levels
		// folder first.
		File outFile = new File(getExternalFilesDir(null), inPath);
		outFile.getParentFile().mkdirs();
		try (InputStream in = getAssets().open(inPath); OutputStream out = new FileOutputStream(outFile)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream; each pass writes only the count bytes just read
			// from the 8 KB buffer.
			for (int count; (count = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			Log.e("activity", "can't save asset " + inPath, e);
		}
	}
	/**
	 * Records each custom Chartboost display in AppConfig and logs displays and clicks to Flurry
	 * with the type name appended.
	 */
	private CustomChartBoostDelegate customCBDelegate=new CustomChartBoostDelegate(){
		@Override
		public void didDismissInterstitial() {
		}
		@Override
		public void didCloseInterstitial() {
		}
		@Override
		public void didClickInterstitial(String typename) {
			FlurryAgent.logEvent("AD_CustomCBClicked:"+typename);
		}
		@Override
		public void didDisplayInterstitial(String typename) {
			AppConfig.setCurrentCustomCBShowed();
			FlurryAgent.logEvent("AD_CustomCBShowed:"+typename);
		}
	};
	private CustomChartBoostDataSource customCBDataSource=new CustomChartBoostDataSource(){
		@Override
		public CustomChartBoostData getUsingChartBoostData() {
			// A fresh CustomChartBoostData is built from AppConfig on every request, so it
			// reflects the current config values.
			CustomChartBoostData data=new CustomChartBoostData();
			data.theId=AppConfig.getCustomCBDataTheId();
			data.bundleId=AppConfig.getCustomCBDataBundleId();
			data.name=AppConfig.getCustomCBDataName();
			data.storeURL=AppConfig.getCustomCBDataStoreURL();
			data.localImagePath=AppConfig.getCustomCBDataLocalImagePath();
			return data;
		}};

	
		/**
		 * Banner loads, interstitial clicks and native clicks from ADSupport are passed to
		 * PubShareService; the other ADSupportListener events are ignored here.
		 */
		@Override
		public void onAdDidLoad(String token, boolean isHBanner) {
			PubShareService.getInstance().didLoadBanner();
			
		}
	
		@Override
		public void onAdDidShow(String token) {
			
		}
	
		@Override
		public void onAdDidClick(String token) {
		}
	 
		@Override
		public void onInterstitialDidClick(String page) {
			PubShareService.getInstance().didClickInterstitial();
		}
	 
		@Override
		public void onNativeClick(String page) {
			PubShareService.getInstance().didClickNative();
		}

		@Override
		public void onShowBanner(String token, boolean isHBanner) {
			
		}
	 
		@Override
		public void onHideBanner(boolean isHBanner) {
			 
		}

		@Override
		public void onBannerFailToLoad(String token, boolean isHBanner) {
			 
		}

		@Override
		public void checkSpreadBannerShow(FrameLayout spreadBanner) {
			
		}

		@Override
		public void tapjoyContentIsReady() {
			
		}

		@Override
		public void addTapjoyCurrency(int amount) {
			
		}

		@Override
		public void adDismiss() {
			 
		}

		@Override
		public void adVideoDissmiss(int inApp) {
			 
		}

		@Override
		public void startPlayVideo() {
			 
		}
}

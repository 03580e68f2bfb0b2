/*
 * Places an AdMob adaptive banner over a Cocos2d-x activity and drives it from native code. The
 * static native* methods post numbered messages to mHandler, whose handleMessage runs init,
 * loadAd, disposeAd or hideAd on the handler's thread. Each static method returns without posting
 * until getInstance has built the singleton. Results go back through the native callbacks, tagged
 * with adId. init must run before loadAd, because loadAd needs the AdView that init creates and
 * disposeAd removes.
 */
package com.ixrevik.admobadhelper;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobAdaptiveBannerAdHelper extends AdListener{
	/**
	 * initJNI gets a WeakReference to this helper, so the native side can reach it for callbacks
	 * without keeping it alive.
	 */
	public native void initJNI(Object weak_this);
	public native void AdLoadedCallback(String parent);
	public native void AdErrorCallback(String parent);
	public native void AdCompleteCallback(String parent);
	public native void AdCancelledCallback(String parent);
	/**
	 * Message codes read by the switch in mHandler; any other what value matches no case and does
	 * nothing.
	 */
	public final static int ADMOB_HELPER_INIT      = 1;
	public final static int ADMOB_HELPER_LOAD_AD   = 2;
	public final static int ADMOB_HELPER_DISPOSE   = 3;
	public final static int ADMOB_HELPER_HIDE   	= 4;
	public final static String LOG_TAG = "AdmobAdaptiveBannerAd";

	public static AdmobAdaptiveBannerAdHelper adHelper = null;
	public static Cocos2dxActivity mActivity;
	public static Handler mHandler;

	public RelativeLayout mLayout;
	public AdView mAdView;
	public int mParent;



	/**
	 * Synchronized so that concurrent first calls build only one helper; later calls ignore the
	 * activity argument and return the existing instance.
	 */
	synchronized public static AdmobAdaptiveBannerAdHelper getInstance(Cocos2dxActivity activity)
	{
		if(adHelper == null)
			adHelper = new AdmobAdaptiveBannerAdHelper(activity);
		return adHelper;
	}
	
	public AdmobAdaptiveBannerAdHelper(Cocos2dxActivity activity) {
		mActivity 			= activity;
		// mLayout fills the content area on top of the existing content, so a banner added to it
		// can be aligned to the top or bottom edge.
		mLayout 			= new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(mLayout, mParams);

		try {
			this.initJNI(new WeakReference(this));
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error initializing JNI: " + e.getMessage());
		}

        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // each posted action runs on that thread in the order it was sent.
        mHandler = new Handler() {
	        @Override
	        public void handleMessage (Message msg) {
	        	try {
					switch (msg.what) {
						case ADMOB_HELPER_INIT:
							InitMessage message = (InitMessage) msg.obj;
							init(message.adUnitId,message.adId,message.isChildDirected,message.width,message.height);
							break;
						case ADMOB_HELPER_LOAD_AD:
							loadAd();
							break;
						case ADMOB_HELPER_DISPOSE:
							disposeAd();
							break;
						case ADMOB_HELPER_HIDE:
							hideAd();
							break;
					}
				} catch (Exception e){
					e.printStackTrace();

					Log.e(LOG_TAG, "Error handling message: " + e.getMessage());
				}
	            super.handleMessage(msg);
	        }
	    };
	}

	public void initAdView(String banner_id){
		try {
			Display display = mActivity.getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			// Pixels are converted to density-independent units for the adaptive size; for
			// example, 1080 pixels at density 2.75 gives 392.7, which the cast truncates to 392.
			float widthPixels = outMetrics.widthPixels;
			float density = outMetrics.density;

			int adWidth = (int) (widthPixels / density);
			AdSize adSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(mActivity, adWidth);

			mAdView = new AdView(mActivity);
			mAdView.setAdUnitId(banner_id);
			mAdView.setAdSize(adSize);
			// The helper registers itself as listener, so this view's load results arrive in
			// onAdLoaded and onAdFailedToLoad below.
			mAdView.setAdListener(this);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error initializing AdView: " + e.getMessage());
		}
	}
	
	
	public void init(String banner_id,final String addId,final String isChildDirected,final String widthAdmob,final String heightAdmob){
		
		try {
			// disposeAd takes an AdView from an earlier init out of mLayout and destroys it, so only
			// the newest banner shows and calls back.
			disposeAd();

			// Any earlier hideAd, including the one inside disposeAd, leaves mLayout INVISIBLE, so
			// it is shown again before the new banner is added.
			if (mLayout.getVisibility() == View.INVISIBLE){
				mLayout.setVisibility(View.VISIBLE);
			}

			adId				= addId;
			// Boolean.valueOf yields true only for "true" in any letter case; null or any other
			// text gives false.
			this.isChildDirected	= Boolean.valueOf(isChildDirected);

			this.initAdView(banner_id);

	        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
	    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	        // Placement comes from the ad id: "Menu_Top" contains "_Top" and is pinned to the top
	        // edge, while any other id, such as "Menu", goes to the bottom; both are centred
	        // horizontally.
	        if(addId.contains("_Top")){
	        	adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        }else{
	        	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        }
	        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	        mAdView.setLayoutParams(adParams);
	        mLayout.addView(mAdView);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error initializing ad: " + e.getMessage());
		}
	}
	
	/**
	 * Returns null instead of throwing if the request cannot be built; loadAd treats null as
	 * nothing to load.
	 */
	public AdRequest getAdRequestInstance(){
		try {
			return new AdRequest.Builder().build();
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error creating ad request: " + e.getMessage());
		}

		return null;
	}
	
	public void loadAd(){
		try {
			AdRequest adRequest = this.getAdRequestInstance();
			// Skips without a callback when no AdView exists, that is, before init or after
			// disposeAd; otherwise the result arrives later through onAdLoaded or
			// onAdFailedToLoad.
			if(adRequest != null && mAdView != null)
				mAdView.loadAd(adRequest);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error loading ad: " + e.getMessage());
			this.AdErrorCallback(adId);
		}
	}
	
	/**
	 * Hides the whole overlay layout rather than the AdView, so the banner stays attached and init
	 * can make it visible again.
	 */
	public void hideAd(){
		try {
			if (mLayout.getVisibility() == View.VISIBLE){
				mLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error hiding ad: " + e.getMessage());
		}
	}
	
	/**
	 * Removes and destroys the view. A later init is needed before loadAd does anything.
	 */
	public void disposeAd(){
		try {
			hideAd();
			if(mAdView != null){
				mLayout.removeView(mAdView);
				mAdView.destroy();
				mAdView = null;
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error disposing ad: " + e.getMessage());
		}
	}

	/**
	 * onPause, onResume and onDestroy forward lifecycle events straight to the current AdView, not
	 * through mHandler, and do nothing when there is none.
	 */
	public void onPause() {
		try {
			if (mAdView != null) {
				mAdView.pause();
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error pausing ad: " + e.getMessage());
		}
	}

	public void onResume() {
		try {
			if (mAdView != null) {
				mAdView.resume();
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error resuming ad: " + e.getMessage());
		}
	}

	public void onDestroy() {
		try {
			if (mAdView != null) {
				mAdView.destroy();
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error destroying ad: " + e.getMessage());
		}
	}
	@Override
	public void onAdLoaded() {
		try {
			Log.d(LOG_TAG, "admob ad successfully loaded");
			mAdView.setVisibility(View.GONE);
			mAdView.setVisibility(View.VISIBLE);
			AdLoadedCallback(adId);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error on ad loaded: " + e.getMessage());
		}
	}
	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		try {
			// The error code is only logged; native code just gets AdErrorCallback with adId.
			Log.d(LOG_TAG, "xxx: onAdFailedToLoad:"+loadAdError.getCode());
			AdErrorCallback(adId);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error on ad failed to load: " + e.getMessage());
		}
	}
	
	/**
	 * Wraps the arguments in an InitMessage and hands it to mHandler, so init runs later on the
	 * handler's thread.
	 */
	static public void nativeInit(String banner_id,String addId,String isChildDirected,String widthAdmob,String heightAdmob) {
		if (adHelper == null) return;
		try {
			Message msg = new Message();
			msg.what = ADMOB_HELPER_INIT;
			msg.obj = new InitMessage(banner_id,addId,isChildDirected,widthAdmob,heightAdmob);
			mHandler.sendMessage(msg);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error in native init: " + e.getMessage());
		}
	}
	
	static public void nativeDispose() {
		if (adHelper == null) return;
		try {
			Message msg = new Message();
			msg.what = ADMOB_HELPER_DISPOSE;
			mHandler.sendMessage(msg);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error in native dispose: " + e.getMessage());
		}
	}
	
	static public void nativeHide() {
		if (adHelper == null) return;
		try {
			Message msg = new Message();
			msg.what = ADMOB_HELPER_HIDE;
			mHandler.sendMessage(msg);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error in native hide: " + e.getMessage());
		}
	}

	static public void nativeLoadAd() {
		if (adHelper == null) return;
		try {
			Message msg = new Message();
			msg.what = ADMOB_HELPER_LOAD_AD;
			mHandler.sendMessage(msg);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error in native load ad: " + e.getMessage());
		}
	}

	public static class InitMessage {

		String adUnitId;
		String adId;
		String isChildDirected;
		String width;
		String height;

		InitMessage(String adUnitIdParam, String adIdParam,String isChildDirectedParam, String widthParam, String heightParam) {
			adUnitId = adUnitIdParam;
			adId     = adIdParam;
			isChildDirected = isChildDirectedParam;
			width = widthParam;
			height = heightParam;
		}
	}


	/**
	 * Both are set by init; adId is the tag passed back in every native callback.
	 */
	public Boolean isChildDirected;
	public String  adId;
}

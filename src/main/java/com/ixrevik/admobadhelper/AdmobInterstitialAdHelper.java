/*
 * Loads and shows AdMob interstitial ads for a Cocos2d-x activity on request from native code.
 * Static native* methods post messages to mHandler, which calls init, loadAd (which shows the ad),
 * disposeAd or hideAd on the handler's thread. init starts an asynchronous load whose callback
 * stores the ad in mInterstitialAd. loadAd shows it only if one is stored, and showing clears it,
 * so each show needs a fresh init. Outcomes reach native code through AdLoadedCallback,
 * AdCompleteCallback and AdErrorCallback.
 */
package com.ixrevik.admobadhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobInterstitialAdHelper extends AdListener{
	public native void initJNI(Object weak_this);
	public native void AdLoadedCallback(String parent);
	public native void AdErrorCallback(String parent);
	public native void AdCompleteCallback(String parent);
	public native void AdCancelledCallback(String parent);
	public final static int ADMOB_HELPER_INIT      = 1;
	public final static int ADMOB_HELPER_LOAD_AD   = 2;
	public final static int ADMOB_HELPER_DISPOSE   = 3;
	public final static int ADMOB_HELPER_HIDE   	= 4;
	public final static String LOG_TAG = "AdmobInterstitial";

	public static AdmobInterstitialAdHelper adHelper = null;
	public static Cocos2dxActivity mActivity;
	public static Handler mHandler;

	public InterstitialAd mInterstitialAd;
	public int mParent;



	/**
	 * Synchronized so concurrent first calls create one helper; the activity argument is used only
	 * on that first call.
	 */
	synchronized public static AdmobInterstitialAdHelper getInstance(Cocos2dxActivity activity)
	{
		if(adHelper == null)
			adHelper = new AdmobInterstitialAdHelper(activity);
		return adHelper;
	}
	
	public AdmobInterstitialAdHelper(Cocos2dxActivity activity) {
		mActivity 			= activity;
		try {
			this.initJNI(new WeakReference(this));
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error initializing JNI: " + e.getMessage());
		}

        // Bound to the looper of the constructing thread, so init and show run there in the order
        // they were sent.
        mHandler = new Handler() {
	        @Override
	        public void handleMessage (Message msg) {
	        	try {
					switch (msg.what) {
						case ADMOB_HELPER_INIT:
							InitMessage message = (InitMessage) msg.obj;
							init(message.adUnitId,message.adId);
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

	public void initAdView(String adUnitId,String addId){
		try {
			AdRequest adRequest = this.getAdRequestInstance();

			// This returns at once and the callback fires later. It reports the addId passed to
			// this call, which can differ from the field adId if init ran again before the load
			// finished.
			InterstitialAd.load(mActivity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					mInterstitialAd = interstitialAd;
					Log.i(LOG_TAG, "onAdLoaded");
					if (mInterstitialAd != null){
						AdLoadedCallback(addId);
					}

					// Dismissal maps to AdCompleteCallback and a failure to show maps to
					// AdErrorCallback; showing itself is not reported to native code.
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							Log.d(LOG_TAG, "The ad was dismissed.");
							AdCompleteCallback(addId);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when fullscreen content failed to show.
							Log.d(LOG_TAG, "The ad failed to show.");
							AdErrorCallback(addId);
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Called when fullscreen content is shown.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							mInterstitialAd = null;
							Log.d(LOG_TAG, "The ad was shown.");
						}
					});
				}
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// Handle the error
					Log.i(LOG_TAG, loadAdError.getMessage());
					// Clearing the field makes a later loadAd log "not ready" instead of showing
					// an older ad.
					mInterstitialAd = null;
					AdErrorCallback(addId);
				}
			});

		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error initializing ad view: " + e.getMessage());
		}
	}
	
	
	public void init(String adUnitId,final String addId){
		
		try {
			// Dropping the ad from an earlier init means loadAd shows nothing until this call's
			// load completes.
			if(mInterstitialAd != null){
				mInterstitialAd = null;
			}

			adId				= addId;

			this.initAdView(adUnitId,addId);

		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error initializing: " + e.getMessage());
		}
	}
	
	/**
	 * Despite the name, this shows an ad that is already loaded. Because
	 * onAdShowedFullScreenContent clears mInterstitialAd, each loaded ad is shown at most once.
	 */
	public void loadAd(){
		try {
			// With no ad stored (not yet loaded, failed, already shown or disposed), this only
			// logs, and native code gets no callback.
			if(mInterstitialAd != null){
				mInterstitialAd.show(mActivity);
			}else{
				Log.d(LOG_TAG, "The interstitial ad wasn't ready yet.");
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error loading ad: " + e.getMessage());
			this.AdErrorCallback(adId);
		}
	}
	
	/**
	 * Does nothing; nativeHide and the call inside disposeAd have no effect here.
	 */
	public void hideAd(){
	}
	
	/**
	 * Drops the stored ad, so a later loadAd shows nothing until init loads another.
	 */
	public void disposeAd(){
		try {
			hideAd();
			if(mInterstitialAd != null){
				mInterstitialAd = null;
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error disposing ad: " + e.getMessage());
		}
	}

	/**
	 * Reports completion with adId only while an ad is still stored.
	 */
	@Override
	public void onAdClosed() {
		try {
			if (mInterstitialAd != null){
				AdCompleteCallback(adId);
			}
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error on ad closed: " + e.getMessage());
		}
	}

	/**
	 * Returns null if building the request throws.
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

	/**
	 * Wraps both ids in an InitMessage so init runs later on the handler's thread; does nothing
	 * before getInstance.
	 */
	static public void nativeInit(String adUnitId,String addId) {
		if (adHelper == null) return;
		try {
			Message msg = new Message();
			msg.what = ADMOB_HELPER_INIT;
			msg.obj = new InitMessage(adUnitId,addId);
			mHandler.sendMessage(msg);
		} catch (Exception e){
			e.printStackTrace();

			Log.e(LOG_TAG, "Error in native init: " + e.getMessage());
		}
	}
	
	/**
	 * nativeDispose, nativeHide and nativeLoadAd post messages with no payload the same way;
	 * nativeLoadAd is the call that shows a loaded ad.
	 */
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

		public String adUnitId;
		public String adId;

		public InitMessage(String adUnitIdParam, String adIdParam) {
			adUnitId = adUnitIdParam;
			adId     = adIdParam;
		}
	}

	/**
	 * Tag from the latest init, used by loadAd's error path and by onAdClosed.
	 */
	public String  adId;
}

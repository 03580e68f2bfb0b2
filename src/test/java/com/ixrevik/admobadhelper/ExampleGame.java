package com.ixrevik.admobadhelper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a game's activity hands itself to both helpers, and the game's C++ then calls their
 * native* entry points. What the native-side stand-in prints is its output. Run with
 * mvn test -Dtest=ExampleGame.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	public static class AppActivity extends Cocos2dxActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			AdmobAdaptiveBannerAdHelper.getInstance(this);
			AdmobInterstitialAdHelper.getInstance(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			AdmobAdaptiveBannerAdHelper.getInstance(this).onPause();
		}

		@Override
		protected void onResume() {
			super.onResume();
			AdmobAdaptiveBannerAdHelper.getInstance(this).onResume();
		}

		@Override
		protected void onDestroy() {
			AdmobAdaptiveBannerAdHelper.getInstance(this).onDestroy();
			super.onDestroy();
		}
	}

	@Test
	public void run() {
		Robolectric.buildActivity(AppActivity.class).setup();
		AdmobAdaptiveBannerAdHelper.nativeInit("ca-app-pub-3940256099942544/6300978111", "Level_Banner_Top", "false", "0", "0");
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		AdmobInterstitialAdHelper.nativeInit("ca-app-pub-3940256099942544/1033173712", "Level_Interstitial");
		shadowOf(Looper.getMainLooper()).idle();
		AdmobInterstitialAdHelper.nativeLoadAd();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

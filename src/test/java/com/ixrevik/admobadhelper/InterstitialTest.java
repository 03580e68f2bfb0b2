/*
 * Drives the interstitial helper through its native* entry points and checks, by the calls the
 * native-side shadow records, when it reports loaded, error and complete. The stub InterstitialAd
 * answers load on the main looper, failing for an empty ad unit id; show() reports shown at once
 * and dismissed on the next looper turn, and fails if the ad was shown before or the activity is
 * finishing.
 */
package com.ixrevik.admobadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class InterstitialTest extends GameFixture {
	private AdmobInterstitialAdHelper helper;

	@Before
	public void setUp() {
		helper = AdmobInterstitialAdHelper.adHelper;
	}

	@Test
	public void getInstanceHandsNativeSideWeakReference() {
		assertTrue(startCalls.contains("AdmobInterstitialAdHelper.initJNI(" + helper + ")"));
		assertSame(helper, AdmobInterstitialAdHelper.getInstance(game.get()));
	}

	@Test
	public void nativeInitReportsEachLoadWithItsOwnAdId() {
		// Both loads are in flight together; each answer must carry its own init's parent, not the
		// latest one.
		AdmobInterstitialAdHelper.nativeInit("unit", "Level_A");
		AdmobInterstitialAdHelper.nativeInit("", "Level_B");
		idle();
		// The last load failed, so there is no ad to show and nothing is added.
		AdmobInterstitialAdHelper.nativeLoadAd();
		idle();
		assertEquals(List.of("AdmobInterstitialAdHelper.AdLoadedCallback(Level_A)",
				"AdmobInterstitialAdHelper.AdErrorCallback(Level_B)"), calls);
	}

	@Test
	public void nativeLoadAdShowsLoadedAdOnce() {
		AdmobInterstitialAdHelper.nativeLoadAd();
		idle();
		assertTrue(calls.isEmpty());

		AdmobInterstitialAdHelper.nativeInit("unit", "Level_A");
		idle();
		AdmobInterstitialAdHelper.nativeLoadAd();
		// This second request in the same batch must not show the ad again: only one complete
		// follows, for Level_A.
		AdmobInterstitialAdHelper.nativeLoadAd();
		AdmobInterstitialAdHelper.nativeInit("unit", "Level_B");
		idle();
		// finish() makes isFinishing() true, so the stub's show() fails and the helper reports an
		// error for Level_B.
		game.get().finish();
		AdmobInterstitialAdHelper.nativeLoadAd();
		idle();
		assertEquals(List.of("AdmobInterstitialAdHelper.AdLoadedCallback(Level_A)",
				"AdmobInterstitialAdHelper.AdCompleteCallback(Level_A)",
				"AdmobInterstitialAdHelper.AdLoadedCallback(Level_B)",
				"AdmobInterstitialAdHelper.AdErrorCallback(Level_B)"), calls);
	}

	@Test
	public void nativeDisposeDropsAdAndNativeHideChangesNothing() {
		AdmobInterstitialAdHelper.nativeInit("unit", "Level_A");
		idle();
		// Hiding must not stop the next show: Level_A still shows and completes.
		AdmobInterstitialAdHelper.nativeHide();
		AdmobInterstitialAdHelper.nativeLoadAd();
		idle();
		AdmobInterstitialAdHelper.nativeInit("unit", "Level_B");
		idle();
		// After dispose the loaded Level_B ad is gone and the next load request reports nothing.
		AdmobInterstitialAdHelper.nativeDispose();
		AdmobInterstitialAdHelper.nativeLoadAd();
		idle();
		assertEquals(List.of("AdmobInterstitialAdHelper.AdLoadedCallback(Level_A)",
				"AdmobInterstitialAdHelper.AdCompleteCallback(Level_A)",
				"AdmobInterstitialAdHelper.AdLoadedCallback(Level_B)"), calls);
	}

	@Test
	public void nativeCallsBeforeGetInstanceDoNothing() {
		AdmobInterstitialAdHelper.nativeInit("unit", "Level_A");
		idle();
		// With adHelper cleared, the calls below do nothing, so the old helper keeps the ad loaded
		// for Level_A.
		AdmobInterstitialAdHelper.adHelper = null;
		AdmobInterstitialAdHelper.nativeInit("unit", "Level_B");
		AdmobInterstitialAdHelper.nativeLoadAd();
		AdmobInterstitialAdHelper.nativeHide();
		AdmobInterstitialAdHelper.nativeDispose();
		idle();
		assertEquals(List.of("AdmobInterstitialAdHelper.AdLoadedCallback(Level_A)"), calls);
		assertNotNull(helper.mInterstitialAd);
	}
}

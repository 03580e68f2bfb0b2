/*
 * Drives the banner helper through its static native* entry points, as the game's C++ would, and
 * checks the overlay layout and AdView it builds and the callbacks the native-side shadow records.
 * Each test starts from GameFixture's freshly created game, whose onCreate has already made the
 * helper. Effects are checked only after idle() drains the main looper, where the stub AdView also
 * answers its loads, so calls made before one idle() take effect together in their order.
 */
package com.ixrevik.admobadhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class BannerTest extends GameFixture {
	private AdmobAdaptiveBannerAdHelper helper;

	@Before
	public void setUp() {
		// GameFixture's @Before runs first, so adHelper is the instance made by this test's new
		// activity, not one left from an earlier test.
		helper = AdmobAdaptiveBannerAdHelper.adHelper;
	}

	private RelativeLayout.LayoutParams bannerParams() {
		// Requires exactly one child, the current AdView, so a re-init that left an old banner in
		// the overlay fails here.
		assertEquals(1, helper.mLayout.getChildCount());
		assertSame(helper.mAdView, helper.mLayout.getChildAt(0));
		return (RelativeLayout.LayoutParams) helper.mAdView.getLayoutParams();
	}

	@Test
	public void getInstanceAddsOneOverlayAndHandsNativeSideWeakReference() {
		ViewGroup content = game.get().findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertSame(helper.mLayout, content.getChildAt(0));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, helper.mLayout.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, helper.mLayout.getLayoutParams().height);
		// The shadow dereferences the WeakReference it gets and prints the referent, so this
		// matches only if initJNI was handed a reference to this very helper.
		assertTrue(startCalls.contains("AdmobAdaptiveBannerAdHelper.initJNI(" + helper + ")"));
		// A second getInstance must return the same helper and add no second overlay.
		assertSame(helper, AdmobAdaptiveBannerAdHelper.getInstance(game.get()));
		assertEquals(1, content.getChildCount());
	}

	@Test
	@Config(qualifiers = "w400dp-xhdpi")
	public void nativeInitPutsOneScreenWideBannerAtTopOrBottom() {
		AdmobAdaptiveBannerAdHelper.nativeInit("unit-1", "Level_Top", "false", "0", "0");
		idle();
		assertEquals("unit-1", helper.mAdView.getAdUnitId());
		// The stub AdSize keeps the width it is asked for, so 400 shows the helper passed the
		// screen width in dp; at xhdpi those 400 dp are 800 px.
		assertEquals(400, helper.mAdView.getAdSize().getWidth());
		int[] rules = bannerParams().getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		// The load is still pending when this init runs in the same batch; the empty calls list
		// shows the old banner's pending answer never reported.
		AdmobAdaptiveBannerAdHelper.nativeInit("unit-2", "Level_Bottom", "false", "0", "0");
		idle();
		assertTrue(calls.isEmpty());
		assertEquals("unit-2", helper.mAdView.getAdUnitId());
		rules = bannerParams().getRules();
		// Unset rules read 0, so this proves the re-init cleared the top anchor instead of only
		// adding the bottom one.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void nativeLoadAdReportsLoadedOrError() {
		// Before any nativeInit there is no banner, so nothing may be reported.
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		idle();
		assertTrue(calls.isEmpty());

		AdmobAdaptiveBannerAdHelper.nativeInit("", "Level_Top", "false", "0", "0");
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		idle();
		AdmobAdaptiveBannerAdHelper.nativeInit("unit", "Level_Bottom", "false", "0", "0");
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		idle();
		// Each report names the parent of the init it followed: the empty unit id fails in the
		// stub, the non-empty one loads.
		assertEquals(List.of("AdmobAdaptiveBannerAdHelper.AdErrorCallback(Level_Top)",
				"AdmobAdaptiveBannerAdHelper.AdLoadedCallback(Level_Bottom)"), calls);
		assertEquals(View.VISIBLE, helper.mAdView.getVisibility());
	}

	@Test
	public void nativeHideHidesOverlayUntilNextInit() {
		AdmobAdaptiveBannerAdHelper.nativeInit("unit", "Level_Top", "false", "0", "0");
		AdmobAdaptiveBannerAdHelper.nativeHide();
		// Both posted steps run in order here, so the hide lands after the init.
		idle();
		assertEquals(View.INVISIBLE, helper.mLayout.getVisibility());
		AdmobAdaptiveBannerAdHelper.nativeInit("unit", "Level_Top", "false", "0", "0");
		idle();
		assertEquals(View.VISIBLE, helper.mLayout.getVisibility());
	}

	@Test
	public void nativeDisposeRemovesBanner() {
		AdmobAdaptiveBannerAdHelper.nativeInit("unit", "Level_Top", "false", "0", "0");
		AdmobAdaptiveBannerAdHelper.nativeDispose();
		// This load, after dispose in the same batch, must neither reach a banner nor report
		// anything.
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		idle();
		assertEquals(View.INVISIBLE, helper.mLayout.getVisibility());
		assertEquals(0, helper.mLayout.getChildCount());
		assertTrue(calls.isEmpty());
	}

	@Test
	public void activityLifecyclePassesOnToBanner() {
		AdmobAdaptiveBannerAdHelper.nativeInit("unit", "Level_Top", "false", "0", "0");
		idle();
		// The example activity forwards onPause to the helper; the stub AdView then holds its
		// answer until resume() posts it again.
		game.pause();
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		idle();
		assertTrue(calls.isEmpty());
		game.resume();
		idle();
		assertEquals(List.of("AdmobAdaptiveBannerAdHelper.AdLoadedCallback(Level_Top)"), calls);

		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		// destroy() runs before the pending answer, and the stub gives none after destroy, so the
		// count stays at 1.
		game.destroy();
		idle();
		assertEquals(1, calls.size());
	}

	@Test
	public void nativeCallsBeforeGetInstanceDoNothing() {
		AdmobAdaptiveBannerAdHelper.nativeInit("unit", "Level_Top", "false", "0", "0");
		idle();
		AdView banner = helper.mAdView;
		// With adHelper cleared, each native* call must do nothing; the old helper's banner,
		// layout and visibility stay as the first init left them.
		AdmobAdaptiveBannerAdHelper.adHelper = null;
		AdmobAdaptiveBannerAdHelper.nativeInit("unit-2", "Level_Bottom", "false", "0", "0");
		AdmobAdaptiveBannerAdHelper.nativeLoadAd();
		AdmobAdaptiveBannerAdHelper.nativeHide();
		AdmobAdaptiveBannerAdHelper.nativeDispose();
		idle();
		assertTrue(calls.isEmpty());
		assertSame(banner, helper.mAdView);
		bannerParams();
		assertEquals(View.VISIBLE, helper.mLayout.getVisibility());
	}
}

package com.ixrevik.admobadhelper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.ShadowAdmobAdaptiveBannerAdHelper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What BannerTest and InterstitialTest share: the example game, started afresh before each test,
 * and the native side's record of what it heard after the start (startCalls holds what came before).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameFixture {
	protected final List<String> calls = ShadowAdmobAdaptiveBannerAdHelper.calls;
	protected List<String> startCalls;
	protected ActivityController<ExampleGame.AppActivity> game;

	@Before
	public void startGame() {
		AdmobAdaptiveBannerAdHelper.adHelper = null;
		AdmobInterstitialAdHelper.adHelper = null;
		calls.clear();
		game = Robolectric.buildActivity(ExampleGame.AppActivity.class).setup();
		startCalls = new ArrayList<>(calls);
		calls.clear();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

// Stand-in for the game's native side (its C++, which implements the helpers' native methods over JNI):
// under Robolectric this shadow takes the banner helper's native calls, and with the interstitial's
// shadow records each in calls and prints it, as the game's log would.
package org.cocos2dx.cpp;

import com.ixrevik.admobadhelper.AdmobAdaptiveBannerAdHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdmobAdaptiveBannerAdHelper.class)
public class ShadowAdmobAdaptiveBannerAdHelper {
	public static final List<String> calls = new ArrayList<>();

	static void record(String call) {
		calls.add(call);
		System.out.println(call);
	}

	@Implementation
	protected void initJNI(Object weak_this) {
		record("AdmobAdaptiveBannerAdHelper.initJNI(" + ((WeakReference<?>) weak_this).get() + ")");
	}

	@Implementation
	protected void AdLoadedCallback(String parent) {
		record("AdmobAdaptiveBannerAdHelper.AdLoadedCallback(" + parent + ")");
	}

	@Implementation
	protected void AdErrorCallback(String parent) {
		record("AdmobAdaptiveBannerAdHelper.AdErrorCallback(" + parent + ")");
	}

	@Implementation
	protected void AdCompleteCallback(String parent) {
		record("AdmobAdaptiveBannerAdHelper.AdCompleteCallback(" + parent + ")");
	}

	@Implementation
	protected void AdCancelledCallback(String parent) {
		record("AdmobAdaptiveBannerAdHelper.AdCancelledCallback(" + parent + ")");
	}
}

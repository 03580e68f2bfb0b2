// Stand-in for the game's native side (its C++, which implements the helpers' native methods over JNI):
// under Robolectric this shadow takes the interstitial helper's native calls and records each in
// ShadowAdmobAdaptiveBannerAdHelper.calls.
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.ShadowAdmobAdaptiveBannerAdHelper.record;

import com.ixrevik.admobadhelper.AdmobInterstitialAdHelper;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdmobInterstitialAdHelper.class)
public class ShadowAdmobInterstitialAdHelper {
	@Implementation
	protected void initJNI(Object weak_this) {
		record("AdmobInterstitialAdHelper.initJNI(" + ((WeakReference<?>) weak_this).get() + ")");
	}

	@Implementation
	protected void AdLoadedCallback(String parent) {
		record("AdmobInterstitialAdHelper.AdLoadedCallback(" + parent + ")");
	}

	@Implementation
	protected void AdErrorCallback(String parent) {
		record("AdmobInterstitialAdHelper.AdErrorCallback(" + parent + ")");
	}

	@Implementation
	protected void AdCompleteCallback(String parent) {
		record("AdmobInterstitialAdHelper.AdCompleteCallback(" + parent + ")");
	}

	@Implementation
	protected void AdCancelledCallback(String parent) {
		record("AdmobInterstitialAdHelper.AdCancelledCallback(" + parent + ")");
	}
}

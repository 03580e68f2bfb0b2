// Stand-in for the Google Mobile Ads SDK's InterstitialAd, whose ad service can't be reached here. load answers
// later on the main looper, failing for a null or empty ad unit id. It draws no screen: show() reports the ad
// shown at once and dismissed on the next turn of the main looper, as though the player closed it, and fails
// when the ad was shown before or the activity is finishing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
	private FullScreenContentCallback callback;
	private boolean shown;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId == null || adUnitId.isEmpty())
				loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
			else
				loadCallback.onAdLoaded(new InterstitialAd());
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		if (shown || activity.isFinishing()) {
			callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad can't be shown"));
			return;
		}
		shown = true;
		callback.onAdShowedFullScreenContent();
		new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
	}
}

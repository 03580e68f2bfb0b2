// Stand-in for the Google Mobile Ads SDK's AdListener: the events of an AdView, empty until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdClosed() {
	}
}

// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the events of a shown ad, empty until overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError error) {
	}

	public void onAdShowedFullScreenContent() {
	}
}

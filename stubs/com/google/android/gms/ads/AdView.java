// Stand-in for the Google Mobile Ads SDK's AdView, whose ad service can't be reached here. It draws no ad:
// loadAd answers its listener later on the main looper, failing for a null or empty ad unit id and loading
// for any other. While paused the answer waits for resume(); after destroy() none comes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private boolean loading, paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loading = true;
		handler.post(this::answer);
	}

	private void answer() {
		if (!loading || paused || destroyed)
			return;
		loading = false;
		if (adUnitId == null || adUnitId.isEmpty())
			adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
		else
			adListener.onAdLoaded();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		handler.post(this::answer);
	}

	public void destroy() {
		destroyed = true;
	}
}

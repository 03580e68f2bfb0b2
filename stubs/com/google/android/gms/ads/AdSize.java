// Stand-in for the Google Mobile Ads SDK's AdSize: an adaptive banner's size is the width, in dp, that it is asked for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	private final int width;

	private AdSize(int width) {
		this.width = width;
	}

	public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width);
	}

	public int getWidth() {
		return width;
	}
}

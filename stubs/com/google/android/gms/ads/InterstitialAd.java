// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. Each request is logged under the tag "Ads"; no ad ever loads, so isLoaded
 * stays false and show has nothing to show.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignored here; the library requires it before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "interstitial ad requested");
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}

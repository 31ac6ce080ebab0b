// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

/**
 * Told of ad events. The stand-in never loads an ad, so onAdLoaded is never called.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}

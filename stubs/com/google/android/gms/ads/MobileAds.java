// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Nothing to set up: the stand-in serves no ads.
 */
public final class MobileAds {

	private MobileAds() {
	}

	/**
	 * Unlike the library, this starts nothing.
	 */
	public static void initialize(Context context, String appId) {
	}
}

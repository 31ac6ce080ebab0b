// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A banner that a layout can hold. Each request is logged under the tag "Ads"; no ad ever loads.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library fetches and shows a banner; this only logs.
	 */
	public void loadAd(AdRequest request) {
		Log.d("Ads", "banner ad requested");
	}
}

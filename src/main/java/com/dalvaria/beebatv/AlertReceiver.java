/*
 * Starts ExcaliburUpdateService whenever this receiver gets a broadcast. It also has
 * onResume/onPause hooks that register or unregister an inner receiver for
 * "com.dalvaria.beebatv.displayevent" and start or stop the same service. Both hooks use the
 * context and intent saved by onReceive, so they depend on onReceive having run first. Each
 * displayevent broadcast is shown as a long toast of its "Success" extra.
 */
package com.dalvaria.beebatv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class AlertReceiver extends BroadcastReceiver {
	Context context;
	Boolean internetFlag = false;

	private Intent intent;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The service intent is kept in a field so that onResume and onPause start and stop the
		// same component.
		this.intent = new Intent(context, ExcaliburUpdateService.class);
		context.startService(this.intent);
	}

	public void onResume() {
		context.startService(intent);
		context.registerReceiver(broadcastReceiver, new IntentFilter(
				"com.dalvaria.beebatv.displayevent"));
	}

	public void onPause() {
		context.unregisterReceiver(broadcastReceiver);
		context.stopService(intent);
	}

	/**
	 * Registered in onResume for the "com.dalvaria.beebatv.displayevent" action, and each event
	 * is passed to updateUI.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	/**
	 * Update the UI
	 */
	private void updateUI(Intent intent) {
		String counter = intent.getStringExtra("Success");
		Toast.makeText(context, counter, Toast.LENGTH_LONG).show();
	}

	private void checkInternetConenction() {
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Check for network connections
		if (connec != null) {
			// Any one entry in the CONNECTED state sets internetFlag to true; no branch here sets
			// it back to false, so a true from an earlier call stays.
			NetworkInfo[] info = connec.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						internetFlag = true;
					}
				}
			}
		} else {
			// not connected to the internet
			internetFlag = false;
		}
	}
}

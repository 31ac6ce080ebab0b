/*
 * Checks wfamain_web's screen under Robolectric: the loaded page and its settings, the offline
 * fallback, link handling, back navigation, full-screen video, the options menu and Bitmap
 * conversion. launch builds the activity through resume, by which point the page has loaded and
 * the ads have been requested. Ad requests are counted from the "Ads" log tag by message prefix,
 * which tells banner requests apart from interstitial ones.
 */
package com.dalvaria.beebatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen; the start-up fetch and resume and pause are in StartupFetchTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WfamainWebTest {

	/**
	 * This is the first page loaded on launch; onPageFinished for this URL clears the history and
	 * the cache.
	 */
	private static final String FIRST_URL = "http://scoresite.example/app/";

	private wfamain_web launch() {
		return Robolectric.buildActivity(wfamain_web.class).create().start().resume().get();
	}

	private static int adRequests(String kind) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			// Only messages that start with the given kind are counted.
			if (item.msg.startsWith(kind)) count++;
		}
		return count;
	}

	@Test
	public void launchOnlineLoadsTheSiteAndRequestsAds() {
		wfamain_web activity = launch();
		WebView webView = activity.findViewById(R.id.webView1);
		assertEquals(FIRST_URL, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(1, adRequests("banner"));
		assertEquals(1, adRequests("interstitial"));
	}

	@Test
	public void launchOfflineHidesTheWebView() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activity treat the device as offline, so it hides the
		// web view and shows a toast instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		wfamain_web activity = launch();
		assertEquals(View.GONE, activity.findViewById(R.id.webView1).getVisibility());
		assertEquals("Internet not Connected. Please check your connection!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenInsideTheWebViewAndTheFirstPageClearsHistory() {
		WebView webView = launch().findViewById(R.id.webView1);
		WebViewClient first = shadowOf(webView).getWebViewClient();
		// onPageFinished is called by hand because Robolectric's WebView does not actually load
		// pages.
		first.onPageFinished(webView, FIRST_URL);
		assertTrue(shadowOf(webView).wasClearHistoryCalled());
		assertTrue(shadowOf(webView).wasClearCacheCalled());

		// Returning true means the link was handled by loading it into this same web view.
		assertTrue(first.shouldOverrideUrlLoading(webView, FIRST_URL + "match"));
		assertEquals(FIRST_URL + "match", shadowOf(webView).getLastLoadedUrl());
		WebViewClient next = shadowOf(webView).getWebViewClient();
		// After the first link, the view's client is a wfamain_web.Browser and its chrome client
		// is a MyWebClient; Browser also loads links in place.
		assertTrue(next instanceof wfamain_web.Browser);
		assertTrue(shadowOf(webView).getWebChromeClient() instanceof wfamain_web.MyWebClient);
		assertTrue(next.shouldOverrideUrlLoading(webView, FIRST_URL + "table"));
		assertEquals(FIRST_URL + "table", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackOrAsksToClose() {
		wfamain_web activity = launch();
		WebView webView = activity.findViewById(R.id.webView1);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, FIRST_URL + "match");
		// With back history available, back calls goBack and shows another interstitial, making
		// two since launch.
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertEquals(2, adRequests("interstitial"));

		// A fresh activity on its first page has no history, so back shows the close dialog, and
		// the activity finishes only after the positive button is clicked.
		wfamain_web onFirstPage = launch();
		onFirstPage.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure, You Want To Close?", shadowOf(dialog).getMessage());
		assertFalse(onFirstPage.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(onFirstPage.isFinishing());

		// offline, no page and no history: back asks too
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When offline, no page was ever loaded, yet back must still build a new close dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch().onBackPressed();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Are You Sure, You Want To Close?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void fullScreenVideoCoversTheWindowUntilHidden() {
		wfamain_web activity = launch();
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
		int before = decor.getSystemUiVisibility();
		// MyWebClient is an inner class, so it is created on the activity instance.
		wfamain_web.MyWebClient client = activity.new MyWebClient();
		View video = new View(activity);
		boolean[] hidden = { false };
		// The video view is added to the decor view and the system UI flags switch to the
		// full-screen value; the callback is kept for when the view is hidden.
		client.onShowCustomView(video, () -> hidden[0] = true);
		assertSame(decor, video.getParent());
		assertEquals(3846, decor.getSystemUiVisibility());

		// A second call while a video is showing undoes the first: the old view is removed, its
		// callback runs and the flags read before are restored.
		client.onShowCustomView(new View(activity), () -> { });
		assertNull(video.getParent());
		assertTrue(hidden[0]);
		assertEquals(before, decor.getSystemUiVisibility());
	}

	@Test
	public void optionsMenuInflates() {
		wfamain_web activity = launch();
		// A RoboMenu is enough to inflate the menu resource, and a true result means the menu is
		// shown.
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void convertGivesPngBytes() {
		Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(1, 1, Color.RED);
		byte[] png = launch().convert(bitmap);
		// A PNG file starts with the byte 0x89 followed by 'P', 'N' and 'G'.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, java.util.Arrays.copyOf(png, 4));
		// Decoding the bytes back must give the same 3 by 2 size and the red pixel at (1, 1).
		Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(3, decoded.getWidth());
		assertEquals(2, decoded.getHeight());
		assertEquals(Color.RED, decoded.getPixel(1, 1));
	}
}

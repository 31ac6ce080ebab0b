/*
 * Runs the app once from end to end and prints what a person would see. main starts ScoreServer on
 * the files under stubs/scoreserver and runs run through JUnitCore so that Robolectric sets up
 * Android. It then stops the server, prints any failure traces and exits with 0 or 1. run launches
 * wfamain_web and lets its start-up fetch finish, then fires the alarm it scheduled. Next it
 * starts the service for each start the app asked for, waits for the first poll, and prints the
 * dialogs, toasts and notifications.
 */
package com.dalvaria.beebatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

/**
 * The app's start: the server stand-in with its shipped data, then wfamain_web under Robolectric,
 * its host here, launched as the device's launcher would. It does the device's part for what the
 * app asks (the alarm, the service) and prints what a person would see. Run as the README says;
 * surefire does not take it for a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) throws Exception {
		HttpServer server = ScoreServer.start(new File("stubs/scoreserver"), 80);
		// JUnitCore is used because Robolectric's Android environment exists only inside its test
		// runner.
		Result result = JUnitCore.runClasses(Start.class);
		server.stop(0);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit code tells a calling script whether run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		wfamain_web activity = Robolectric.buildActivity(wfamain_web.class).create().start().resume().get();
		WebView webView = activity.findViewById(R.id.webView1);
		// The web view is hidden when offline, so a loaded page is reported only when the view is
		// shown.
		if (webView.getVisibility() == View.VISIBLE) {
			System.out.println("Page loaded: " + shadowOf(webView).getLastLoadedUrl());
		}
		Host.finishTasks();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
		}

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		if (alarm != null) {
			System.out.println("Alarm set: every " + alarm.interval + " ms");
			// fireAlarm sends the alarm's intent, and idling the main looper delivers it, which
			// records the service start asked for below.
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
		}

		ServiceController<ExcaliburUpdateService> service = null;
		int startId = 0;
		// Robolectric only records startService calls. Each recorded intent is replayed as a
		// startCommand on one service, built from the first intent, with start ids 1, 2 and so on.
		for (Intent asked; (asked = shadowOf(app).getNextStartedService()) != null; ) {
			if (service == null) service = Robolectric.buildService(ExcaliburUpdateService.class, asked).create();
			service.startCommand(0, ++startId);
		}
		// The service's first poll runs at 400 ms, and finishTasks then completes that poll's
		// fetch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Host.finishTasks();

		for (Toast toast : shadowOf(app).getShownToasts()) {
			// An app toast with a custom view shows its tvToastMSG text; a toast without a view
			// falls back to the latest toast's text.
			TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tvToastMSG);
			System.out.println("Toast: " + (text != null ? text.getText() : ShadowToast.getTextOfLatestToast()));
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}

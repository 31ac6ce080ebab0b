/*
 * Checks what wfamain_web does with the settings row it fetches at launch. While the loading
 * dialog shows, an AsyncTask fetches select_data. When Host.finishTasks runs its onPostExecute,
 * the dialog closes; a complete row is stored in preferences and the database, and a repeating
 * alarm for AlertReceiver is set. launch writes the answer before building the activity, so each
 * test chooses its own row. The later tests cover the update prompt and the display-event receiver
 * between resume and pause.
 */
package com.dalvaria.beebatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import scoreserver.ScoreServer;

/**
 * wfamain_web's start-up settings fetch, update prompt, resume and pause, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupFetchTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private HttpServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = ScoreServer.start(data.getRoot(), 80);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ActivityController<wfamain_web> launch(String row) throws Exception {
		// The file must exist before create, start and resume run, because the fetch begins during
		// launch.
		Host.serve(data.getRoot(), "select_data", row);
		return Robolectric.buildActivity(wfamain_web.class).create().start().resume();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void fullAnswerStoresSettingsAndSetsTheAlarm() throws Exception {
		launch(Host.row(7, 900000, 1));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("Loading Please Wait", shadowOf((AlertDialog) loading).getMessage());
		// The dialog is still showing, because the fetch only completes inside finishTasks.
		assertTrue(loading.isShowing());
		Host.finishTasks();
		assertFalse(loading.isShowing());
		// The row's showads value is saved to the default shared preferences.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("showads", null));
		assertEquals(7, Host.storedBroadcastValue());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// The alarm repeats at the row's alertspeed of 900000 ms and first fires about one
		// interval from now, within a tolerance of one minute.
		assertEquals(900000, alarm.interval);
		assertEquals(System.currentTimeMillis() + 900000, alarm.triggerAtTime, 60000);
		assertEquals(AlertReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		launch(Host.row(7, 5000, 1));
		Host.finishTasks();
		// An alertspeed of 5000 is raised to 600000, the same ten-minute floor the service uses.
		assertEquals(600000, alarms().peekNextScheduledAlarm().interval);
	}

	@Test
	public void incompleteAnswerStoresNothing() throws Exception {
		// Removing nick makes the row incomplete, and then nothing is stored: no showads
		// preference, broadval stays 0 and no alarm is set.
		launch(Host.row(7, 900000, 1).replace("\"nick\":\"Admin\",", ""));
		Dialog loading = ShadowDialog.getLatestDialog();
		Host.finishTasks();
		assertFalse(loading.isShowing());
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("showads", null));
		assertEquals(0, Host.storedBroadcastValue());
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void newerAppVersionOffersTheUpdate() throws Exception {
		launch(Host.row(7, 900000, 2));
		Host.finishTasks();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Update now?", shadowOf(prompt).getMessage());
		// appversion 2 triggers a prompt showing the row's appmessage, and its positive button
		// opens the row's appurl with ACTION_VIEW.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://scoresite.example/app/new", view.getDataString());

		// reset clears the recorded dialogs; with appversion 1 only the loading dialog appears, so
		// the count is 1.
		ShadowDialog.reset();
		launch(Host.row(7, 900000, 1));
		Host.finishTasks();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void resumeStartsTheServiceAndListensUntilPause() throws Exception {
		ActivityController<wfamain_web> controller = launch(Host.row(7, 900000, 1));
		// Resuming the activity starts ExcaliburUpdateService.
		assertEquals(ExcaliburUpdateService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.sendBroadcast(new Intent(ExcaliburUpdateService.BROADCAST_ACTION));
		Host.finishTasks();
		// While resumed, the activity logs once under the tag "test Alert Speed" for each
		// display-event broadcast; finishTasks idles the main looper so that delivery happens.
		assertEquals(1, ShadowLog.getLogsForTag("test Alert Speed").size());

		controller.pause();
		app.sendBroadcast(new Intent(ExcaliburUpdateService.BROADCAST_ACTION));
		Host.finishTasks();
		// After pause the same broadcast adds no log entry, so the count stays at 1.
		assertEquals(1, ShadowLog.getLogsForTag("test Alert Speed").size());
	}
}

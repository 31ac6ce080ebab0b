/*
 * Drives ExcaliburUpdateService under Robolectric against a local ScoreServer that answers from
 * JSON files in a temporary folder. Each poll happens in three steps: a delay on the paused main
 * looper, a background AsyncTask fetch, and result handling, which Host.finishTasks completes.
 * polls counts the display-event broadcasts the service sent. Before a poll, a test sets the
 * stored broadval with Host.sql. Afterwards it reads the stored value back and inspects toasts,
 * vibration and notifications to see whether the service alerted.
 */
package com.dalvaria.beebatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import scoreserver.ScoreServer;

/**
 * ExcaliburUpdateService's polling, alert and ringtone, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExcaliburUpdateServiceTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private HttpServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowLooper main = shadowOf(Looper.getMainLooper());

	@Before
	public void startServer() throws Exception {
		// The default answer for every test is broadcast value 5, alert speed 1000 and app version
		// 1, written as select_beeba.json.
		server = ScoreServer.start(data.getRoot(), 80);
		Host.serve(data.getRoot(), "select_beeba", Host.row(5, 1000, 1));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ServiceController<ExcaliburUpdateService> start() {
		// Creates the service and delivers one start with flags 0 and start id 1; the controller
		// is returned so the caller can destroy the service later.
		return Robolectric.buildService(ExcaliburUpdateService.class).create().startCommand(0, 1);
	}

	/** The displayevent broadcasts so far: one for each poll that fetched. */
	private int polls() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (ExcaliburUpdateService.BROADCAST_ACTION.equals(intent.getAction())) count++;
		}
		return count;
	}

	private void pollOnce() throws Exception {
		ServiceController<ExcaliburUpdateService> service = start();
		// The first poll runs at 400 ms. Destroying the service afterwards stops it from polling
		// again during a later step of the same test.
		main.idleFor(Duration.ofMillis(400));
		Host.finishTasks();
		service.destroy();
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi NetworkInfo means online; a null active network means offline.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void pollsAfter400msThenEveryAlertspeedOfAtLeastTenMinutes() throws Exception {
		start();
		// At 399 ms nothing has been fetched yet; one more millisecond triggers the first poll.
		main.idleFor(Duration.ofMillis(399));
		Host.finishTasks();
		assertEquals(0, polls());
		main.idleFor(Duration.ofMillis(1));
		Host.finishTasks();
		assertEquals(1, polls());
		assertEquals(5, Host.storedBroadcastValue());

		// runToNextTask advances the clock straight to the next scheduled poll.
		main.runToNextTask();
		Host.finishTasks();
		assertEquals(2, polls());
		long before = SystemClock.uptimeMillis();
		main.runToNextTask();
		Host.finishTasks();
		assertEquals(3, polls());
		// The row's alertspeed is 1000, yet the gap between the second and third polls is 600000
		// ms, so short speeds are raised to ten minutes.
		assertEquals(600000, SystemClock.uptimeMillis() - before);
	}

	@Test
	public void offlineFetchesNothingButPollsOnUntilDestroyed() throws Exception {
		setOnline(false);
		// With no active network the first poll fetches nothing and broadcasts nothing, but it
		// still schedules the next poll, which runs once the device is back online.
		ServiceController<ExcaliburUpdateService> service = start();
		main.idleFor(Duration.ofMillis(400));
		Host.finishTasks();
		assertEquals(0, polls());

		setOnline(true);
		main.runToNextTask();
		Host.finishTasks();
		assertEquals(1, polls());

		service.destroy();
		// Two hours of idling after destroy produce no further poll, so destroying the service
		// also cancels its pending poll.
		main.idleFor(Duration.ofHours(2));
		Host.finishTasks();
		assertEquals(1, polls());
	}

	@Test
	public void changedValueAlerts() throws Exception {
		// The stored 3 differs from the fetched 5, and that difference is what triggers the alert
		// checked below.
		Host.sql("update tblbeebaalerts set broadval = 3");
		pollOnce();
		assertEquals(5, Host.storedBroadcastValue());

		Toast toast = ShadowToast.getLatestToast();
		// The toast uses a custom view, and its tvToastMSG shows the row's broadcastmsg.
		assertEquals("Goal!", ((TextView) toast.getView().findViewById(R.id.tvToastMSG)).getText().toString());
		assertEquals(Gravity.CENTER, toast.getGravity());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());

		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the fetched broadcast value, 5.
		Notification notification = shadowOf(manager).getNotification(5);
		assertEquals("Goal!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
		assertEquals(wfamain_web.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		Intent event = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(ExcaliburUpdateService.BROADCAST_ACTION, event.getAction());
		// The event carries the row's alertspeed of 1000 as its alertdelay extra.
		assertEquals(1000, event.getIntExtra("alertdelay", 0));
	}

	@Test
	public void otherAnswersStoreSilentlyOrChangeNothing() throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		// notifications off
		Host.sql("update beebasets set notif = 0");
		// With notif set to 0, the new value is still stored, but no toast or notification is
		// shown.
		Host.sql("update tblbeebaalerts set broadval = 3");
		pollOnce();
		assertEquals(5, Host.storedBroadcastValue());
		// a stored 0
		Host.sql("update beebasets set notif = 1");
		// A stored 0 is overwritten with the fetched 5 without any alert.
		Host.sql("update tblbeebaalerts set broadval = 0");
		pollOnce();
		assertEquals(5, Host.storedBroadcastValue());
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(0, shadowOf(manager).size());
		// Both polls fetched and broadcast, yet neither showed anything.
		assertEquals(2, polls());

		// a value that fell, sound off: alerts without vibrating or sound
		Host.sql("update beebasets set sound = 0");
		// The stored 9 is higher than the fetched 5, and this fall alerts too. With sound set to
		// 0, the alert has no vibration and no notification sound.
		Host.sql("update tblbeebaalerts set broadval = 9");
		// This service is deliberately not destroyed, so runToNextTask below reaches its next
		// poll.
		start();
		main.idleFor(Duration.ofMillis(400));
		Host.finishTasks();
		assertEquals(5, Host.storedBroadcastValue());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, shadowOf(manager).size());
		assertFalse(shadowOf(vibrator).isVibrating());
		assertNull(shadowOf(manager).getNotification(5).sound);

		// a failed fetch, the next poll of that service
		assertTrue(new File(data.getRoot(), "select_beeba.json").delete());
		Host.sql("update tblbeebaalerts set broadval = 9");
		main.runToNextTask();
		Host.finishTasks();
		// The failed fetch leaves the stored 9 in place and shows no new toast. polls stays at 3
		// (two from pollOnce and one from the start above), so a failed fetch sends no broadcast.
		assertEquals(9, Host.storedBroadcastValue());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(3, polls());
	}

	@Test
	public void ringtonePlaysTheDefaultNotificationSound() {
		// The service is created without startCommand, so no poll is scheduled and ringtone can be
		// called on its own.
		ExcaliburUpdateService service = Robolectric.buildService(ExcaliburUpdateService.class).create().get();
		ShadowMediaPlayer[] player = { null };
		// Every data source reports a length of 1000 ms so that the player can be prepared and
		// started. The create listener keeps the shadow of the player that ringtone creates.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// A nonzero ring-stream volume is set before ringtone runs.
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		service.ringtone();
		// The player must be playing the default notification sound URI and must have reached
		// STARTED.
		assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				player[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
	}
}

/*
 * Checks that AlertReceiver's broadcast starts ExcaliburUpdateService, and that between onResume
 * and onPause each display-event broadcast becomes exactly one long toast. Both tests drive
 * Robolectric's main looper by hand, so a sent broadcast reaches its receiver only once the looper
 * is idled.
 */
package com.dalvaria.beebatv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * AlertReceiver: the alarm's broadcast, onResume and onPause.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void alarmBroadcastStartsTheService() {
		app.sendBroadcast(new Intent(app, AlertReceiver.class));
		// sendBroadcast only queues the delivery; idling the main looper runs onReceive before the
		// assertion looks for a started service.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ExcaliburUpdateService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void resumeShowsEachDisplayEventUntilPause() {
		AlertReceiver receiver = new AlertReceiver();
		receiver.onReceive(app, new Intent(app, AlertReceiver.class));
		// The start that onReceive recorded is cleared, so the next started service seen below can
		// only come from onResume.
		shadowOf(app).clearStartedServices();

		receiver.onResume();
		assertEquals(ExcaliburUpdateService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.sendBroadcast(new Intent(ExcaliburUpdateService.BROADCAST_ACTION).putExtra("Success", "Goal!"));
		shadowOf(Looper.getMainLooper()).idle();
		// The toast text is the event's "Success" extra, passed through unchanged.
		assertEquals("Goal!", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		receiver.onPause();
		assertEquals(ExcaliburUpdateService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		app.sendBroadcast(new Intent(ExcaliburUpdateService.BROADCAST_ACTION).putExtra("Success", "Again"));
		shadowOf(Looper.getMainLooper()).idle();
		// The count stays at 1 because the second broadcast, sent after onPause, produces no
		// toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}

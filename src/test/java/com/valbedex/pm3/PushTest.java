/*
 * Sends a c2dm RECEIVE broadcast, runs the service that the receiver starts, and checks the wake
 * lock, the posted notification and the spoken text. getMessageType falls back to gcm when the
 * message_type extra is missing, so a message without that extra counts as a plain message. Any
 * other message type must post no notification and create no speech engine.
 */
package com.valbedex.pm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

/** A c2dm message through the manifest's GCMBroadcastReceiver to GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notificaciones = app.getSystemService(NotificationManager.class);

	/** Broadcasts the message and runs the service that the receiver starts. */
	private void recibe(Intent mensaje){
		// The action and category let the broadcast reach GCMBroadcastReceiver; the extras are the
		// message fields that the assertions below look for.
		app.sendBroadcast(mensaje.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory("com.valbedex.pm3")
				.putExtra("title", "Aviso").putExtra("msg", "Tarima lista").putExtra("ticket", "T-1").putExtra("voz", "si"));
		// Idling delivers the broadcast, so onReceive runs before the test looks for the started
		// service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent servicio = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), servicio.getComponent().getClassName());
		// startWakefulService takes a wake lock before the service runs.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildIntentService(GCMIntentService.class, servicio).create().handleIntent();
		// The test expects the lock to be released once the intent has been handled.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void messageIsNotifiedAndSpoken(){
		recibe(new Intent());

		// The notification is looked up under id 1.
		Notification nota = shadowOf(notificaciones).getNotification(1);
		assertEquals("Aviso", nota.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Tarima lista", nota.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("T-1", nota.tickerText.toString());
		assertEquals(R.drawable.ic_launcher, nota.icon);
		assertTrue((nota.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Only the vibrate and sound bits are compared, so other default bits may also be set.
		assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND, nota.defaults & (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND));
		// Tapping the notification opens MainActivity, with the ticket inside a bundle extra named
		// extras.
		Intent abre = shadowOf(nota.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), abre.getComponent().getClassName());
		assertEquals("T-1", abre.getBundleExtra("extras").getString("ticket"));

		// the engine's part: it is ready
		TextToSpeech voz = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Robolectric never initializes the engine, so the test calls onInit by hand; the text is
		// spoken only after this call.
		shadowOf(voz).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Tarima lista", shadowOf(voz).getLastSpokenText());
	}

	@Test
	public void otherMessageTypesPostNothing(){
		// deleted_messages is not a plain message, so nothing is posted and no TextToSpeech
		// instance is created.
		recibe(new Intent().putExtra("message_type", "deleted_messages"));

		assertEquals(0, shadowOf(notificaciones).size());
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}
}

/*
 * Handles incoming Google Cloud Messaging intents on a worker thread. For a regular message with
 * non-empty extras it posts a notification. When the "voz" extra equals "si", it also reads the
 * "msg" text aloud with TextToSpeech. The wakeful broadcast is released at the end of handling,
 * whatever the message type.
 */
package com.valbedex.pm3;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Locale;

public class GCMIntentService extends IntentService {
	/**
	 * A fixed id, so each new message replaces the previous notification instead of adding
	 * another.
	 */
	private static final int NOTIF_ALERTA_ID = 1;
	TextToSpeech ttobj;
	String toSpeak;
	
	public GCMIntentService(){
		super("GCMIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent){
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		Bundle extras = intent.getExtras();
		
		// With empty extras, or a type other than a regular message, nothing happens except the
		// release below.
		if(!extras.isEmpty()){
			if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)){
				mostrarNotificacion(extras);
				if(extras.containsKey("voz")){
					// Speech happens only for exactly "si"; the notification is shown either way.
					if(extras.getString("voz").equals("si")){
						toSpeak = extras.getString("msg");
						hablaNotificacion();
					}
				}
			}
		}
		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	private void mostrarNotificacion(Bundle ext){
		int icono = R.drawable.ic_launcher;
		NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
		.setSmallIcon(icono).setLargeIcon(((BitmapDrawable)getResources().getDrawable(icono)).getBitmap())
		.setContentTitle(ext.getString("title")).setContentText(ext.getString("msg"))
		.setTicker(ext.getString("ticket"))
		.setAutoCancel(true);
		
		// Tapping the notification opens MainActivity with the whole extras bundle under "extras".
		Intent notIntent = new Intent(this, MainActivity.class);
		notIntent.putExtra("extras", ext);
		PendingIntent contIntent = PendingIntent.getActivity(this, 0, notIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		mBuilder.setContentIntent(contIntent);
		
		Notification note = mBuilder.build();
        // Default vibration and sound are OR-ed into the built notification's defaults.
        note.defaults |= Notification.DEFAULT_VIBRATE;
        note.defaults |= Notification.DEFAULT_SOUND;
		
		mNotificationManager.notify(NOTIF_ALERTA_ID, note);
	}
	
	private void hablaNotificacion(){
		// TextToSpeech starts up asynchronously, so speaking happens in onInit, using toSpeak as
		// it is at that moment; QUEUE_FLUSH drops anything still queued on this engine.
		ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener(){
			public void onInit(int status){
				if(status != TextToSpeech.ERROR){
					if(ttobj != null){
						ttobj.setLanguage(Locale.getDefault());
						ttobj.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
			}
		});
	}
	
}

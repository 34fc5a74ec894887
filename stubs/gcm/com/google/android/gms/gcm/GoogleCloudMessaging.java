/*
 * Stand-in for GoogleCloudMessaging of Google Play services (play-services-gcm is not served):
 * only the members pm3 calls. The message type is the intent's message_type extra, and a plain
 * message when there is none.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	
	private static GoogleCloudMessaging instancia;
	
	public static synchronized GoogleCloudMessaging getInstance(Context context){
		if(instancia == null)
			instancia = new GoogleCloudMessaging();
		return instancia;
	}
	
	public String getMessageType(Intent intent){
		String tipo = intent.getStringExtra("message_type");
		return tipo == null ? MESSAGE_TYPE_MESSAGE : tipo;
	}
}

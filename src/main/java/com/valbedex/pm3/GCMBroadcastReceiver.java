/*
 * Routes every broadcast it receives to GCMIntentService in this app's package, keeping the device
 * awake while the service runs.
 */
package com.valbedex.pm3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent){
		ComponentName comp = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
		// The wake lock taken here stays held until the service hands the intent to
		// completeWakefulIntent.
		startWakefulService(context, intent.setComponent(comp));
	}
	
}

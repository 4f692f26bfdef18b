/*
 * Hands each incoming push broadcast to GcmIntentService by readdressing the intent to that
 * service and starting it with startWakefulService, which keeps the device awake while the message
 * is handled.
 */
package com.rennetor.newsify.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.rennetor.newsify.service.GcmIntentService;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		// GcmIntentService calls completeWakefulIntent when it is done
		startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
	}
}

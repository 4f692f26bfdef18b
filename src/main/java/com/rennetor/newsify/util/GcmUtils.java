/*
 * Registers the device for push messages at most once per stored id, keeping the returned
 * registration id in the GCM settings so later calls skip the work.
 */
package com.rennetor.newsify.util;

import android.app.Activity;
import android.util.Log;

import com.rennetor.newsify.Application;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmUtils
{
	// The push project's sender id
	static final String SENDER_ID = "newsify";
	
	public static void registerDevice(final Activity activity) {
		// A stored id means registration already succeeded; only an empty or absent id goes on.
		if (!Application.getSetting("GCM", "registration_id", "").equals(""))
			return;
		
		// register does blocking network work, so it runs on its own thread. A failure is only
		// logged and stores no id, so the next call tries again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String regid = GoogleCloudMessaging.getInstance(activity).register(SENDER_ID);
					Application.putSetting("GCM", "registration_id", regid);
				} catch (IOException e) {
					Log.e("GcmUtils", "Registration failed", e);
				}
			}
		}).start();
	}
}

// Stand-in for Google's push service (not rebuilt here): message types as a message's
// message_type extra gives them, and registration that hands out a new registration id.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	
	private GoogleCloudMessaging() {}
	
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}
	
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
	
	public String register(String... senderIds) throws IOException {
		// Random id, no network call, unlike the real register.
		return UUID.randomUUID().toString();
	}
}

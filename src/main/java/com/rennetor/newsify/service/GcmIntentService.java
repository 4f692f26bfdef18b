/*
 * Handles each push message that the wakeful receiver passes on. Plain GCM messages become a
 * system notification, and send-error and deleted notices are dropped. The message extras, read in
 * getContentIntent, decide what a tap on the notification does: open the main screen, view a URL,
 * or launch or look up an app package. Messages of type "command" act at once instead, changing
 * settings, clearing the cache or starting an activity, and leave the notification with no tap
 * action. Every path ends by handing the wakeful intent back.
 */
package com.rennetor.newsify.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.receiver.GcmBroadcastReceiver;
import com.rennetor.newsify.ui.MainActivity;
import com.rennetor.newsify.ui.NewsActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService
{
	/**
	 * The ID is fixed, so each new notification replaces the one still shown instead of stacking.
	 */
	public static final int	NOTIFICATION_ID	= 1;
	private NotificationManager		mNotificationManager;
	NotificationCompat.Builder		builder;
	public static final String		TAG	= "DeshiTV";
	
	public GcmIntentService()
	{
		super("GcmIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		
		if (!extras.isEmpty())
		{
			// send errors and deleted-message notices are ignored
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
			{
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
			{
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				sendNotification(extras);
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		// This call sits outside the extras check, so the receiver's wakeful hold is released for
		// every intent, including empty or ignored ones. Skipping it would leave the wake lock
		// held.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	private void sendNotification(Bundle extras)
	{
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// This is built first because command messages run their side effects inside
		// getContentIntent, before the notification appears. For those messages it returns null,
		// so a tap only dismisses the notification through setAutoCancel.
		PendingIntent contentIntent = getContentIntent(extras);
		
		String title = extras.getString("title");
		String msg = extras.getString("message");
		// A missing title falls back to the app name, but the message is used as given, even when
		// it is null.
		if(title == null)
		title = getString(R.string.app_name);

		// The same text fills both the collapsed line and the expanded BigTextStyle body. The
		// light blinks blue, 500 ms on and 5000 ms off.
		NotificationCompat.Builder mBuilder = 
	    		new NotificationCompat.Builder(this)
	    		.setSmallIcon(android.R.drawable.ic_dialog_info)
	    		.setContentTitle(title)
	    		.setStyle(new NotificationCompat.BigTextStyle()
	    		.bigText(msg))
	    		.setContentText(msg)
	    		.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
	    		.setLights(Color.BLUE, 500, 5000)
	    		.setContentIntent(contentIntent)
	    		.setAutoCancel(true);
	    		 
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
	
	/**
	 * Chooses the tap action from the "type" extra. Null opens MainActivity, "url" views the "url"
	 * extra, "app" launches the "app" package or its store page, and "command" runs a command
	 * right away and returns null. Any other type gives null. An exception while reading extras,
	 * parsing or launching ends in whatever value was set so far.
	 */
	private PendingIntent getContentIntent(Bundle extras) {
		PendingIntent contentIntent = null;
		
		String type = extras.getString("type");
		
		try
		{
			if(type == null){
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
			}else if(type.equals("command")){
					
				// A missing "command" extra throws on equals, and the catch below absorbs it. An
				// unknown command does nothing.
				String command = extras.getString("command");
					  						
					if(command.equals("put_setting")) {
									
						String name = extras.getString("name");
						String key = extras.getString("key");
						String value = extras.getString("value");
						// The setting is stored and MainActivity starts immediately, not when the
						// notification is tapped. The remove, clear and cache commands below
						// follow the same pattern.
						Application.putSetting(name, key, value);
						
						openApp();
						
					} else if(command.equals("remove_setting")) {
						
						String name = extras.getString("name");
						String key = extras.getString("key");
						Application.deleteSetting(name,key);
											
						openApp();
						
					} else if(command.equals("clear_setting")) {
											
						String name = extras.getString("name");
						Application.clearSetting(name);
								
						openApp();
												
					} else if(command.equals("clear_cache")) {
						
						Application.clearAllCache();
							
						openApp();
						
					} else if(command.equals("show_news")) {
						
						String newspaper_name_en = extras.getString("newspaper_name_en");
						String newspaper_name_canonical = extras.getString("newspaper_name_canonical");
						String news_cat_name = extras.getString("news_cat_name");
						String news_id = extras.getString("news_id");
		  				
						// The newspaper and article identifiers pass straight through as
						// NewsActivity extras with the same names, and the activity starts without
						// waiting for a tap.
						Intent myIntent = new Intent(Application.getContext(), NewsActivity.class);
						myIntent.putExtra("newspaper_name_en", newspaper_name_en);
						myIntent.putExtra("newspaper_name_canonical", newspaper_name_canonical);
						myIntent.putExtra("news_cat_name", news_cat_name);
						myIntent.putExtra("news_id", news_id);
						// started from a service, so a new task is required
						myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											
						startActivity(myIntent);
						
					} 
					
			}else if(type.equals("url")){
				
				String url = extras.getString("url");
				contentIntent = PendingIntent.getActivity(this, 0, 
	    				   new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 
	    				                       			0);
				
			}else if(type.equals("app")){
				
				String pk = extras.getString("app");
				// This is null when the package is not installed or has no launcher entry. In that
				// case the tap goes to the store details page for that package ID.
				Intent intent = getPackageManager().getLaunchIntentForPackage(pk);
				if(intent != null){
					contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
				}else{
					contentIntent = PendingIntent.getActivity(this, 0, 
	    				   new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pk)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 
	    				                       			0);
				}
				
			}
		}catch(Exception e){}
		
		return contentIntent;
	}

	/**
	 * Opens the main screen from the service right away. It runs after each settings or cache
	 * command.
	 */
	private void openApp() {
		Intent myIntent = new Intent(Application.getContext(), MainActivity.class);		
		// started from a service, so a new task is required
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}
	
}

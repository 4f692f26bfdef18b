/*
 * Checks how a push message becomes a notification, a settings change, a cache wipe or an opened
 * screen. Each message takes the whole route: a broadcast caught by the app's receiver, the
 * wakeful start it records, and the service's onHandleIntent run directly on the test thread. The
 * test then inspects the posted notification, the started activity or the stored setting. A fresh
 * server per test answers the network calls that commands make.
 */
package com.rennetor.newsify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rennetor.newsify.AppDriver;
import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.ui.MainActivity;
import com.rennetor.newsify.ui.NewsActivity;
import com.squareup.okhttp.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	
	@Rule
	public AppDriver.NewsServerRule server = new AppDriver.NewsServerRule();
	
	final Context app = RuntimeEnvironment.getApplication();
	
	/** Delivers a push message as the push service broadcasts it, through the receiver to the service. */
	Notification push(String... extras) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras come as key, value pairs, so push("title", "Breaking") sets title to Breaking. An
		// odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2)
			message.putExtra(extras[i], extras[i + 1]);
		app.sendBroadcast(message);
		// Running the main looper delivers the broadcast to the receiver, which only records the
		// service start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric creates the service and its work runs synchronously here, so results are in
		// place when push returns.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// Null when nothing was posted under the service's notification id; each post under that
		// id replaces the one before.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(GcmIntentService.NOTIFICATION_ID);
	}
	
	Intent tapped(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}
	
	/**
	 * Each call takes the next started activity off the queue, so every command check consumes
	 * one.
	 */
	Intent opened() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
	
	@Test
	public void messageBecomesANotificationThatOpensTheApp() throws Exception {
		Notification notification = push("title", "Breaking", "message", "The bridge is open");
		
		assertEquals("Breaking", shadowOf(notification).getContentTitle());
		assertEquals("The bridge is open", shadowOf(notification).getContentText());
		assertEquals(MainActivity.class.getName(), tapped(notification).getComponent().getClassName());
		// The wake lock taken for the receiver must be released once the service has finished.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
	
	@Test
	public void tapActionFollowsTheType() {
		Notification url = push("message", "m", "type", "url", "url", "https://news.example/a");
		assertEquals(Intent.ACTION_VIEW, tapped(url).getAction());
		assertEquals("https://news.example/a", tapped(url).getDataString());
		// A message with no title falls back to the app's name.
		assertEquals(app.getString(R.string.app_name), shadowOf(url).getContentTitle());
		
		// An app type naming an installed package opens it, here the app itself; an absent package
		// leads to its market details page.
		Notification installed = push("message", "m", "type", "app", "app", app.getPackageName());
		assertEquals(MainActivity.class.getName(), tapped(installed).getComponent().getClassName());
		Notification missing = push("message", "m", "type", "app", "app", "com.example.absent");
		assertEquals("market://details?id=com.example.absent", tapped(missing).getDataString());
	}
	
	@Test
	public void sendErrorsAndDeletedMessagesPostNothing() {
		// Neither message type may leave a notification.
		assertNull(push("message_type", "send_error", "message", "m"));
		assertNull(push("message_type", "deleted_messages", "message", "m"));
	}
	
	@Test
	public void settingCommandsChangeTheSettingAndOpenTheApp() {
		push("type", "command", "command", "put_setting", "name", "Newspaper", "key", "list", "value", "[]");
		assertEquals("[]", Application.getSetting("Newspaper", "list", ""));
		assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
		
		// A second key is stored first so the check proves remove_setting deletes only the named
		// key.
		Application.putSetting("Newspaper", "other", "x");
		push("type", "command", "command", "remove_setting", "name", "Newspaper", "key", "list");
		assertEquals("", Application.getSetting("Newspaper", "list", ""));
		assertEquals("x", Application.getSetting("Newspaper", "other", ""));
		assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
		
		push("type", "command", "command", "clear_setting", "name", "Newspaper");
		assertEquals("", Application.getSetting("Newspaper", "other", ""));
		assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
	}
	
	@Test
	public void clearCacheEmptiesTheHttpCache() throws Exception {
		// Reading the body to its end lets OkHttp finish writing the cache entry, so the cache is
		// not empty before the command.
		Application.okhttp.newCall(new Request.Builder().url(app.getString(R.string.app_newspaper)).build()).execute().body().string();
		assertTrue(Application.okhttp.getCache().getSize() > 0);
		
		push("type", "command", "command", "clear_cache");
		assertEquals(0, Application.okhttp.getCache().getSize());
		assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
	}
	
	@Test
	public void showNewsOpensTheItemFromTheServer() throws Exception {
		push("type", "command", "command", "show_news", "newspaper_name_en", "The Evening Courier",
				"newspaper_name_canonical", "evening-courier", "news_cat_name", "World", "news_id", "ec-201");
		// The screen is built from the intent the command started, so its extras are exactly what
		// the service sent.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, opened()).setup().get();
		final TextView title = (TextView) news.findViewById(R.id.tvNewsTitle);
		AppDriver.waitUntil(() -> title.getText().length() > 0);
		
		assertEquals("Summit agrees on clean shipping", title.getText().toString());
		assertEquals("World", news.getTitle());
	}
	
	@Test
	public void startRegistersOnceAndKeepsTheId() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Registration runs on a background thread, so the test polls for the stored id.
		AppDriver.waitUntil(() -> Application.getSetting("GCM", "registration_id", "").length() > 0);
		String id = Application.getSetting("GCM", "registration_id", "");
		
		Robolectric.buildActivity(MainActivity.class).setup();
		// Gives any second registration thread time to run before checking that the id is
		// unchanged.
		Thread.sleep(200);
		assertEquals(id, Application.getSetting("GCM", "registration_id", ""));
	}
}

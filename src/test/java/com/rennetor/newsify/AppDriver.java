package com.rennetor.newsify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import org.junit.rules.ExternalResource;
import org.robolectric.fakes.RoboMenu;

/** Drives the app as a user would: waits for its network answers and picks its menu items. */
public class AppDriver {
	
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Gives up after 10 s. Each round runs 20 ms of main-looper time, checks, then sleeps 20
		// ms of real time for background threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}
	
	/** Waits until no request is under way and the main thread has run what their answers posted. */
	public static void waitForAnswers() throws Exception {
		waitUntil(() -> Application.okhttp.getDispatcher().getRunningCallCount() == 0);
		// A condition that is true at once still idles the main looper once, running what the
		// finished calls posted.
		waitUntil(() -> true);
	}
	
	/** Builds the options menu as the platform does and selects the item with this title. */
	public static void selectMenuItem(Activity activity, String title) {
		Menu menu = new RoboMenu(activity);
		// Goes through the platform's own entry point so that onCreateOptionsMenu runs.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().equals(title)) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}
	
	/** Serves the news server stand-in for the length of each test. */
	public static class NewsServerRule extends ExternalResource {
		
		private HttpServer server;
		
		@Override
		protected void before() throws IOException {
			// Resets the server's shared state so one test's requests or busy flag do not carry
			// into the next.
			NewsServer.requests.clear();
			NewsServer.busy = false;
			server = NewsServer.start();
		}
		
		@Override
		protected void after() {
			stop();
		}
		
		public void stop() {
			if (server != null)
				server.stop(0);
			// Calling stop again does nothing.
			server = null;
		}
	}
}

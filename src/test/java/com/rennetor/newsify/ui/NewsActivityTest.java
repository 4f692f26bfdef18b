/*
 * Checks the news item screen. It covers arriving from a newspaper's list, sharing, leaving by Up,
 * the error path while the server fails, a hidden image and text zoom. Items are fetched by the
 * news_id and newspaper extras, and the helpers wait on the title text, which is filled only once
 * the item has arrived.
 */
package com.rennetor.newsify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetor.newsify.AppDriver;
import com.rennetor.newsify.R;
import com.rennetor.newsify.util.Utils;

import newsserver.NewsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	
	@Rule
	public AppDriver.NewsServerRule server = new AppDriver.NewsServerRule();
	
	/** Starts NewsActivity and waits until the item has arrived. */
	static NewsActivity open(Intent intent) throws Exception {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.tvNewsTitle);
		AppDriver.waitUntil(() -> title.getText().length() > 0);
		return activity;
	}
	
	static Intent intent(String newsId) {
		// Carries only the extras needed to fetch one item of morning-ledger.
		return new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
				.putExtra("newspaper_name_en", "The Morning Ledger")
				.putExtra("newspaper_name_canonical", "morning-ledger")
				.putExtra("news_id", newsId);
	}
	
	static NewsActivity open(String newsId) throws Exception {
		return open(intent(newsId));
	}
	
	static String text(NewsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	@Test
	public void newsRowOpensTheItemToReadShareAndLeave() throws Exception {
		// Comes in through NewspaperActivityTest's helpers and a row click, so the intent is the
		// one the newspaper screen builds.
		NewspaperActivity paper = NewspaperActivityTest.open(NewspaperActivityTest.tapNewspaper(0));
		GridView list = NewspaperActivityTest.page(paper, 1, 1);
		list.performItemClick(null, 0, 0);
		NewsActivity activity = open(shadowOf(paper).getNextStartedActivity());
		
		assertEquals("City club wins the cup final", text(activity, R.id.tvNewsTitle));
		assertTrue(text(activity, R.id.tvNewsDescription).startsWith("A late goal"));
		assertEquals("Source: The Morning Ledger", text(activity, R.id.tvNewsSource));
		final ImageView image = (ImageView) activity.findViewById(R.id.image);
		// The image loads after the text, so it gets its own wait.
		AppDriver.waitUntil(() -> image.getDrawable() != null);
		assertEquals(View.VISIBLE, image.getVisibility());
		
		// Share opens a chooser wrapping a plain-text send, with the title as subject and the
		// item's link as text.
		AppDriver.selectMenuItem(activity, "Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("City club wins the cup final", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://news.example/morning-ledger/ml-201", send.getStringExtra(Intent.EXTRA_TEXT));
		
		// Up, sent as android.R.id.home, finishes the screen.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void serverErrorShowsTheErrorAndKeepsTheItemToShareAndFetchAgain() throws Exception {
		NewsServer.busy = true;
		// With the server failing, the screen must show an error toast and still offer Share;
		// selectMenuItem throws if that item is missing.
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent("ml-101")).setup();
		AppDriver.waitForAnswers();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error retrieving news from server."));
		AppDriver.selectMenuItem(controller.get(), "Share");
		
		NewsServer.busy = false;
		// Going through stop and restart with the server answering again fetches the item and
		// fills the title.
		controller.pause().stop().restart().resume();
		AppDriver.waitUntil(() -> text(controller.get(), R.id.tvNewsTitle).length() > 0);
	}
	
	@Test
	public void blankImageIsHidden() throws Exception {
		NewsActivity activity = open("ml-102");
		// For item ml-102 the image view must be gone rather than left empty.
		assertEquals(View.GONE, activity.findViewById(R.id.image).getVisibility());
	}
	
	@Test
	public void zoomStepsByFourSpWithinItsLimits() throws Exception {
		NewsActivity activity = open("ml-101");
		TextView description = (TextView) activity.findViewById(R.id.tvNewsDescription);
		
		// Text size starts at 18 sp and moves in 4 sp steps: 18 to 22 to 26. A third Zoom-In only
		// shows the maximum toast.
		AppDriver.selectMenuItem(activity, "Zoom-In");
		// getTextSize is in pixels, so pxToSp converts it back before comparing.
		assertEquals(22f, Utils.pxToSp(description.getTextSize()), 0.01f);
		AppDriver.selectMenuItem(activity, "Zoom-In");
		AppDriver.selectMenuItem(activity, "Zoom-In");
		assertEquals("Maximum Zoom Level", ShadowToast.getTextOfLatestToast());
		assertEquals(26f, Utils.pxToSp(description.getTextSize()), 0.01f);
		
		// Five steps down go 26, 22, 18, 14, 10, 6; one more shows the minimum toast and stays at
		// 6.
		for (int i = 0; i < 5; i++)
			AppDriver.selectMenuItem(activity, "Zoom-Out");
		assertEquals(6f, Utils.pxToSp(description.getTextSize()), 0.01f);
		AppDriver.selectMenuItem(activity, "Zoom-Out");
		assertEquals("Minimum Zoom Level", ShadowToast.getTextOfLatestToast());
		assertEquals(6f, Utils.pxToSp(description.getTextSize()), 0.01f);
	}
}

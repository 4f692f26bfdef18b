/*
 * Drives MainActivity against the news server through five cases: a first start, a start from the
 * saved list while the server fails, the options menu, the drawer and back button, and the web
 * page's history. Most tests begin with startMain. It treats the newspaper list saved in settings
 * as the sign that the server's answer has been handled.
 */
package com.rennetor.newsify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.rennetor.newsify.AppDriver;
import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.Drawer;
import com.rennetor.newsify.model.Newspaper;

import newsserver.NewsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Rule
	public AppDriver.NewsServerRule server = new AppDriver.NewsServerRule();
	
	/** Starts MainActivity and waits until the server's newspapers have arrived. */
	static MainActivity startMain() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppDriver.waitUntil(() -> Application.getSetting("Newspaper", "list", "").length() > 0);
		return activity;
	}
	
	@Test
	public void startListsTheServersNewspapersInGridAndDrawerAndSavesThem() throws Exception {
		MainActivity activity = startMain();
		GridView grid = (GridView) activity.findViewById(R.id.list);
		
		// The server's two newspapers appear in the grid in this order.
		assertEquals(2, grid.getCount());
		assertEquals("Morning Ledger", ((Newspaper) grid.getItemAtPosition(0)).name);
		assertEquals("Evening Courier", ((Newspaper) grid.getItemAtPosition(1)).name);
		ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		// Group 1 of the drawer has two rows, the second being evening-courier.
		assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("evening-courier", ((Drawer) drawer.getExpandableListAdapter().getChild(1, 1)).name_canonical);
		assertTrue(Application.getSetting("Newspaper", "list", "").contains("morning-ledger"));
	}
	
	@Test
	public void secondStartShowsTheSavedListAtOnceAndKeepsItWhenTheServerFails() throws Exception {
		startMain();
		// From here the server fails, the HTTP cache cannot answer in its place, and the in-memory
		// list is empty, so only the saved setting can fill the grid.
		NewsServer.busy = true;
		Application.okhttp.getCache().evictAll();
		MainActivity.newsPaperList.clear();
		
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) again.findViewById(R.id.list);
		// Two cells right after setup, before any answer, show that the saved list is used at
		// once.
		assertEquals(2, grid.getCount());
		// After the failed call has come back, the grid and the saved list are both still intact.
		AppDriver.waitForAnswers();
		assertEquals("Evening Courier", ((Newspaper) grid.getItemAtPosition(1)).name);
		assertTrue(Application.getSetting("Newspaper", "list", "").contains("morning-ledger"));
	}
	
	@Test
	public void menusAndBack() throws Exception {
		MainActivity activity = startMain();
		ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		
		AppDriver.selectMenuItem(activity, "About");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Newsify", shadowOf(about).getTitle().toString());
		// The About dialog's more button opens a market search.
		about.findViewById(R.id.btnmore).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("market://search?q="));
		about.dismiss();
		
		// Flat position 2 of the drawer opens a dialog, while row 0 brings the pager back from
		// page 1 to page 0.
		drawer.performItemClick(null, 2, 2);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		pager.setCurrentItem(1);
		drawer.performItemClick(null, 0, 0);
		assertEquals(0, pager.getCurrentItem());
		
		// Back asks before leaving: the negative button keeps the activity, the positive one
		// finishes it.
		activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.waitUntil(() -> !exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitUntil(() -> activity.isFinishing());
		
		MainActivity other = startMain();
		// Exit finishes without asking, since the check runs straight after the selection with no
		// wait.
		AppDriver.selectMenuItem(other, "Exit");
		assertTrue(other.isFinishing());
	}
	
	@Test
	public void webPageShowsHomeAndBackWalksItsHistoryThenGoesHome() throws Exception {
		MainActivity activity = startMain();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		// The web page is the pager's second fragment.
		WebView web = ((WebFragment) activity.getFragment(1)).webview;
		String home = activity.getString(R.string.app_home);
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		
		shadowOf(web).pushEntryToHistory(home);
		shadowOf(web).pushEntryToHistory(home + "?page=2");
		// With two history entries, back steps within the page and stays on page 1.
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, pager.getCurrentItem());
		// Once the page cannot go back, back returns to page 0 instead of asking to exit, so no
		// dialog exists.
		activity.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

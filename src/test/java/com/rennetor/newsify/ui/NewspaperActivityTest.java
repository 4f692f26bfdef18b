/*
 * Robolectric tests that walk from MainActivity into NewspaperActivity and check what a newspaper
 * screen shows and fetches. tapNewspaper and started turn a Home grid tap into the intent that
 * MainActivity starts, and open builds NewspaperActivity from that intent. fragment, pageView and
 * page then reach a pager page and wait for its grid to fill from the server that the rule runs.
 * The tests share the Application settings, the server's request log and the static
 * NewspaperActivity.forceRefresh flag, so each test sets back what it changes.
 */
package com.rennetor.newsify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetor.newsify.AppDriver;
import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.News;

import java.util.Collections;

import newsserver.NewsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewspaperActivityTest {
	
	@Rule
	public AppDriver.NewsServerRule server = new AppDriver.NewsServerRule();
	
	/** The intent that MainActivity starts once the newspaper's categories are saved. */
	static Intent started(final MainActivity main) throws Exception {
		// Peeking leaves the intent queued while polling; the get on the next line then removes
		// it, so a later getNextStartedActivity sees only newer starts.
		AppDriver.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}
	
	/** Taps the Home grid item and returns the NewspaperActivity intent that MainActivity starts. */
	static Intent tapNewspaper(int position) throws Exception {
		MainActivity main = MainActivityTest.startMain();
		((GridView) main.findViewById(R.id.list)).performItemClick(null, position, position);
		return started(main);
	}
	
	static NewspaperActivity open(Intent intent) {
		// setup() drives the activity through create, start and resume, so its views and first
		// fetch exist on return.
		return Robolectric.buildActivity(NewspaperActivity.class, intent).setup().get();
	}
	
	/** The pager's page at this position, by the tag that FragmentPagerAdapter gives it. */
	static NewspaperFragment fragment(NewspaperActivity activity, int position) {
		// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<item id>, and the
		// item id is the position unless the adapter overrides it. A page the pager has not
		// created gives null, and pageView would then throw.
		return (NewspaperFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}
	
	static View pageView(NewspaperActivity activity, int position) {
		return fragment(activity, position).getView();
	}
	
	/** The list of the pager's page at this position, once it holds this many news. */
	static GridView page(NewspaperActivity activity, int position, final int count) throws Exception {
		final GridView list = (GridView) pageView(activity, position).findViewById(R.id.list);
		// News arrive from the server asynchronously, so a count read at once could still be zero.
		AppDriver.waitUntil(() -> list.getCount() == count);
		return list;
	}
	
	@Test
	public void homeItemOpensNewspaperWithATabAndPagePerCategory() throws Exception {
		NewspaperActivity activity = open(tapNewspaper(0));
		
		assertEquals("Morning Ledger", activity.getTitle());
		// MainActivity saves the categories it fetched under the newspaper's canonical name before
		// it starts this screen.
		assertTrue(Application.getSetting("NewsCategory", "morning-ledger", "").contains("Science"));
		assertEquals(3, activity.mPager.getAdapter().getCount());
		// SlidingTabLayout's first child is the strip that holds one tab view per pager page.
		LinearLayout tabs = (LinearLayout) ((SlidingTabLayout) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Sports", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Tabs and pager are kept in step both ways: a tab click moves the pager, and a pager move
		// changes which tab is selected.
		tabs.getChildAt(2).performClick();
		assertEquals(2, activity.mPager.getCurrentItem());
		activity.mPager.setCurrentItem(1);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
		
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void drawerChildOpensNewspaperWhosePageListsItsCategorysNews() throws Exception {
		MainActivity main = MainActivityTest.startMain();
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.left_drawer);
		drawer.expandGroup(1);
		// In an ExpandableListView the position counts group and child rows together, so position
		// 3 is counted only after group 1 is expanded.
		drawer.performItemClick(null, 3, 0);
		// The controller is kept so the activity can be recreated later.
		ActivityController<NewspaperActivity> controller = Robolectric.buildActivity(NewspaperActivity.class, started(main)).setup();
		
		assertEquals("Evening Courier", controller.get().getTitle());
		GridView list = page(controller.get(), 0, 1);
		assertEquals("Tea exports reach a record", ((News) list.getItemAtPosition(0)).title);
		// turned, the page lists them again
		AppDriver.waitForAnswers();
		final NewspaperActivity turned = controller.recreate().get();
		// The recreated activity restores its pages after setup, so the view is waited for before
		// it is read.
		AppDriver.waitUntil(() -> pageView(turned, 0) != null);
		page(turned, 0, 1);
	}
	
	@Test
	public void savedCategoriesOpenAtOnceAndAreFetchedAgainOnlyWhenExpired() throws Exception {
		MainActivity main = MainActivityTest.startMain();
		Application.putSettingCache("NewsCategory", "morning-ledger", "[]");
		// Categories saved through putSettingCache count as fresh, so the screen starts at once
		// with no request.
		main.showNewspaper(new Intent().putExtra("newspaper_name_canonical", "morning-ledger"));
		assertNotNull(shadowOf(main).getNextStartedActivity());
		
		// saved without a time: as old as can be
		Application.putSetting("NewsCategory", "evening-courier", "[]");
		main.showNewspaper(new Intent().putExtra("newspaper_name_canonical", "evening-courier"));
		assertNotNull(shadowOf(main).getNextStartedActivity());
		AppDriver.waitUntil(() -> Application.getSetting("NewsCategory", "evening-courier", "").contains("World"));
		// The fresh entry was never fetched again, while the expired entry above was refetched and
		// now holds World.
		assertFalse(NewsServer.requests.contains("/app_news_category/morning-ledger"));
		
		// an error answer is neither saved nor opened
		main.showNewspaper(new Intent().putExtra("newspaper_name_canonical", "gone"));
		AppDriver.waitForAnswers();
		assertEquals("", Application.getSetting("NewsCategory", "gone", ""));
		// The two earlier intents were already taken, so null means no screen started for the
		// error answer.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
	
	@Test
	public void emptyCategoryShowsTheNotice() throws Exception {
		NewspaperActivity activity = open(tapNewspaper(0));
		AppDriver.waitForAnswers();
		// moved two pages on, past the page whose fetch is under way
		fragment(activity, 0).fetchNews(true);
		// Without smooth scrolling the pager creates page 2 at once, which this test needs before
		// it reads the page's view.
		activity.mPager.setCurrentItem(2, false);
		final View science = pageView(activity, 2).findViewById(R.id.tvNoNews);
		AppDriver.waitUntil(() -> science.getVisibility() == View.VISIBLE);
		// The middle category has one news item, so its notice stays hidden.
		page(activity, 1, 1);
		assertEquals(View.GONE, pageView(activity, 1).findViewById(R.id.tvNoNews).getVisibility());
	}
	
	@Test
	public void refreshFetchesPastTheCacheAndHidesTheNotice() throws Exception {
		NewspaperActivity activity = open(tapNewspaper(0));
		page(activity, 0, 2);
		fragment(activity, 0).fetchNews(false);
		// fetchNews(false) loads the same two items, and the request count below shows it did not
		// reach the server.
		page(activity, 0, 2);
		assertEquals(1, Collections.frequency(NewsServer.requests, "/app_news/morning-ledger/11"));
		
		// as an earlier empty answer left it
		pageView(activity, 0).findViewById(R.id.tvNoNews).setVisibility(View.VISIBLE);
		AppDriver.selectMenuItem(activity, "Refresh Newspaper");
		// again while the first refresh is under way
		AppDriver.selectMenuItem(activity, "Refresh Newspaper");
		// Three requests means one for the first load and one for each refresh, so a refresh made
		// while another is running is still sent.
		AppDriver.waitUntil(() -> Collections.frequency(NewsServer.requests, "/app_news/morning-ledger/11") == 3);
		AppDriver.waitForAnswers();
		// Two refreshes still leave two items, so a refresh replaces the list rather than
		// appending to it.
		assertEquals(2, page(activity, 0, 2).getCount());
		assertEquals(View.GONE, pageView(activity, 0).findViewById(R.id.tvNoNews).getVisibility());
		// The flag is static, so it is cleared here to keep later tests from starting with it set.
		NewspaperActivity.forceRefresh = false;
	}
	
	@Test
	public void serverFailureShowsTheErrorToast() throws Exception {
		// The intent is taken while the server still runs, because MainActivity must fetch and
		// save the categories before it starts the screen.
		Intent intent = tapNewspaper(1);
		server.stop();
		open(intent);
		AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("Error retrieving news from server."));
	}
}

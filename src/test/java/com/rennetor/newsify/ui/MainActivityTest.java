package com.rennetor.newsify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.GridView;

import com.rennetor.newsify.AppDriver;
import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.Drawer;
import com.rennetor.newsify.model.Newspaper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Rule
	public AppDriver.NewsServerRule server = new AppDriver.NewsServerRule();
	
	/** Starts MainActivity and waits until the server's newspapers fill the Home grid. */
	static MainActivity startMain() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.list);
		AppDriver.waitUntil(() -> grid.getCount() == 2);
		return activity;
	}
	
	@Test
	public void startListsTheServersNewspapersInGridAndDrawerAndSavesThem() throws Exception {
		MainActivity activity = startMain();
		GridView grid = (GridView) activity.findViewById(R.id.list);
		
		assertEquals("Morning Ledger", ((Newspaper) grid.getItemAtPosition(0)).name);
		assertEquals("Evening Courier", ((Newspaper) grid.getItemAtPosition(1)).name);
		ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("evening-courier", ((Drawer) drawer.getExpandableListAdapter().getChild(1, 1)).name_canonical);
		assertTrue(Application.getSetting("Newspaper", "list", "").contains("morning-ledger"));
	}
}

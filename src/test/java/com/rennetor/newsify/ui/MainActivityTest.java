package com.rennetor.newsify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.GridView;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.Waits;
import com.rennetor.newsify.model.Drawer;
import com.rennetor.newsify.model.Newspaper;
import com.sun.net.httpserver.HttpServer;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	HttpServer server;
	
	@Before
	public void up() throws Exception {
		server = NewsServer.start();
	}
	
	@After
	public void down() {
		server.stop(0);
	}
	
	@Test
	public void startListsTheServersNewspapersInGridAndDrawerAndSavesThem() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.list);
		Waits.until(() -> grid.getCount() == 2);
		
		assertEquals("Morning Ledger", ((Newspaper) grid.getItemAtPosition(0)).name);
		assertEquals("Evening Courier", ((Newspaper) grid.getItemAtPosition(1)).name);
		ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
		assertEquals(2, drawer.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("evening-courier", ((Drawer) drawer.getExpandableListAdapter().getChild(1, 1)).name_canonical);
		assertTrue(Application.getSetting("Newspaper", "list", "").contains("morning-ledger"));
	}
}

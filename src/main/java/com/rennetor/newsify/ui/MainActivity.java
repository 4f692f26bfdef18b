/*
 * Main screen: a two-page ViewPager (news home and a web page) beside an expandable navigation
 * drawer with Home, Newspapers and About groups. On each start, the newspaper list is drawn from
 * the cached setting and then refreshed from the network. The same JSON fills two static lists:
 * newsPaperList for the home page and drawerList for the drawer's Newspapers group. Picking a
 * newspaper opens NewspaperActivity once its category list is cached, fetching that list first if
 * needed. Network callbacks run off the main thread and hand their results back through
 * runOnUiThread.
 */
package com.rennetor.newsify.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.Drawer;
import com.rennetor.newsify.model.Newspaper;
import com.rennetor.newsify.util.GcmUtils;
import com.rennetor.newsify.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends FragmentActivity
{	
	/**
	 * Static and filled in place by loadNewspaperList. The drawer adapter holds this same list
	 * object (see setupNavDrawer), so the list must be cleared and refilled, never reassigned.
	 */
	public static ArrayList<Drawer> drawerList = new ArrayList<Drawer>();
	/**
	 * Home page data, refilled together with drawerList from the same JSON.
	 */
	public static ArrayList<Newspaper> newsPaperList = new ArrayList<Newspaper>();
	
	DrawerAdapter d_adapter;
	
	private AdView mAdView;
				    
    private MyFragmentPagerAdapter fragmentPagerAdapter;
   	private ViewPager mPager;
    
    private ExpandableListView 	mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private int mDrawerPosition = 0;
	/**
	 * Newspaper-list endpoint, read from resources in onCreate before any fetch.
	 */
	private String url = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    Log.d("@", "MainActivity.onCreate");
	   
	    url = this.getResources().getString(R.string.app_newspaper);
	    // Only warns. Setup and the later fetch still run, and a failed fetch is ignored.
	    if (!Utils.isOnline(this)) {
	    	toast("This application requires an active internet connection.");
	    }
	    
	    // Window features must be requested before setContentView, and Android throws if they come
	    // after it.
	    this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    this.requestWindowFeature(Window.FEATURE_PROGRESS);
	    
	    setContentView(R.layout.activity_main);
	    
	    // The drawer is set up first because the pager's page listener and the
	    // onConfigurationChanged call below both use fields it sets.
	    setupNavDrawer();
	    setupFragments();
	    
	    // The banner is built in code and added to ad_container only when an ad unit ID is
	    // configured. An empty ID leaves no ad view.
	    if(!Application.adUnitId.isEmpty()) {	  	
		    mAdView = new AdView(this);
	        mAdView.setAdUnitId(Application.adUnitId);
	        mAdView.setAdSize(AdSize.BANNER);
	       
	        LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
	        ad_container.addView(mAdView);
	        // Initiate a generic request to load it with an ad.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
		}
	 	    	    	    
	    GcmUtils.registerDevice(this);

	    // Hands the toggle a fresh Configuration so it runs the same refresh it gets on a real
	    // change. mDrawerToggle must already be set by this point.
	    onConfigurationChanged(new Configuration());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, so returning to this screen redraws the list from cache and
		// triggers another network refresh.
		showNewspaperList();
	}
		
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void setupFragments() {
		mPager = (ViewPager)findViewById(R.id.pager);
		
		// Keeps the drawer's checked row in step with swipes. Page 0 checks the Home row, and any
		// other page checks mDrawerPosition.
		final SimpleOnPageChangeListener pageChangeListener = new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				
				if(position == 0) {
					mDrawerList.setItemChecked(position, true);
				} else {
					mDrawerList.setItemChecked(mDrawerPosition, true);
				}
			}
		};
		mPager.setOnPageChangeListener(pageChangeListener);
		
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(fragmentPagerAdapter);
	}
	
	private void setupNavDrawer() {
		
		// Drawer Layout
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		
		// List view
		mDrawerList = (ExpandableListView)findViewById(R.id.left_drawer);
		
		// The click listeners below match headers by their text, so renaming a header means
		// renaming it there too. Only "Newspapers" gets children, the shared static drawerList, so
		// Home and About have none.
		final ArrayList<String> listDataHeader = new ArrayList<String>();
		final HashMap<String, ArrayList<Drawer>> listDataChild = new HashMap<String, ArrayList<Drawer>>();

		listDataHeader.add("Home");
		listDataHeader.add("Newspapers");
		listDataHeader.add("About");
		
		listDataChild.put(listDataHeader.get(1), drawerList);
		
		d_adapter = new DrawerAdapter(this, listDataHeader, listDataChild);
		mDrawerList.setAdapter(d_adapter);
		// Row 0 is the Home header, checked at start.
		mDrawerList.setItemChecked(0, true);
		
		mDrawerList.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				mDrawerLayout.closeDrawer(Gravity.START);
				
				// Only Newspapers rows open anything. The row's fields go into extras, and
				// showNewspaper decides whether to open now or after fetching categories.
				// Returning false leaves the click to the list's default handling.
				if (listDataHeader.get(groupPosition).equals("Newspapers")) {
					Drawer d = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
					Intent myIntent = new Intent(MainActivity.this, NewspaperActivity.class);
					myIntent.putExtra("newspaper_id", d.id);
					myIntent.putExtra("newspaper_name", d.name);
					myIntent.putExtra("newspaper_name_en", d.name_en);
					myIntent.putExtra("newspaper_name_canonical", d.name_canonical);
					myIntent.putExtra("newspaper_icon", d.icon);
					
					showNewspaper(myIntent);
				}
				
				return false;
			}
		});
		
		mDrawerList.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
		    public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				
				// Groups without children (Home, About) close the drawer. Newspapers keeps it open
				// so its rows can be picked.
				if(d_adapter.getChildrenCount(groupPosition) < 1)
					mDrawerLayout.closeDrawer(Gravity.START);
		    	
		        if (listDataHeader.get(groupPosition).equals("Home")) {	 
		        	mPager.setCurrentItem(0);
		        } else if (listDataHeader.get(groupPosition).equals("About")) {
		        	showAbout();
		        }
		        
		        // False lets the list expand or collapse the group as usual.
		        return false;
		    }
		});	
		// Action bar drawerToggles
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */ )
		{
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		// Shows the drawer icon in the action bar. Its taps reach mDrawerToggle through
		// onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	static AlertDialog dlg;
	/**
	 * Dismisses dlg when a message with what equal to 1 arrives, and ignores any other message.
	 */
	static Handler mHandler = new Handler() 
	{
		@Override
        public void handleMessage(Message hmsg) 
		{
			if(hmsg.what == 1)
				dlg.dismiss();
		}
	};
	
	/**
	 * Shows or hides the title-bar spinner enabled by FEATURE_INDETERMINATE_PROGRESS in onCreate.
	 */
	public void progress(boolean state)
	{
		setProgressBarIndeterminateVisibility(state);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items have no IDs, and onOptionsItemSelected matches them by title, so the titles must
		// match there.
		menu.add("About").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		menu.add("Exit").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle is checked first so the action-bar icon opens and closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		} else if(item.getTitle().equals("About")) {
			showAbout();
			return true;
		} else if (item.getTitle().equals("Exit")) {
			finish();
			return true;
		} else
			return false;
	}
	
	@Override
	public void onBackPressed() {
		
		boolean showAlert = true;
		
		// On the web page, Back steps through the web history and then returns to page 0. On page
		// 0 it asks before finishing. super is never called, so only "Yes" closes the activity.
		switch (mPager.getCurrentItem()) {

		case 1:
			WebFragment mWebFragment = (WebFragment)getFragment(1);
			// The fragment is null until the pager has created it, and in that case Back just
			// returns home.
			if(mWebFragment !=null && mWebFragment.webview.canGoBack()){
				mWebFragment.webview.goBack();
			}else{
				mPager.setCurrentItem(0);
			}
			showAlert = false;
			break;
		default:
			break;
		}
		
		if(showAlert)
		new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Confirmation")
			.setMessage("Do you want to exit?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.this.finish();
				}
	
			}).setNegativeButton("Cancel", null).show();
	}
		
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	public void showNewspaperList() {
    	 
    	// Cached JSON under Newspaper/list is drawn at once, and the empty default means nothing
    	// is cached yet. The network fetch always follows.
    	String newspaperList = Application.getSetting("Newspaper","list","");	 
        if(!newspaperList.equals("")) {
        	loadNewspaperList(newspaperList);
        }
        
        fetchNewspaperList();
    }
	
    /**
     * Parses one JSON array twice, into Newspaper and Drawer objects that share the id, name,
     * name_en, name_canonical and icon keys. A parse error returns before either list is touched,
     * so the old data stays. A null parse result empties the lists.
     */
    public void loadNewspaperList(String json) {
    	
    	Gson gson = new Gson();
    	ArrayList<Newspaper> nls = null;
    	ArrayList<Drawer> dls = null;
    	
    	try{
	    	nls =  gson.fromJson(json, new TypeToken<ArrayList<Newspaper>>(){}.getType());
	    	dls =  gson.fromJson(json, new TypeToken<ArrayList<Drawer>>(){}.getType());
    	}catch(Exception e){
    		return;
    	}
    	
	    newsPaperList.clear();
	    if(nls != null)
	    	newsPaperList.addAll(nls);	 
	    
	    // The home page or its adapter may not exist yet, so it is notified only when both are
	    // present.
	    HomeFragment mHomeFragment = (HomeFragment)getFragment(0);		
	   	if(mHomeFragment != null && mHomeFragment.n_adapter != null)
	   		mHomeFragment.n_adapter.notifyDataSetChanged();
	   	    	
	   	drawerList.clear();
	    if(dls != null)
	    	drawerList.addAll(dls);
	    
	    d_adapter.notifyDataSetChanged();
    }
    
    /**
     * Runs asynchronously, and failures are ignored so the cached list stays. onResponse runs off
     * the main thread, so the body is read there and the list update and cache write are posted to
     * the UI thread. The body is cached even when loadNewspaperList rejects it.
     */
    public void fetchNewspaperList(){
    	
    	Request request = new Request.Builder()
        .url(url)
        .build();
    	
    	Application.okhttp.newCall(request).enqueue(new Callback() {
    		
    		@Override
    		public void onFailure(Request request, IOException e) {
    		}
    		
			@Override
			public void onResponse(Response response) throws IOException 
			{
				try {
					// string() reads the whole body, which can be consumed only once.
					final String content = response.body().string();
															
					runOnUiThread(new Runnable() 
					{
						public void run() 
						{
							loadNewspaperList(content);
							Application.putSetting("Newspaper","list",content);
						}
					});
					
				} catch (Exception e) {}
			}
    	});
    }
    
    public void showNewspaper(Intent mIntent) {
    	
    	String name_canonical = mIntent.getStringExtra("newspaper_name_canonical");
    	String current_ver = Application.getSetting("NewsCategory", name_canonical, "");
    	        
        // With cached categories, the newspaper opens at once, and a background refresh runs when
        // the cache is over three days old: 1000*60*60*24*3 = 259,200,000 ms, which fits in an
        // int. With no cache, the activity waits for the fetch and never opens if the fetch fails.
        if (!current_ver.equals("")) {
        	startActivity(mIntent);
    		if (Application.isCacheExpired("NewsCategory", name_canonical, 1000 * 60 * 60 * 24 * 3))
    			fetchNewsCategoryList(mIntent, false);
    	} else
    		fetchNewsCategoryList(mIntent, true);
    }
        
    /**
     * doNext is true only when nothing was cached, so the activity starts after the categories are
     * stored. With false, the call only refreshes the cache for next time.
     */
    public void fetchNewsCategoryList(final Intent mIntent, final Boolean doNext){
    	
    	final String name_canonical = mIntent.getStringExtra("newspaper_name_canonical");
    	// Categories are requested per newspaper: the app_news_category base, a slash, then the
    	// canonical name.
    	String my_url = this.getResources().getString(R.string.app_news_category) + "/" + name_canonical;
    	
    	Request request = new Request.Builder()
        .url(my_url)
        .build();
    	
    	Application.okhttp.newCall(request).enqueue(new Callback() {
    		
    		@Override
    		public void onFailure(Request request, IOException e) {
    		}
    		
			@Override
			public void onResponse(Response response) throws IOException 
			{
				try {
					final String content = response.body().string();
															
					// Stored from the network thread through putSettingCache, the variant that
					// isCacheExpired checks in showNewspaper. This happens before the UI-thread
					// step starts the activity.
					Application.putSettingCache("NewsCategory", name_canonical, content);
					
					runOnUiThread(new Runnable()
					{
						public void run() 
						{
							if (doNext) {
								startActivity(mIntent);
							}
						}
					});
					
				} catch (Exception e) {}
			}
    	});
    }
    
    /**
     * Shows the about layout in a dialog. Its btnmore button opens a store search through
     * showApps.
     */
    protected void showAbout() {
		View aboutView = getLayoutInflater().inflate(R.layout.dialog_about,null, false);
		
		Button btnmore = (Button) aboutView.findViewById(R.id.btnmore);
		btnmore.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				showApps();	
			}
	    });
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(R.string.app_name);
		builder.setView(aboutView);
		builder.show();
	}
	
	public void showApps() {
		 Intent myIntent = new Intent(Intent.ACTION_VIEW,
                 Uri.parse("market://search?q=pub:Example+Studio"));
startActivity(myIntent);
	}
	
    /**
     * Uses the application context, so the toast is not tied to this activity's window.
     */
    public void toast(String msg) {
    	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }	
   
    public void setPagerItem(int position) {
    	mPager.setCurrentItem(position);
    }
    
    /**
     * Looks up the fragment the pager created for a position. It returns null if that fragment has
     * not been created yet.
     */
    public Fragment getFragment(int position) {
    	return fragmentPagerAdapter.findFragmentByPosition(position);
    }
    
    class MyFragmentPagerAdapter extends FragmentPagerAdapter 
    {
    	/**
    	 * Two pages: position 0 is HomeFragment and position 1 is WebFragment.
    	 */
    	final int PAGE_COUNT = 2;
        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
         
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<item id>"
        public Fragment findFragmentByPosition(int position) {
            // getItemId defaults to the position, so position 1 looks up "android:switcher:<pager
            // id>:1".
            return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":" + getItemId(position));
        } 
        
        @Override
        public Fragment getItem(int position) 
        {
            Fragment fragment = null;
            // Pages are numbered from 1 in the arguments, so position 0 is passed as current_page
            // 1.
            int current_page = position + 1;
            Bundle data;
            // Positions other than 0 and 1 return null. getCount keeps the pager within those two.
            switch (position) 
            {
            case 0:
            	data = new Bundle();
                fragment = new HomeFragment();  
                data.putInt("current_page", current_page);
                fragment.setArguments(data);
                break;
            case 1:
            	data = new Bundle();
            	fragment = new WebFragment();
            	data.putInt("current_page", current_page);
                fragment.setArguments(data);
                break;
            }
            
            return fragment;
        }
        
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }        
    }
}

/*
 * Presents one newspaper's categories as swipeable pages. onCreate reads the newspaper from the
 * intent extras, then sets the title and an optional banner ad. The first onStart loads the
 * category list from a stored setting and only then builds the pager adapter and the sliding tab
 * strip, because both read that list. Each page is a NewspaperFragment that the adapter creates
 * with the newspaper and one category as arguments. The static forceRefresh flag is shared with
 * those fragments: a refresh on any page sets it, later first fetches on every page read it, and
 * onDestroy clears it.
 */
package com.rennetor.newsify.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.Drawer;
import com.rennetor.newsify.model.NewsCategory;
import com.rennetor.newsify.model.Newspaper;
import com.rennetor.newsify.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class NewspaperActivity extends FragmentActivity implements ActionBar.TabListener {
	
	private String url = "";
	private Newspaper mNewspaper = new Newspaper();
	/**
	 * Custom tab strip that setupSlidingTabs binds to mPager; it stays null until the first
	 * onStart.
	 */
	SlidingTabLayout mSlidingTabLayout = null;
	
	ArrayList<Drawer> newsPaperList = new ArrayList<Drawer>();
	DrawerAdapter d_adapter;
	/**
	 * Holds the fragment the adapter created most recently, which need not be the page on screen,
	 * because FragmentPagerAdapter calls getItem only for positions that do not yet have a
	 * fragment.
	 */
	public static NewspaperFragment mNewspaperFragment;
	ArrayList<NewsCategory> mNewsCategoryList;
	/**
	 * Read by each NewspaperFragment for its first fetch and set by the refresh menu item. After
	 * one refresh, pages created later also skip the cache until onDestroy resets the flag; being
	 * static, it is not tied to one activity instance.
	 */
	public static boolean forceRefresh = false;
	
	public ViewPager mPager;
	MyFragmentPagerAdapter fragmentPagerAdapter;
	
	static AlertDialog dlg;
	
	private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("@", "NewspaperActivity.onCreate");
		
		url = this.getResources().getString(R.string.app_newspaper);
        
		// The launching intent must carry these extras; name_canonical keys the stored category
		// list and appears in the URLs the fragments build.
		Bundle extras = getIntent().getExtras();
		mNewspaper.id = extras.getInt("newspaper_id");
		mNewspaper.name = extras.getString("newspaper_name");
		mNewspaper.name_en = extras.getString("newspaper_name_en");
		mNewspaper.name_canonical = extras.getString("newspaper_name_canonical");
		mNewspaper.icon = extras.getString("newspaper_icon");
		
		if (!Utils.isOnline(this))
			toast("This application requires an active internet connection.");
		
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  //IMP: should be called before setContentView
		
		setContentView(R.layout.activity_newspaper);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setTitle(mNewspaper.name);
		
		//AD
		if (!Application.adUnitId.isEmpty()) {
			// Create an ad.
			mAdView = new AdView(this);
			mAdView.setAdUnitId(Application.adUnitId);
			mAdView.setAdSize(AdSize.BANNER);
			
			// Add the AdView to the view hierarchy.
		    LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
		    ad_container.addView(mAdView);
		    
		    //Request for ad
		    mAdView.loadAd(new AdRequest.Builder().build());
		}
		//ENDAD
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    
	    // The list is null only before the first start, so loading and pager setup run once per
	    // activity instance and later starts keep the existing pages. The order matters: the
	    // adapter's getCount and getItem read mNewsCategoryList, so it has to be loaded first.
	    if (mNewsCategoryList == null) {
	    	fetchNewsCategoryList();
			
	    	setupFragments();
			setupSlidingTabs();	
	    }
	}
	
	@Override
	protected void onDestroy() {
		// Clears the shared flag, so a newspaper opened later starts with normal cached fetches.
		forceRefresh = false;
	    super.onDestroy();
	}

	public void fetchNewsCategoryList() {
		// Looks the categories up by "NewsCategory" and the canonical newspaper name, with an
		// empty string as the default, and hands the result to NewsCategory.listFromJson.
		String json = Application.getSetting("NewsCategory", mNewspaper.name_canonical, "");
		
		mNewsCategoryList = NewsCategory.listFromJson(json);
	}
	
	private void setupFragments() {
		mPager = (ViewPager) findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();
		fragmentPagerAdapter = new MyFragmentPagerAdapter(fm);
		mPager.setAdapter(fragmentPagerAdapter);
	}
	
	/**
	 * Adds one action bar tab per adapter page, labelled with that category's name in list order;
	 * onTabSelected maps a tab's position back to the same pager page. fragmentPagerAdapter and
	 * mNewsCategoryList must be set before this runs.
	 */
	private void setupTabs() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		for (int i=0; i<fragmentPagerAdapter.getCount(); i++) {
			ActionBar.Tab a_tab = actionBar.newTab();
			a_tab.setTabListener(this);
			a_tab.setText(mNewsCategoryList.get(i).name);
			actionBar.addTab(a_tab);
		}
	}
	
	private void setupSlidingTabs() {
		// The layout must contain a SlidingTabLayout with the id sliding_tabs; each tab uses the
		// tab_indicator layout, with its text in android.R.id.text1.
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		mSlidingTabLayout.setSelectedIndicatorColors(Color.WHITE);
		mSlidingTabLayout.setDistributeEvenly(true);
		
		// mPager is assigned in setupFragments, so that method has to run before this one.
		mSlidingTabLayout.setViewPager(mPager);
		
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	    
    /**
     * The fragments call this on their host activity to show the spinner while they fetch.
     */
    public void progress(boolean state) {
    	setProgressBarIndeterminateVisibility(state);
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch (item.getItemId()) {
			// The home arrow closes this screen and returns to the previous one.
			case android.R.id.home:
				finish();
				ret = true;
				break;	
			default:
				ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	    
	public void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * One page per NewsCategory, so position i always maps to mNewsCategoryList.get(i).
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle data = new Bundle();
			NewsCategory mNewsCategory = mNewsCategoryList.get(position);
			
			mNewspaperFragment = new NewspaperFragment();
			// current_page is 1-based: position 0 is stored as page 1.
			data.putInt("current_page", position+1);
			// The arguments copy the newspaper fields from this activity's extras and add the
			// category's id and names; NewspaperFragment builds its URL and its NewsActivity
			// intent from them.
			data.putInt("newspaper_id", mNewspaper.id);
			data.putString("newspaper_name", mNewspaper.name);
			data.putString("newspaper_name_en", mNewspaper.name_en);
			data.putString("newspaper_name_canonical", mNewspaper.name_canonical);
			data.putString("newspaper_icon", mNewspaper.icon);
			
			data.putInt("news_cat_id", mNewsCategory.cat_id);
			data.putString("news_cat_name", mNewsCategory.name);
			data.putString("news_cat_name_en", mNewsCategory.name_en);
			
			mNewspaperFragment.setArguments(data);
			
			return mNewspaperFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mNewsCategoryList.get(position).name;
		}

		@Override
		public int getCount() {
			return mNewsCategoryList.size();
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Called only for action bar tabs added by setupTabs; it moves the pager to the page matching
	 * the tab.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		mPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	
}

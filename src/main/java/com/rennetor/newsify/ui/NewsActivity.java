/*
 * Shows one news item on its own screen. onCreate copies the newspaper and news identifiers from
 * the launching intent's extras, builds the item's details URL once, and sets up the views and an
 * optional banner ad. Each onStart calls fetchNews, which sends that URL through the shared
 * Application.okhttp client and parses the body with News.fromJson on the client's thread. The
 * result is then handed to the UI thread, where it replaces mNews and showNews fills the views.
 * The options menu resizes the description text in steps or shares the item's link, and the
 * window's indeterminate spinner stays on while a request is in flight.
 */
package com.rennetor.newsify.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.News;
import com.rennetor.newsify.model.Newspaper;
import com.rennetor.newsify.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class NewsActivity extends Activity {
	
	/**
	 * Set once in onCreate and reused by every fetchNews call, so the item requested stays the
	 * same for the life of the activity.
	 */
	private String url = "";
	private Newspaper mNewspaper = new Newspaper();
	/**
	 * Holds only the id and category fields until a fetch succeeds; the parsed News then replaces
	 * the whole object, so the values copied from the extras no longer apply afterwards.
	 */
	private News mNews = new News();
	
	TextView tvNewsTitle, tvNewsDescription, tvNewsSource;
	ImageView image;
	
	static AlertDialog dlg;
	
	private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("@", "NewsActivity.onCreate");
		
		// The launching intent has to carry these extras; if getExtras() returned null, onCreate
		// would stop at the first read.
		Bundle extras = getIntent().getExtras();
		mNewspaper.id = extras.getInt("newspaper_id");
		mNewspaper.name = extras.getString("newspaper_name");
		mNewspaper.name_en = extras.getString("newspaper_name_en");
		mNewspaper.name_canonical = extras.getString("newspaper_name_canonical");
		mNewspaper.icon = extras.getString("newspaper_icon");
		
		mNews._id = extras.getString("news_id");
		
		mNews.cat_id = extras.getInt("news_cat_id");
		mNews.cat_name = extras.getString("news_cat_name");
		mNews.cat_name_en = extras.getString("news_cat_name_en");
		
		// The details URL has the form <app_news_details>/<name_canonical>/<news_id>.
		url = this.getResources().getString(R.string.app_news_details) + "/" + mNewspaper.name_canonical + "/" + mNews._id;        
		
		// Only warns; the activity still starts and fetchNews still sends its request.
		if (!Utils.isOnline(this))
			toast("This application requires an active internet connection.");
		
		// Android requires window features to be requested before setContentView, so this call has
		// to stay above it; it enables the spinner that progress() toggles.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  
		
		setContentView(R.layout.activity_news);
		
		setTitle(mNews.cat_name);
		
		tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
		tvNewsDescription = (TextView) findViewById(R.id.tvNewsDescription);
		tvNewsSource = (TextView) findViewById(R.id.tvNewsSource);
		image = (ImageView)findViewById(R.id.image);
		
		// Relies on the theme providing an action bar; the home arrow shown here is handled in
		// onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		//AD
		if (!Application.adUnitId.isEmpty()) {
			// Create an ad.
			mAdView = new AdView(this);
			mAdView.setAdUnitId(Application.adUnitId);
			mAdView.setAdSize(AdSize.BANNER);
			
			// Add the AdView to the view hierarchy.
		    LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
		    // The layout has to contain an ad_container LinearLayout; when Application.adUnitId is
		    // empty, no banner is created and the container stays empty.
		    ad_container.addView(mAdView);
		    
		    //Request for ad
		    mAdView.loadAd(new AdRequest.Builder().build());
		}
		//ENDAD
		
		onConfigurationChanged(null);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Runs on every start, not only the first, so returning from the share chooser or from
	    // another app reloads the item from the server.
	    fetchNews();
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These items are added by title only, so they carry the id Menu.NONE and reach the
		// default branch of onOptionsItemSelected, which tells them apart by these exact strings.
		menu.add("Zoom-In")
				.setIcon(getResources().getDrawable(android.R.drawable.btn_plus))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("Zoom-Out")
				.setIcon(getResources().getDrawable(android.R.drawable.btn_minus))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("Share")
				.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_share))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	private void showNews() {
		tvNewsTitle.setText(mNews.title);
		tvNewsDescription.setText(mNews.description);
		
		tvNewsSource.setText("Source: " + mNewspaper.name_en);

		// A null or blank image URL hides the image view; otherwise Picasso loads the picture into
		// it asynchronously.
		if (mNews.image != null && !mNews.image.trim().equals("")) {
			Picasso.with(this).load(mNews.image).into(image);
		} else {
			image.setVisibility(View.GONE);
		}
	}
	    
    public void progress(boolean state) {
    	setProgressBarIndeterminateVisibility(state);
	}
	    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch (item.getItemId()) {
			// The home arrow closes this screen and returns to whatever started it.
			case android.R.id.home:
				finish();
				ret = true;
				break;	
			default:
				// The size is converted from pixels to sp so the steps below are in sp. If pxToSp
				// reports 14, Zoom-In gives 18, 22, then 26, after which the size is no longer
				// below 26 and the maximum toast appears. Zoom-Out subtracts 4 while the size is
				// above 8, so 10 becomes 6.
				float fontSize = Utils.pxToSp(tvNewsDescription.getTextSize());
				
				if (item.getTitle().equals("Zoom-In")) {
					if (fontSize < 26)
						tvNewsDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 4);
					else
						toast("Maximum Zoom Level");
				} else if (item.getTitle().equals("Zoom-Out")) {
					if (fontSize > 8)
						tvNewsDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 4);
					else
						toast("Minimum Zoom Level");
				} else if (item.getTitle().equals("Share")) {
					// Sends the item's URL as plain text, with its title as the subject, to an app
					// the user picks from a chooser.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, mNews.title);
					sendIntent.putExtra(Intent.EXTRA_TEXT, mNews.url);
					startActivity(Intent.createChooser(sendIntent,"Share News"));
				}
				// Every item other than home, including zoom and share, returns whatever the
				// superclass reports for it.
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
	 * Each call sends a new request without checking for one already running, so the last response
	 * to arrive decides what is shown.
	 */
	public void fetchNews() {
		Log.d("fetching", "News: " + mNews._id);
		progress(true);
		
		Request request = new Request.Builder()
		.url(url)
		.build();
		
		Application.okhttp.newCall(request).enqueue(new Callback() {
		    @Override
		    public void onFailure(Request request, IOException ioException) {
		        try {
		            runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		                    Toast.makeText(getApplicationContext(), "Error retrieving news from server.\n\nProbable reason: SERVER BUSY", Toast.LENGTH_LONG).show();
		                    progress(false);
		                }
		            });
		        } catch (Exception ex) {
		        }
		    }

		    @Override
		    public void onResponse(Response response) throws IOException {
		        try {
		            // Reads the entire body into memory on the worker thread, before anything
		            // touches the views.
		            final String jsonResponse = response.body().string();
		            // A null result from parsing keeps the news already shown but still hides the
		            // progress spinner.
		            final News news = News.fromJson(jsonResponse);
		            
		            runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		                	if (news != null) {
		                		mNews = news;
		                		showNews();
		                	} 
		                	progress(false);
		                }
		            });
		        } catch (Exception ex) {
		        	// Any exception above, whether from reading the body or from parsing, goes
		        	// through onFailure, so the user sees the same error toast and the spinner
		        	// stops.
		        	onFailure(response.request(), new IOException(ex));
		        }
		    }
		});
	}
}

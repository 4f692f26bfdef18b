/*
 * Lists the news of one newspaper category in a single-column grid. The arguments set by
 * NewspaperActivity's pager adapter give the URL built in onActivityCreated. fetchNews empties the
 * list, sends the request through the shared OkHttp client, and refills the list on the UI thread
 * from News.listFromJson. Tapping an item starts NewsActivity with the newspaper, the category and
 * the news id as extras. The host must be a NewspaperActivity, because the fragment calls its
 * progress() spinner and reads and sets its static forceRefresh flag.
 */
package com.rennetor.newsify.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.rennetor.newsify.model.News;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class NewspaperFragment extends Fragment {

	private NewsAdapter mNewsAdapter;	
	private String url = "";
	/**
	 * The adapter wraps this same list object, so fetchNews changes it in place and calls
	 * notifyDataSetChanged rather than giving the adapter a new list.
	 */
	private ArrayList<News> mNews = new ArrayList<News>();
	
	Bundle data;
	
	static AlertDialog dlg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this, the fragment's onCreateOptionsMenu is not called and the refresh item does
		// not appear.
		setHasOptionsMenu(true);
		
		return inflater.inflate(R.layout.fragment_newspaper, container, false);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        data = getArguments();
        
        // The list URL has the form <app_news>/<name_canonical>/<news_cat_id>.
        url = this.getResources().getString(R.string.app_news) + "/" + data.getString("newspaper_name_canonical") + "/" + data.getInt("news_cat_id");        
		
		mNewsAdapter = new NewsAdapter(getActivity(), R.layout.list_news, mNews);
		GridView gv = (GridView) getView().findViewById(R.id.list);
		gv.setAdapter(mNewsAdapter);
		gv.setNumColumns(1);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
		    	// The item at the tapped position is the News object held in mNews.
		    	News news = (News)parent.getItemAtPosition(position); 
		        showNews(news);
		    }
		});
		
		// Fetches on first creation, and on a restored instance, whose list starts empty.
		if (savedInstanceState == null || mNews.isEmpty()) {
			fetchNews(NewspaperActivity.forceRefresh);
		}
    }

	@Override
	public void onStop() {
		super.onStop();
	}
	    
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu, inflater);    	
    	// Never shown as an action button, so it appears in the overflow menu.
    	menu.add("Refresh Newspaper").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }
	    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		// Matched by the title that onCreateOptionsMenu gives the item.
		if (item.getTitle().equals("Refresh Newspaper")) {
			// Setting the activity's shared flag makes pages of this newspaper that are created
			// afterwards also bypass the cache on their first fetch.
			NewspaperActivity.forceRefresh = true;
			ret = true;
			fetchNews(true);
		} else {
			ret = super.onOptionsItemSelected(item);
		}		
		
		return ret;
	}
	    
	private void showNews(News news) {
		// Passes the newspaper and category from this fragment's arguments, plus the tapped item's
		// id, under the keys NewsActivity.onCreate reads.
		Intent myIntent = new Intent(getActivity(), NewsActivity.class);
		myIntent.putExtra("newspaper_id", data.getInt("newspaper_id"));
		myIntent.putExtra("newspaper_name_en", data.getString("newspaper_name_en"));
		myIntent.putExtra("newspaper_name_canonical", data.getString("newspaper_name_canonical"));
		myIntent.putExtra("newspaper_icon", data.getString("newspaper_icon"));
		myIntent.putExtra("news_cat_id", data.getInt("news_cat_id"));
		myIntent.putExtra("news_cat_name", data.getString("news_cat_name"));
		myIntent.putExtra("news_cat_name_en", data.getString("news_cat_name_en"));
		
		myIntent.putExtra("news_id", news._id);
		
		startActivity(myIntent);
	}
	    
	/**
	 * onActivityCreated must have run first, since this uses mNewsAdapter and url, and the
	 * fragment must be attached to a NewspaperActivity.
	 */
	public void fetchNews(boolean forceRefresh) {
		
		Log.d("updating", "News for Category: " + getArguments().getString("news_cat_name_en"));
		((NewspaperActivity) getActivity()).progress(true);
		
		// Emptying the list before the request makes the old items disappear at once while the
		// spinner runs.
		mNews.clear();
		mNewsAdapter.notifyDataSetChanged();
		
		Request request;
		
		// max-age=0 marks any stored response as too old, so the data is fetched from, or
		// revalidated with, the server; without the header a cached response may be returned.
		if (forceRefresh == true) {
			request = new Request.Builder()
			.url(url)
			.header("Cache-Control", "max-age=0") //Force server fetch
			.build();
		} else {
			request = new Request.Builder()
			.url(url)
			.build();
		}
		
		Application.okhttp.newCall(request).enqueue(new Callback() {
		    @Override
		    public void onFailure(Request request, IOException ioException) {
		        try {
		            getActivity().runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		                    Toast.makeText(getActivity().getApplicationContext(), "Error retrieving news from server.\n\nProbable reason: SERVER BUSY", Toast.LENGTH_LONG).show();
		                    ((NewspaperActivity) getActivity()).progress(false);
		                }
		            });
		        } catch (Exception ex) {
		        }
		    }

		    @Override
		    public void onResponse(Response response) throws IOException {
		        try {
		            final String jsonResponse = response.body().string();
					
					// Parsing happens on the worker thread; a null result is treated as an empty
					// list when the UI thread refills mNews.
					final ArrayList<News> newsList = News.listFromJson(jsonResponse);
					
		            getActivity().runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		                	// The items replace the list on the UI thread, so a fetch that overlaps
		                	// another does not add them twice.
		                	mNews.clear();
		                	if (newsList != null)
		                		mNews.addAll(newsList);
		                	// The empty-list notice shows only while the list is empty; the view is
		                	// gone once the pager has moved two pages away.
		                	if (getView() != null)
		                		getView().findViewById(R.id.tvNoNews).setVisibility(mNews.size() == 0 ? View.VISIBLE : View.GONE);
    						mNewsAdapter.notifyDataSetChanged();
    						((NewspaperActivity) getActivity()).progress(false);
		                }
		            });
		        } catch (Exception ex) {
		        	// Any exception while reading or parsing the body, or while posting to the UI
		        	// thread, ends in onFailure and its error toast.
		        	onFailure(response.request(), new IOException(ex));
		        }
		    }
		});
	}
}

/*
 * Creates a WebView that loads the app_home address each time the fragment's view is built, and
 * exposes it as a public field for the hosting screen.
 */
package com.rennetor.newsify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetor.newsify.R;

/**
 * The web page of MainActivity's pager; links open inside the web view.
 */
public class WebFragment extends Fragment {
	
	/**
	 * Null until onCreateView runs, and replaced by a new WebView whenever the view is rebuilt.
	 */
	public WebView webview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		
		webview = (WebView) view.findViewById(R.id.webView);
		// Without a WebViewClient, link taps would leave for another app instead of loading in
		// this view.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getResources().getString(R.string.app_home));
		
		return view;
	}
}

/*
 * Shows News items as rows of the given layout, each filled with the item's title; a row the list
 * offers back is reused.
 */
package com.rennetor.newsify.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennetor.newsify.R;
import com.rennetor.newsify.model.News;

import java.util.ArrayList;

/**
 * The news rows of one category, by title.
 */
public class NewsAdapter extends ArrayAdapter<News> {
	
	/**
	 * Kept for getView's own inflation. The layout passed in must contain a TextView with id
	 * title.
	 */
	private int layout;
	
	public NewsAdapter(Context context, int layout, ArrayList<News> news) {
		super(context, layout, news);
		this.layout = layout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).title);
		return convertView;
	}
}

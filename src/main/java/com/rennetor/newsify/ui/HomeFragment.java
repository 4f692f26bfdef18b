/*
 * Builds the Home grid each time the view is created, using an ArrayAdapter over MainActivity's
 * static newspaper list. A tap on a cell becomes an intent carrying that newspaper's fields. The
 * intent is not started here: it is passed to the hosting activity, cast to MainActivity, so the
 * fragment only works inside that activity.
 */
package com.rennetor.newsify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rennetor.newsify.R;
import com.rennetor.newsify.model.Newspaper;

/**
 * The Home page: a grid of MainActivity.newsPaperList; MainActivity notifies n_adapter when the
 * list changes.
 */
public class HomeFragment extends Fragment {
	
	public ArrayAdapter<Newspaper> n_adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		
		// ArrayAdapter keeps the list it is given rather than a copy, so MainActivity's changes to
		// it show here once the adapter is notified. A new adapter replaces the old one each time
		// the view is created.
		n_adapter = new ArrayAdapter<Newspaper>(getActivity(), R.layout.list_newspaper, MainActivity.newsPaperList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells keep their layout; only the name is rewritten.
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_newspaper, parent, false);
				((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).name);
				return convertView;
			}
		};
		
		GridView gv = (GridView) view.findViewById(R.id.list);
		gv.setAdapter(n_adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// getItem reads the shared list, so the position is resolved against the list as
				// it is at tap time.
				Newspaper n = n_adapter.getItem(position);
				Intent myIntent = new Intent(getActivity(), NewspaperActivity.class);
				myIntent.putExtra("newspaper_id", n.id);
				myIntent.putExtra("newspaper_name", n.name);
				myIntent.putExtra("newspaper_name_en", n.name_en);
				myIntent.putExtra("newspaper_name_canonical", n.name_canonical);
				myIntent.putExtra("newspaper_icon", n.icon);
				
				((MainActivity) getActivity()).showNewspaper(myIntent);
			}
		});
		
		return view;
	}
}

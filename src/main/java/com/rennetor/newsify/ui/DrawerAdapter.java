/*
 * Feeds an ExpandableListView from two structures: an ordered list of header strings gives the
 * groups, and a map from each header to its Drawer items gives the children. Every child lookup
 * goes through the header first, so group order comes only from the list. Offered views are
 * recycled and refilled with the header text or the item's name.
 */
package com.rennetor.newsify.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rennetor.newsify.R;
import com.rennetor.newsify.model.Drawer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The drawer's groups by header, each with the children listed under its header.
 */
public class DrawerAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private ArrayList<String> listDataHeader;
	/**
	 * Keyed by the header text itself, so two equal headers in the list resolve to the same
	 * children.
	 */
	private HashMap<String, ArrayList<Drawer>> listDataChild;
	
	public DrawerAdapter(Context context, ArrayList<String> listDataHeader, HashMap<String, ArrayList<Drawer>> listDataChild) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}
	
	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A header missing from the map counts as an empty group instead of failing.
		ArrayList<Drawer> children = listDataChild.get(listDataHeader.get(groupPosition));
		return children == null ? 0 : children.size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group; for example, the first child of group 0 and of
		// group 1 both have id 0. Since hasStableIds returns false, the list does not rely on
		// these ids across data changes.
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled header row keeps its layout and only gets new text. The layout must contain
		// lblListHeader.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_drawer_header, parent, false);
		((TextView) convertView.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Same reuse for item rows, whose layout must contain a TextView with id name.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_drawer_item, parent, false);
		((TextView) convertView.findViewById(R.id.name)).setText(((Drawer) getChild(groupPosition, childPosition)).name);
		return convertView;
	}
}

/*
 * Builds a scrollable row of tab views inside a TabStrip and ties it to one ViewPager.
 * Configuration must come first: the custom tab view and even distribution are read only while
 * setViewPager builds the tabs, and a later change shows only after setViewPager is called again.
 * After that, the internal page listener keeps three things in step: the indicator position in
 * TabStrip, this view's scroll offset, and which tab is marked selected.
 */
package com.rennetor.newsify.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip above a ViewPager: one tab per page, titled by the adapter's getPageTitle. A tab
 * tap turns the pager; page changes move the selected tab and its indicator, and reach the
 * listener given to setOnPageChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView {
	
	/**
	 * Zero until setCustomTabView runs, and zero names no layout, so that call must come before
	 * setViewPager.
	 */
	private int tabViewLayoutId;
	private int tabViewTextViewId;
	private boolean distributeEvenly;
	
	private ViewPager viewPager;
	/**
	 * Only one outside listener is kept; a new call replaces the previous one.
	 */
	private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
	
	private final TabStrip tabStrip;
	
	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill-viewport lets the strip stretch to the full width when its tabs are narrower than
		// the view, which the even-distribution weights need.
		setFillViewport(true);
		
		tabStrip = new TabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public void setCustomTabView(int layoutResId, int textViewId) {
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}
	
	/**
	 * Colors are picked by tab position modulo their count; for example, with two colors, tabs 0,
	 * 1 and 2 get the first, second and first. At least one color is required, because onDraw
	 * takes that modulo.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.colors = colors;
		tabStrip.invalidate();
	}
	
	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		viewPagerPageChangeListener = listener;
	}
	
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Old tabs are dropped, so calling this again rebuilds the row from the adapter's current
		// pages.
		tabStrip.removeAllViews();
		// Takes over the pager's single page listener. Other code should register through this
		// class's setOnPageChangeListener, which receives every event forwarded.
		viewPager.setOnPageChangeListener(new InternalViewPagerListener());
		
		// The pager must already have its adapter, and the tab count is fixed from getCount at
		// this moment.
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
			((TextView) tabView.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
			
			if (distributeEvenly) {
				// The cast holds because inflating with tabStrip as root gives
				// LinearLayout.LayoutParams. Width 0 with weight 1 splits the strip equally, so
				// three tabs each take a third.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				lp.width = 0;
				lp.weight = 1;
			}
			
			// Copied to a final local so each click listener keeps its own page index.
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SlidingTabLayout.this.viewPager.setCurrentItem(position);
				}
			});
			tabStrip.addView(tabView);
		}
		// Marks the pager's current page from the start, since no page-change event fires for it.
		select(viewPager.getCurrentItem());
	}
	
	/**
	 * Exactly one tab gets the selected state, and the indicator snaps onto it with no offset.
	 */
	private void select(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			tabStrip.getChildAt(i).setSelected(i == position);
		}
		tabStrip.onViewPagerPageChanged(position, 0f);
	}
	
	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// positionOffset runs from 0 toward 1 as the next page slides in, and the indicator
			// follows it.
			tabStrip.onViewPagerPageChanged(position, positionOffset);
			// Scrolls so the current tab's left edge, plus the passed fraction of its width, sits
			// at the start. For example, a tab at 200 px that is 100 px wide with offset 0.5 gives
			// a scroll of 250. A position with no tab is skipped.
			View tab = tabStrip.getChildAt(position);
			if (tab != null)
				scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
			
			// The outside listener is told after the strip has moved.
			if (viewPagerPageChangeListener != null)
				viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		
		@Override
		public void onPageSelected(int position) {
			select(position);
			
			if (viewPagerPageChangeListener != null)
				viewPagerPageChangeListener.onPageSelected(position);
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			if (viewPagerPageChangeListener != null)
				viewPagerPageChangeListener.onPageScrollStateChanged(state);
		}
	}
	
	/**
	 * The row of tabs; draws the indicator under the selected tab, sliding to the next one as the
	 * pager scrolls.
	 */
	private static class TabStrip extends LinearLayout {
		
		private final Paint paint = new Paint();
		private final int indicatorHeight;
		int[] colors = { 0xFF33B5E5 };
		private int selectedPosition;
		private float selectionOffset;
		
		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; this re-enables it so the indicator is drawn.
			setWillNotDraw(false);
			// Three density-independent pixels, for example 6 px at density 2; the cast drops any
			// fraction.
			indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		}
		
		void onViewPagerPageChanged(int position, float positionOffset) {
			selectedPosition = position;
			selectionOffset = positionOffset;
			invalidate();
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			View selected = getChildAt(selectedPosition);
			// No tab at that position, for example before any tabs exist, draws nothing.
			if (selected == null)
				return;
			
			float left = selected.getLeft();
			float right = selected.getRight();
			View next = getChildAt(selectedPosition + 1);
			// Between pages the bar slides and resizes toward the next tab. For example, a current
			// tab at 0–100, a next tab at 100–250 and offset 0.4 give 40–160. On the last tab
			// there is no next one, so the bar stays put.
			if (selectionOffset > 0f && next != null) {
				left += selectionOffset * (next.getLeft() - left);
				right += selectionOffset * (next.getRight() - right);
			}
			paint.setColor(colors[selectedPosition % colors.length]);
			canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
		}
	}
}

// Stand-in for Google's ad service (not rebuilt here): a plain grey view of the banner's size
// that takes the banner's unit and request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	
	private AdSize adSize = AdSize.BANNER;
	
	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFFBDBDBD);
	}
	
	public void setAdUnitId(String adUnitId) {
	}
	
	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}
	
	/**
	 * Shows nothing; the real AdView fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}

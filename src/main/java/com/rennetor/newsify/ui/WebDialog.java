/*
 * Builds a titleless dialog from the dialog_webview layout in the full_screen_dialog style. It
 * sizes its window to given fractions of the screen, adds a banner ad when an ad unit id is set,
 * and closes when its close button is pressed.
 */
package com.rennetor.newsify.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WebDialog extends Dialog {
	
	private AdView mAdView;
	
	/**
	 * widthWeight and heightWeight are fractions of the display size in pixels; 0.9 and 0.8 on a
	 * 1080 by 1920 screen give a window of 972 by 1536 pixels.
	 */
	public WebDialog(Context context, double widthWeight, double heightWeight) {
		super(context, R.style.full_screen_dialog);
		// Has to be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_webview);
		
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);            
	    DisplayMetrics dm = new DisplayMetrics();
	    
	    wm.getDefaultDisplay().getMetrics(dm);

	    WindowManager.LayoutParams p = getWindow().getAttributes();
	    p.width = (int) (dm.widthPixels * widthWeight);
        p.height = (int) (dm.heightPixels * heightWeight);
        p.x = 0;
        // The top offset is 10 density-independent pixels converted to pixels, so at density 3 it
        // is 30.
        p.y = (int) (10 * dm.density);
        getWindow().setAttributes(p);
        
        
        //AD
  		if (!"".equals(Application.adUnitId)) {
  			// Create an ad.
  			mAdView = new AdView(context);
  			mAdView.setAdUnitId(Application.adUnitId);
  			mAdView.setAdSize(AdSize.BANNER);
  			
  			// Add the AdView to the view hierarchy.
  		    LinearLayout ad_container = (LinearLayout) findViewById(R.id.ad_container);
  		    ad_container.addView(mAdView);
  		    
  		    //Request for ad
  		    mAdView.loadAd(new AdRequest.Builder().build());
  		}
  		//ENDAD
  		  

		Button dialogButton = (Button) findViewById(R.id.button_close);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}

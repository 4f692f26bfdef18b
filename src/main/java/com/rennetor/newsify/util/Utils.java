/*
 * isOnline is true only when an active network exists and is connected. pxToSp converts pixels to
 * scaled pixels through Application's context, so it needs Application.onCreate to have run.
 */
package com.rennetor.newsify.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennetor.newsify.Application;

public class Utils
{
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	public static float pxToSp(float px) {
		// Divides by the font-scaled density; for example, 44 px at scaledDensity 2.0 gives 22 sp.
		return px / Application.getContext().getResources().getDisplayMetrics().scaledDensity;
	}
}

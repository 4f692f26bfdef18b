/*
 * Checks what the three screens share: each warns with a toast when there is no network and keeps
 * running, each holds a banner only while Application.adUnitId is non-empty, and WebDialog sizes
 * itself as a fraction of the display and closes from its button. start opens any screen with the
 * extras and saved categories that the screens read. bannersShowOnlyWithAnAdUnitId changes the
 * static ad unit id and sets it back in a finally block.
 */
package com.rennetor.newsify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rennetor.newsify.Application;
import com.rennetor.newsify.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What every screen shares: the offline warning and the banner. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	
	static final Class<?>[] SCREENS = { MainActivity.class, NewspaperActivity.class, NewsActivity.class };
	
	/** Starts a screen as the app does, with the extras that the screens read. */
	static Activity start(Class<?> screen) {
		// Saved as fresh, so a screen that reads this newspaper's categories finds them saved.
		Application.putSettingCache("NewsCategory", "morning-ledger", "[]");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("newspaper_name_canonical", "morning-ledger").putExtra("news_id", "ml-101");
		// asSubclass gives the Class<? extends Activity> that buildActivity's bound requires.
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
	}
	
	@Test
	public void offlineEachActivityWarnsAndGoesOn() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the screens see the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (Class<?> screen : SCREENS) {
			// Cleared for each screen so that the check below only sees that screen's toast.
			ShadowToast.reset();
			assertFalse(start(screen).isFinishing());
			assertTrue(ShadowToast.showedToast("This application requires an active internet connection."));
		}
	}
	
	@Test
	public void bannersShowOnlyWithAnAdUnitId() {
		String adUnitId = Application.adUnitId;
		try {
			// Runs every check once with the configured id and once with an empty one, where the
			// container must stay empty.
			for (String id : new String[] { adUnitId, "" }) {
				Application.adUnitId = id;
				for (Class<?> screen : SCREENS) {
					ViewGroup container = (ViewGroup) start(screen).findViewById(R.id.ad_container);
					assertEquals(id.isEmpty() ? 0 : 1, container.getChildCount());
				}
				ViewGroup container = (ViewGroup) new WebDialog(start(Activity.class), 0.5, 0.5).findViewById(R.id.ad_container);
				assertEquals(id.isEmpty() ? 0 : 1, container.getChildCount());
			}
		} finally {
			Application.adUnitId = adUnitId;
		}
	}
	
	@Test
	public void webDialogTakesItsShareOfTheScreenAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebDialog dialog = new WebDialog(activity, 0.9, 0.5);
		dialog.show();
		
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// The fraction is cast to int, which drops any remainder; for example, a width of 480 px
		// gives 432.
		assertEquals((int) (dm.widthPixels * 0.9), dialog.getWindow().getAttributes().width);
		assertEquals((int) (dm.heightPixels * 0.5), dialog.getWindow().getAttributes().height);
		assertTrue(((ViewGroup) dialog.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);
		dialog.findViewById(R.id.button_close).performClick();
		assertFalse(dialog.isShowing());
	}
}

/*
 * Finds the launcher activity through the package's launch intent instead of naming it, so the run
 * follows whatever the manifest declares. AppDriver.waitUntil polls the grid while running the
 * main looper until the server's answer has filled it. Only then are names printed and the decor
 * view drawn, with native graphics so the bitmap holds real pixels.
 */
package com.rennetor.newsify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.rennetor.newsify.model.Newspaper;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): serves the news server stand-in, launches the manifest's launcher activity,
 * prints the newspapers of the Home grid and writes target/newsify.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	
	@Test
	public void start() throws Exception {
		HttpServer server = NewsServer.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			
			final GridView grid = (GridView) activity.findViewById(R.id.list);
			// Fails after about ten seconds if no newspaper arrives.
			AppDriver.waitUntil(() -> grid.getCount() > 0);
			for (int i = 0; i < grid.getCount(); i++)
				System.out.println("Newspaper: " + ((Newspaper) grid.getItemAtPosition(i)).name);
			
			View root = activity.getWindow().getDecorView();
			// Sized from the decor view, which must have a nonzero width and height here, because
			// createBitmap rejects zero.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// PNG is lossless, so the quality value of 100 has no effect; the path is relative to
			// the working directory.
			try (FileOutputStream out = new FileOutputStream("target/newsify.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Wrote target/newsify.png");
		} finally {
			// Stops immediately, even when a step above failed, so the port is free for the next
			// run.
			server.stop(0);
		}
	}
}

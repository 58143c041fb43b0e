/*
 * Drives one activity chain from the command line rather than checking anything. entry resolves
 * the -Dentry simple name to a declared activity, launch builds and sets it up, and follow settles
 * the looper and, when that activity finished after starting another, launches the successor in
 * its place, repeating down the chain. Each -Dtap id is clicked on whichever activity is current
 * at that point. The qualifiers fix the screen at 360x640 dp, which xhdpi doubles to 720x1280
 * pixels.
 */
package com.dorsaza;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start command (see README), not a test: starts the local server, launches an entry activity
 * as the launcher does (-Dentry=simple class name), follows the activities it starts, taps the views
 * named by -Dtap (comma-separated id names), runs the main looper until the replies are in, saves
 * the screen as target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		LocalServer.start();
		Activity activity = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), entry(System.getProperty("entry", "MainActivityNew"))));
		// With -Dtap unset, splitting "" gives one empty name, which the isEmpty check skips, as
		// it does an empty slot such as the middle of "a,,b".
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (!tap.isEmpty()) {
				// Resolves the id name in the app's own package at run time, so names are given
				// without the R class.
				activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
				activity = follow(activity);
			}
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + activity.getClass().getName() + ", screen saved as " + file.getAbsolutePath());
		print(screen);
	}

	private static String entry(String name) throws Exception {
		for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			// Matching "." + name makes the simple name whole: "Main" matches a class ending
			// ".Main" but not one ending ".NewMain". The first declared match wins.
			if (info.name.endsWith("." + name)) {
				return info.name;
			}
		}
		// Unknown names fail before any activity is launched.
		throw new IllegalArgumentException("no activity " + name);
	}

	private static Activity launch(Intent intent) throws Exception {
		// The class comes from the intent's component, and the same intent is handed to the
		// activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return follow(Robolectric.buildActivity(type, intent).setup().get());
	}

	/** Runs the looper until quiet; when the activity has finished and started another, goes on there. */
	private static Activity follow(Activity activity) throws Exception {
		LocalServer.settle();
		// Reading the next started intent also removes it from the shadow's queue.
		Intent next = shadowOf(activity).getNextStartedActivity();
		// An activity that started another but stays open is kept as current, and an intent with
		// no component is not followed.
		if (activity.isFinishing() && next != null && next.getComponent() != null) {
			// Recursion keeps following a chain of screens that each finish and start the next.
			return launch(next);
		}
		return activity;
	}

	private static void print(View view) {
		// A hidden view hides its whole subtree, so it returns before visiting children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Launches whatever activity the package's launch intent names, runs it through resume, and prints
 * its class name. It then walks the visible view tree depth first. Views with app ids are printed
 * by entry name and class, along with their text if they are text views. Other leaves print only
 * their class.
 */
package com.selvinex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, from the launch intent that the manifest declares, and
 * prints what the screen shows. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws ClassNotFoundException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selvinex");
		// Loads the class named in the intent and casts it, so this works whichever activity is
		// the launcher.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view and its whole subtree are skipped.
		if (!view.isShown()) {
			return;
		}
		// Ids above 0x7f000000 are in the app's own resource range, so getResourceEntryName can
		// name them.
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		} else if (!(view instanceof ViewGroup)) {
			System.out.println("  " + view.getClass().getSimpleName());
		}
		// Groups without an app id print nothing themselves, but their children are still visited.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

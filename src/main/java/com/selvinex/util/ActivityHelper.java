/*
 * Keeps a private "apprater" preferences file holding a launch counter, the first launch time and
 * the summed session time, and shows a three-button rating dialog once the summed time passes a
 * minute. startSession must run before addPlayTime, which adds the elapsed span to the stored sum
 * that showRateDialog checks. Each method stops early once "dontshowagain" is set. getEditor then
 * returns null, and the editor it returns is the one the "no thanks" button uses to set that flag.
 */
package com.selvinex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvinex.R;

/**
 * Tracks launches and play time and presents the click to rate dialog
 * 
 */
public final class ActivityHelper {
	private static String appName = "YOUR-APP-NAME";
	static String packageName = "YOUR-PACKAGE-NAME";
	private static long sessionStartTime;

	/**
	 * Returning null after opt-out means a caller passing this into showRateDialog gives
	 * RateClickListener a null editor, which it skips.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return null;

		return prefs.edit();
	}
	
	public static void startSession() {
		// Must be called before addPlayTime; otherwise sessionStartTime is still 0 and the whole
		// current epoch time in milliseconds is added as play time.
		sessionStartTime = System.currentTimeMillis();
	}

	public static void countLaunch(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor edit = prefs.edit();
		// Increment launch counter
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		edit.putLong("launch_count", launchCount);

		// Get date of first launch
		Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch has been stored, so the time is written once and kept on
		// every later launch.
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			edit.putLong("date_firstlaunch", dateFirstLaunch);
		}

		// Writes the incremented count and any new first-launch time together in one synchronous
		// commit.
		edit.commit();
	}

	public static boolean showRateDialog(final Activity activity, final SharedPreferences.Editor editor) {
		boolean wantsrating = false;
		final SharedPreferences p = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (p.getBoolean("dontshowagain", false))
			return wantsrating;
		
		// The sum comes from addPlayTime in milliseconds and must be strictly above 60000, so
		// exactly one minute still finishes the activity instead.
		if (p.getLong("lastPlaySumTime", 0) > 60000) {
			// Overwrites the static defaults with the app's real label and package on each
			// display.
			appName = activity.getResources().getString(R.string.app_name);
			packageName = activity.getPackageName();
			final Dialog dialog = new Dialog(activity);
			dialog.setTitle(activity.getResources().getString(R.string.rate_dialog_title)+" "+appName);
			LinearLayout ll = new LinearLayout(activity);
			ll.setOrientation(LinearLayout.VERTICAL);
			TextView tv = new TextView(activity);
			tv.setText(activity.getResources().getString(R.string.rate_dialog_message, appName));
			tv.setWidth(240);
			tv.setPadding(4, 0, 4, 10);
			tv.setTextColor(Color.BLACK);
			ll.addView(tv);
			
			Button btnRateItNow = new Button(activity);
			btnRateItNow.setText(activity.getResources().getString(R.string.rate_dialog_title)+" "+appName);
			btnRateItNow.setOnClickListener(new RateNowClickListener(activity, dialog));
			ll.addView(btnRateItNow);

			Button btnRemindMeLater = new Button(activity);
			btnRemindMeLater.setText(activity.getResources().getString(R.string.rate_dialog_remind_me));
			// Later leaves the prefs untouched, so the prompt can come again.
			btnRemindMeLater.setOnClickListener(new DismissClickListener(dialog, activity));
			ll.addView(btnRemindMeLater);

			Button btnNoThanks = new Button(activity);
			btnNoThanks.setText(activity.getResources().getString(R.string.rate_dialog_no));
			// "No thanks" writes dontshowagain through the caller's editor, so later calls in this
			// class return early.
			btnNoThanks.setOnClickListener(new RateClickListener(editor, dialog, activity));
			ll.addView(btnNoThanks);

			dialog.setContentView(ll);
			dialog.show();
			// show() does not wait for a button, so true only means the dialog is now visible.
			wantsrating = true;
			
		} else {  //a very short session, we don't have to ask difficult questions!!
			
			// Below the threshold no question is asked and the activity closes at once, returning
			// false.
			activity.finish();
		}
		return wantsrating;

	}

	public static void addPlayTime(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor edit = prefs.edit();

		// Get lastPlaySumTime
		long lastPlaySumTime = prefs.getLong("lastPlaySumTime", 0) + (System.currentTimeMillis() - sessionStartTime);

		edit.putLong("lastPlaySumTime", lastPlaySumTime);
		edit.commit();
	}
}

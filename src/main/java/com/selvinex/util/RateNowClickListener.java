package com.selvinex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of this app, then closes the dialog and the activity.
 */
final class RateNowClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	RateNowClickListener(final Activity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + ActivityHelper.packageName)));
		dialog.dismiss();
		// Rating ends the screen behind the dialog as well as the dialog.
		activity.finish();
	}
} // end: class RateNowClickListener

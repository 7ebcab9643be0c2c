/*
 * Closes the rating dialog and then always finishes the activity, since finishAfter is fixed to
 * true; it writes no preferences, so the prompt can return.
 */
package com.selvinex.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final boolean finishAfter;
	private final Activity activity;

	DismissClickListener(final Dialog dialog, final Activity activity) {
		super();
		this.dialog = dialog;
		this.finishAfter = true;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		if (finishAfter) {
			activity.finish();
		}
	}
} // end: class DismissClickListener

/*
 * Handles the opt-out button: it records dontshowagain through the given editor, then dismisses
 * the dialog and finishes the activity.
 */
package com.selvinex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	private final boolean finishAfter;
	private final Activity activity;

	RateClickListener(final SharedPreferences.Editor editor, final Dialog dialog, final Activity activity) {
		super();
		this.editor = editor;
		this.dialog = dialog;
		this.finishAfter = true;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// A null editor, as getEditor returns after opting out, skips the write but the dialog and
		// activity still close.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		this.dialog.dismiss();
		if (this.finishAfter) {
			this.activity.finish();
		}
	}
}

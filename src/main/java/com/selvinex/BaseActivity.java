/*
 * Shared base for screens that confirm before leaving: the back key opens managed dialog 2, which
 * onCreateDialog builds as an exit prompt from string resources, and the lifecycle hooks call a.b
 * and a.a on resume and pause.
 */
package com.selvinex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.b.a.a;

public class BaseActivity extends Activity {

	
	/**
	 * Set in onCreate, so onCreateDialog relies on onCreate having run first.
	 */
	public Context activityContext; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
	}

	@Override
	protected Dialog onCreateDialog(int _id) {
		Dialog _dialog = null;

		switch (_id) {

			// Only id 2 is built; any other id returns null.
			case 2:
			
				final String _strDlgTitleExit = activityContext.getResources().getString(R.string.DLG_TITLE_EXIT);

				Resources res = getResources();
				final String _strDlgBtnOK = res.getString(R.string.DLG_EXIT_OK);
				final String _strDlgBtnCancel = res.getString(R.string.DLG_EXIT_CANCEL);

				AlertDialog.Builder _builder = new AlertDialog.Builder(
					BaseActivity.this);
				_builder.setTitle(_strDlgTitleExit);
				_builder.setPositiveButton(_strDlgBtnOK, 
					new ConfirmListener(this));
				_builder.setNegativeButton(_strDlgBtnCancel,
					new DialogDismissListener(this)); 
				_dialog = _builder.create();
				break;
		}

		return _dialog;
	}
	
	@Override
	public void onBackPressed() {
		// Back no longer finishes the activity directly; it only opens the exit dialog.
		showDialog(2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}	
}

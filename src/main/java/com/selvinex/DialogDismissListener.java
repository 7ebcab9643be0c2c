/*
 * Dialog button listener that holds a BaseActivity reference but does nothing when any button is
 * clicked.
 */
package com.selvinex;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}

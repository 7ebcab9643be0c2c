package com.selvinex;

import android.content.DialogInterface;

/**
 * OK button of the exit dialog: finishes the stored activity.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    /**
     * Keeps the activity so the click can finish it; the dialog and the pressed button are not
     * used.
     */
    ConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}

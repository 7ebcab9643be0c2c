/*
 * Click handler for the list button. It passes the activity context and "showlist" to a.a, then
 * calls c() on a new com.GDzxczN.RtqVeee111898.a when Wi-Fi or mobile data is up. Otherwise it
 * shows a long toast.
 */
package com.selvinex;

import android.view.View;
import android.widget.Toast;

import com.b.a.a;

final class ListButtonListener implements View.OnClickListener {
    final MainActivity activity;

    ListButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        a.a(activity.activityContext, "showlist");
        if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            new com.GDzxczN.RtqVeee111898.a(
                    activity.getApplicationContext()).c();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.no_network_msg),
                    Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Callback handed to the com.b.a library through a.a in MainActivity. It finishes that activity
 * when the JSON response's "AllAppToClose" field equals "freshairDied".
 */
package com.selvinex;

import com.b.a.c;

import org.json.JSONException;
import org.json.JSONObject;

final class ExitListener implements c {
    final MainActivity activity;

    ExitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(JSONObject response) {
        try {
            String command = response.getString("AllAppToClose");
            if (command.equals("freshairDied")) {
                this.activity.finish();
            }
        } catch (JSONException e) {
            // A missing or non-string field is only printed, and the activity stays open.
            e.printStackTrace();
        }
    }

}

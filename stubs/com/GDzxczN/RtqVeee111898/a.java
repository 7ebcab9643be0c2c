// Stand-in for the promo/ad wall service (outside code that can't be had): opening the wall writes a log line.
package com.GDzxczN.RtqVeee111898;

import android.content.Context;
import android.util.Log;

public class a {
    private static final String TAG = "PromoWall";

    public a(Context context) {
    }

    public static void a(boolean testMode) {
        Log.i(TAG, "test mode: " + testMode);
    }

    public void c() {
        Log.i(TAG, "promo wall opened");
    }
}

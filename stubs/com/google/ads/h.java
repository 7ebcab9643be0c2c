// Stand-in for the ad service's interstitial (a renderer and service that are not rebuilt): a load
// tells the listener, posted on the main looper, that the ad was received; show writes a log line.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class h implements a_2 {
    private c_2 listener;

    public h(Activity activity, String publisherId) {
    }

    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a() {
        Log.i("Ads", "interstitial shown");
    }
}

// Stand-in for the ad service's banner (a renderer and service that are not rebuilt): a plain view
// that logs its load and release.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, g size, String publisherId) {
        super(activity);
    }

    public void a(d request) {
        Log.i("Ads", "banner loaded, gender " + request.gender + ", location " + request.location);
    }

    public void a() {
        Log.i("Ads", "banner released");
    }
}

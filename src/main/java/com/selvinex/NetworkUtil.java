/*
 * Checks Wi-Fi first, then mobile data, and returns true when either one is connected or still
 * connecting.
 */
package com.selvinex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        boolean netAvailable = false;
        ConnectivityManager c = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = c.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null for a network type the device does not support. A null state
        // matches neither constant and falls through to the next check.
        NetworkInfo.State state = info == null ? null : info.getState();
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            netAvailable = true;
        } else {
            // Mobile data is consulted only when Wi-Fi is neither connected nor connecting.
            info = c.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            state = info == null ? null : info.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                netAvailable = true;
            }
        }

        return netAvailable;
    }

}

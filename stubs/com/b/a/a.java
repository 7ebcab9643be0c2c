// Stand-in for the usage-analytics service (outside code that can't be had): session, event and
// error calls write a log line; the online parameters come from the app's preferences file
// "analytics_online_params", this machine's stand-in for the service.
package com.b.a;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class a {
    private static final String TAG = "Analytics";
    private static Context paramsContext;
    private static c paramsListener;

    public static void b(Context context) {
        Log.i(TAG, "session resumed: " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        Log.i(TAG, "session paused: " + context.getClass().getSimpleName());
    }

    public static void a(Context context, String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void b(Context context, String event, String label) {
        Log.i(TAG, "event begin: " + event + " " + label);
    }

    public static void c(Context context, String event, String label) {
        Log.i(TAG, "event end: " + event + " " + label);
    }

    public static void c(Context context) {
        Log.i(TAG, "error reporting on: " + context.getClass().getSimpleName());
    }

    /** Asks for the online parameters; they reach the listener given with a(c). */
    public static void e(Context context) {
        paramsContext = context;
        deliverParams();
    }

    public static void a(c listener) {
        paramsListener = listener;
        deliverParams();
    }

    private static void deliverParams() {
        if (paramsContext == null || paramsListener == null) {
            return;
        }
        JSONObject params = new JSONObject(
                paramsContext.getSharedPreferences("analytics_online_params", 0).getAll());
        c listener = paramsListener;
        paramsContext = null;
        paramsListener = null;
        listener.a(params);
    }
}

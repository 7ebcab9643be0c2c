// Stand-in for the outside preferences helper (code that can't be had): strings kept in the app's
// default preferences.
package com.store.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefStore {
    public static String readString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}

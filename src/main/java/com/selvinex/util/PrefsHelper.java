package com.selvinex.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	/** preferences key for the "don't show again" flag.
	 */
	public static String dontShowAgainKey = "fad_dontshowagain";
	
	/**
	 * gets a preferences object for the specified name.
	 * 
	 * @param context context to use
	 * @param prefsName name of preferences file to retrieve
	 * @return SharedPreferences object
	 */
	public static SharedPreferences getPreferences(Context context, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * sets an existing preferences value on the specified preferences to 'true'.  If the preferences
	 * value key doesn't exist, it will be added.
	 * 
	 * @param context context to use
	 * @param prefsName name of preferences file to update
	 * @param key name of preferences key
	 */
	public static void setFlagTrue(Context context, String prefsName, String key) {
		// MODE_PRIVATE opens a private file and creates it if absent. commit writes synchronously and
		// blocks the calling thread.
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null ;
		editor.putBoolean(key, true);
		editor.commit();
	}
} // end: PrefsHelper

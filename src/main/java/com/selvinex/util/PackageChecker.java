package com.selvinex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * checks if a package is installed
 *
 */
public final class PackageChecker {
    private static String logTag = "AdUtils";
    
    /**
     * Returns false only when no package has this name.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
    	PackageManager pm = context.getPackageManager();
    	boolean installed = true;
    	try {
    	           // The returned info is discarded. Only a NameNotFoundException marks the
    	           // package as missing.
    	           pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    	} catch (PackageManager.NameNotFoundException e) {
    	           installed = false;
    	}
    	Log.v(logTag, "installed = " + installed);
    	return installed;
}  
    
} // end: PackageChecker

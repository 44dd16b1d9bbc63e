/*
 * Reads the app's version name and code from the package manager and returns them in a new
 * AppVersionInfo.
 */
package com.free.rentalcar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersionUtils {
    private static final String TAG = AppVersionUtils.class
            .getSimpleName();

    public static AppVersionInfo getVersionInfo(Context context) {
        // These defaults are returned unchanged when the lookup of this app's own package throws
        // NameNotFoundException.
        String versionName = "1.0.0";
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            // A flags value of 0 asks for the basic package record only, which already carries
            // both version fields.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppVersionInfo versionInfo = new AppVersionInfo();
        versionInfo.setVersionName(versionName);
        versionInfo.setVersionCode(versionCode);
        return versionInfo;
    }
}

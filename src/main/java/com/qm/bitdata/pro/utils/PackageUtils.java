/*
 * Answers whether a package is present by asking the package manager for its info and treating a
 * not-found error as absent; null or empty input gives false.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    private PackageUtils() {
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isContainPackName(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

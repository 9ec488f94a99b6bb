package com.zenrorix.supercleaner.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about this installation of the app.
 */
public class DeviceUtils {

    /**
     * True on a fresh install, false once the app has been updated over an older version.
     */
    public static boolean isFirstRun(Context context) {
        PackageInfo info = AppUtils.getPackageInfo(context, context.getPackageName());
        return info.firstInstallTime == info.lastUpdateTime;
    }
}

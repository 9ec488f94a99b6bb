package com.zenrorix.supercleaner.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The app locker reads the usage records to see which app is in front; this tells whether the
 * user has granted that access.
 */
public class AppLockRecordUtil {

    /**
     * True when this app may read the usage records (always below Android 5.0, which has none).
     */
    public static boolean isAuthorized(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}

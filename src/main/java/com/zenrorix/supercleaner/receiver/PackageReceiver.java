package com.zenrorix.supercleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zenrorix.supercleaner.repository.AppModelStore;
import com.zenrorix.supercleaner.service.SCKeepService;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

/**
 * The package broadcasts (declared in the manifest; from Android 8 on, registered by the
 * keep-alive service, since the system no longer hands them to the manifest's receivers): keeps
 * the AppModel table, which the app manager, the app locker and the notification whitelist read,
 * equal to the installed apps. An update (EXTRA_REPLACING) keeps its row, and with it the app's
 * lock.
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (!AppModelStore.hasPackage(packageName)) {
                AppModelStore.saveAppInfo(context, packageName);
            }
            SCKeepService.onPackageAdded(context, packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            AppModelStore.removePackage(packageName);
            SCKeepService.onPackageRemoved(context, packageName);
        }
    }

    /**
     * At the app's start, on a worker thread: stores every installed package that has no row yet.
     */
    public static void saveInstalledApps(final Context context) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (PackageInfo info : AppUtils.getInstalledPackages(context)) {
                    if (!AppModelStore.hasPackage(info.packageName)) {
                        AppModelStore.saveAppInfo(context, info.packageName);
                    }
                }
            }
        });
    }
}

/*
 * Keeps a list of package names of other apps for readers of getPackages, rebuilt when refresh
 * finds it empty or stale. refresh starts collectPackages on a background thread. That run empties
 * the list and fills it from running processes before Android M, or from usage stats on M and
 * later, skipping this app and names AppUtils marks as ignored. If that yields fewer names than a
 * target drawn by NumberUtils.randomBetween(10, 15), non-system installed apps not already listed
 * fill the gap and the list is shuffled.
 */
package com.zenrorix.supercleaner.scan;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton that gathers other apps' package names on a background thread. Writes to
 * packages, and reads of its size, synchronize on the list itself. A new collection first empties
 * the list, then this class only appends to it or shuffles it in place.
 */
public class RunningAppCollector {
    private static RunningAppCollector instance;
    private Context context;
    /**
     * Time of the last refresh call, not of the last collection: refresh sets it even when it
     * starts nothing.
     */
    private long lastScanTime = 0;
    private List<String> packages = new ArrayList<String>();

    /**
     * Returns the live list, not a copy. Background collection clears and refills it, so a reader
     * should hold its lock while iterating.
     */
    public List<String> getPackages() {
        return packages;
    }

    /**
     * The first caller's context is kept, and later ones are ignored.
     */
    public static RunningAppCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (RunningAppCollector.class) {
                if (instance == null)
                    instance = new RunningAppCollector(context);
            }
        }
        return instance;
    }

    private RunningAppCollector(Context context) {
        this.context = context;
    }

    //收集随机数量的应用包名
    private synchronized int collectPackages() {
        // The method is synchronized on the collector, so overlapping runs queued by refresh
        // execute one after another. It returns the size the list ends with.
        int size = 0;

        try {
            // The counts below are of the whole list, so it starts empty.
            synchronized (packages) {
                packages.clear();
            }
            //从PMS获取信息
            final PackageManager pm = context.getPackageManager();
            // The target is drawn anew for each run. The running-process and usage-stats loops
            // stop once they have added that many names.
            int total = NumberUtils.randomBetween(10, 15);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                size = collectFromRunningProcesses(pm, total);
            } else {
                size = collectFromUsageStats(pm, total);
            }

            // Returning here skips the shuffle, so the list keeps its source's order.
            if (size >= total) {
                return size;
            }

            //从系统中安装的apk中获取信息
            addInstalledApps(total, size);
            // Installed apps only fill the gap of total - size. For example, a target of 12 with 4
            // names from usage stats asks for up to 8 more; the whole list is then shuffled.
            synchronized (packages) {
                size = packages.size();
                Collections.shuffle(packages);
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        return size;
    }

    //从应用使用记录中收集应用
    private int collectFromUsageStats(PackageManager pm, int total) {
        int size = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Uses the usage records AppUtils returns for the 600 argument. A null or empty
                // result leaves the list empty, so this returns 0.
                List<UsageStats> stats = AppUtils.getUsageStats(context, 600);
                if (stats != null && stats.size() > 0) {
                    addUsageStats(pm, stats, total);
                    stats.clear();
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        } finally {
            // The finally block reads the size even when collection threw, so a partial list is
            // still counted.
            synchronized (packages) {
                size = packages.size();
            }
        }
        return size;
    }

    //初始化操作
    public void refresh() {
        // Collects when the list is empty or when more than five minutes (300000 ms) have passed
        // since the last refresh call.
        if (packages.size() == 0 || System.currentTimeMillis() - lastScanTime > 5 * 60 * 1000) {
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    collectPackages();
                }
            });
        }

        // Set on every call. While the list is non-empty, calls closer than five minutes apart
        // keep pushing the next collection back.
        lastScanTime = System.currentTimeMillis();
    }

    //从其它的运行中的程序中去收集应用
    private int collectFromRunningProcesses(PackageManager pm, int max) {
        int size = 0;
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            //从系统中拿所有当前运行中的应用
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null && processes.size() > 0) {
                addRunningProcesses(pm, processes, max);
                processes.clear();
            }

            synchronized (packages) {
                size = packages.size();
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        return size;
    }

    //添加当前运行程序中的列表
    private void addRunningProcesses(PackageManager pm, List<ActivityManager.RunningAppProcessInfo> processes, int max) {
        try {
            String selfPackage = context.getPackageName();
            int counter = 0;

            for (int i = 0; i < processes.size(); i++) {
                ActivityManager.RunningAppProcessInfo process = processes.get(i);

                if (process.pkgList != null) {
                    // Only the first package of each process is taken, and a null pkgList is
                    // skipped. An empty array or an unknown package throws into the outer catch,
                    // which ends the whole loop.
                    String pkgName = process.pkgList[0];
                    if (!selfPackage.equals(pkgName)) {
                        PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);

                        if (!AppUtils.isIgnored(context, pkgInfo.packageName)) {
                            synchronized (packages) {
                                packages.add(pkgInfo.packageName);
                                counter += 1;
                            }

                            // counter counts only names actually added, so ignored entries and
                            // this app's own entry do not use up the target.
                            if (counter >= max) {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private void addUsageStats(PackageManager pm, List<UsageStats> stats, int max) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return;

            int len = stats.size();
            int added = 0;
            String selfPackage = context.getPackageName();

            for (int i = 0; i < len; i++) {
                UsageStats usageStats = stats.get(i);
                String pkgName = usageStats.getPackageName();
                if (!selfPackage.equals(pkgName)) {
                    PackageInfo pkg = null;
                    // A package that cannot be looked up is logged and skipped. The loop
                    // continues, unlike addRunningProcesses, where a lookup failure stops it.
                    try {
                        pkg = pm.getPackageInfo(pkgName, 0);
                    } catch (Exception ex) {
                        ErrorLogger.logError(ex);
                        continue;
                    }

                    if (pkg == null)
                        continue;

                    if (!AppUtils.isIgnored(context, pkg.packageName)) {
                        synchronized (packages) {
                            packages.add(pkg.packageName);
                            added += 1;
                        }

                        if (added >= max) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    //添加一些安装程序中的列表
    private void addInstalledApps(int total, int size) {
        // toAdded is what remains of the target. The loop stops once that many names have been
        // appended.
        int toAdded = total - size;

        try {
            List<PackageInfo> installedApps = AppUtils.getInstalledPackages(context);
            if (installedApps == null) {
                return;
            }

            int total2 = installedApps.size();
            int counter = 0;
            String selfPackage = context.getPackageName();

            for (int i = 0; i < total2; i++) {
                PackageInfo pkg = installedApps.get(i);
                if (pkg != null && !selfPackage.equals(pkg.packageName)) {

                    if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                        continue;
                    // An app already found among the running ones is not added twice.
                    if (packages.contains(pkg.packageName))
                        continue;

                    synchronized (packages) {
                        packages.add(pkg.packageName);
                        counter += 1;
                    }

                    if (counter >= toAdded) {
                        break;
                    }
                }
            }

            installedApps.clear();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }
}

package com.zenrorix.supercleaner.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Package, permission, memory and storage queries about this app and the installed apps.
 */
public class AppUtils {

    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final int THUMB_SIZE = 96;

    /**
     * The package's info, or null when it is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * The package's launcher icon as a bitmap, or null when it is not installed.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        try {
            return toBitmap(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The package's label, or the package name when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null) {
            return packageName;
        }
        return info.applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isSystemApp(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Packages the cleaner must leave alone: the system apps.
     */
    public static boolean isIgnored(Context context, String packageName) {
        return isSystemApp(context, packageName);
    }

    /**
     * A new list of every installed package; the caller may change it.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        return new ArrayList<PackageInfo>(context.getPackageManager().getInstalledPackages(0));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context, context.getPackageName()).versionName;
    }

    /**
     * When this app was first installed, in milliseconds.
     */
    public static long getInstallTime(Context context) {
        return getPackageInfo(context, context.getPackageName()).firstInstallTime;
    }

    /**
     * The storage permissions that are not yet granted; empty when there is nothing to ask.
     * From Android 13 on these permissions are never granted to apps, so none is asked.
     */
    public static String[] getRequiredPermissions(Context context) {
        List<String> missing = new ArrayList<String>();
        // From API 33 on, media files are read with the media permissions, and notifications need one.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS};
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system details page of the package.
     */
    public static void openAppInfo(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppDetails(Context context, String packageName) {
        openAppInfo(context, packageName);
    }

    /**
     * Asks the system to uninstall the package; the user confirms.
     */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * Free RAM in bytes.
     */
    public static long getAvailMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * Total RAM in bytes.
     */
    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    /**
     * RAM in use in bytes.
     */
    public static long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    /**
     * The used share of total memory, 0 to 100.
     */
    public static float getMemoryPercent(long availMemory, long totalMemory) {
        if (totalMemory <= 0) {
            return 0;
        }
        return (totalMemory - availMemory) * 100f / totalMemory;
    }

    /**
     * The used share of the external storage, 0 to 100.
     */
    public static int getSdPercent() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getBlockCountLong();
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - statFs.getAvailableBlocksLong()) * 100 / total);
    }

    /**
     * Usage records of the apps used in the last given seconds; needs usage access (Android 5.1+).
     */
    public static List<UsageStats> getUsageStats(Context context, int seconds) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        return manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - seconds * 1000L, now);
    }

    /**
     * When the junk scan last ran, 0 when never.
     */
    public static long getLastScanTime(Context context) {
        return PrefUtils.getLong(context, KEY_LAST_SCAN_TIME);
    }

    /**
     * Stored by the junk scan when it finishes.
     */
    public static void setLastScanTime(Context context, long time) {
        PrefUtils.putLong(context, KEY_LAST_SCAN_TIME, time);
    }

    /**
     * An icon for a media file: its picture or video frame, else a generic gallery icon.
     */
    public static Drawable getFileDrawable(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB_SIZE);
        Bitmap thumb = BitmapFactory.decodeFile(path, options);
        if (thumb == null) {
            thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
        }
        if (thumb != null) {
            return new BitmapDrawable(context.getResources(), thumb);
        }
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }
}

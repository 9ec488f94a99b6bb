package com.zenrorix.supercleaner.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.locker.LockerActivity;
import com.zenrorix.supercleaner.notification.ProNotification;
import com.zenrorix.supercleaner.receiver.PackageReceiver;
import com.zenrorix.supercleaner.scan.AppLockManager;
import com.zenrorix.supercleaner.scan.ScanScheduler;
import com.zenrorix.supercleaner.ui.extra.SCChargeActivity;
import com.zenrorix.supercleaner.ui.extra.SCPkgAddActivity;
import com.zenrorix.supercleaner.ui.extra.SCSMSActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnInsPkgActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnlockCleanActivity;
import com.zenrorix.supercleaner.ui.extra.SCWifiActivity;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep-alive foreground service. It shows ProNotification's ongoing notification, opens the screen
 * of each event it listens for while it runs (power connected, screen unlocked, connectivity
 * change, screen off), each only while the settings switch naming it is on, and runs the reminder
 * checks of ScanScheduler once an hour while the smart reminder is on. The package receiver and
 * the notification listener hand it the events of the package and SMS screens.
 */
public class SCKeepService extends Service {

    private static final int NOTIFICATION_ID = 10;

    /** Time between two reminder checks: one hour. */
    private static final long CHECK_INTERVAL = 3600000L;

    /** Settings switches, as SCSettingActivity stores them; on when never set. */
    private static final String CHARGE_MONITOR_KEY = "sha_charge_monitor";
    private static final String SMART_REMINDER_KEY = "sha_smart_reminder";
    private static final String LOCK_SCREEN_KEY = "sha_lock_screen";

    /**
     * Words of the platform permissions in each group of constants.AppConstants.PERMISSION_NAMES,
     * in its order: calendar, camera, contacts, location, microphone, phone, sensors, SMS, storage.
     */
    private static final String[][] PERMISSION_GROUPS = {
            {"CALENDAR"}, {"CAMERA"}, {"CONTACTS", "ACCOUNTS"}, {"LOCATION"}, {"RECORD_AUDIO"},
            {"PHONE", "CALL", "VOICEMAIL", "SIP"}, {"SENSORS"}, {"SMS", "MMS", "WAP_PUSH"},
            {"STORAGE", "MEDIA"}};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;
    private final PackageReceiver packageReceiver = new PackageReceiver();

    private final Runnable checks = new Runnable() {
        @Override
        public void run() {
            if (isOn(SCKeepService.this, SMART_REMINDER_KEY)) {
                ScanScheduler.getInstance(getApplicationContext()).runChecks();
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for the connectivity change hands over its last state at once; that is
            // no change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_POWER_CONNECTED.equals(action) && isOn(context, CHARGE_MONITOR_KEY)) {
                openScreen(context, new Intent(context, SCChargeActivity.class));
            } else if (Intent.ACTION_USER_PRESENT.equals(action) && isOn(context, SMART_REMINDER_KEY)) {
                openScreen(context, new Intent(context, SCUnlockCleanActivity.class));
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                openScreen(context, new Intent(context, SCWifiActivity.class));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action) && isOn(context, LOCK_SCREEN_KEY)) {
                openScreen(context, new Intent(context, LockerActivity.class));
            }
        }
    };

    /**
     * Starts the service; where the system refuses a start from the background, the next start
     * of the app or of the device starts it.
     */
    public static void start(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, SCKeepService.class));
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private static boolean isOn(Context context, String key) {
        return PrefUtils.getBoolean(context, key, true);
    }

    /** Events come while no activity of the app is open, so each screen opens in a new task. */
    private static void openScreen(Context context, Intent screen) {
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screen);
    }

    /**
     * A new app: while the APK clean switch is on, the dialog naming the permission groups it asks
     * for, when it asks for any.
     */
    public static void onPackageAdded(Context context, String packageName) {
        if (!PrefUtils.getBoolean(context, AppConstants.APK_CLEAN_KEY, true)) {
            return;
        }
        String permissions = getPermissionGroups(context, packageName);
        if (permissions.isEmpty()) {
            return;
        }
        Intent screen = new Intent(context, SCPkgAddActivity.class);
        screen.putExtra(AppConstants.EXTRA_PKG_NAME, packageName);
        screen.putExtra(AppConstants.EXTRA_PERMISSIONS, permissions);
        openScreen(context, screen);
    }

    /** A removed app: while the uninstall switch is on, the screen of its leftovers. */
    public static void onPackageRemoved(Context context, String packageName) {
        if (!PrefUtils.getBoolean(context, AppConstants.UNINSTALL_KEY, true)) {
            return;
        }
        Intent screen = new Intent(context, SCUnInsPkgActivity.class);
        screen.putExtra(AppConstants.EXTRA_PACKAGE_NAME, packageName);
        openScreen(context, screen);
    }

    /** A notification of the default SMS app: the pop-up with its sender, text and app. */
    public static void onNotificationPosted(Context context, StatusBarNotification sbn) {
        if (!sbn.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        Intent screen = new Intent(context, SCSMSActivity.class);
        screen.putExtra(AppConstants.EXTRA_SMS_NAME, textOf(extras.getCharSequence(Notification.EXTRA_TITLE)));
        screen.putExtra(AppConstants.EXTRA_SMS_CONTENT, textOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
        screen.putExtra(AppConstants.EXTRA_SMS_PKG, sbn.getPackageName());
        openScreen(context, screen);
    }

    private static String textOf(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** The indexes of the permission groups the package requests, joined by "_"; empty if none. */
    static String getPermissionGroups(Context context, String packageName) {
        List<String> groups = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int group = 0; group < PERMISSION_GROUPS.length; group++) {
                for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
                    if (inGroup(permission, PERMISSION_GROUPS[group])) {
                        groups.add(String.valueOf(group));
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logError(e);
        }
        return TextUtils.join("_", groups);
    }

    private static boolean inGroup(String permission, String[] words) {
        if (!permission.startsWith("android.permission.")) {
            return false;
        }
        for (String word : words) {
            if (permission.contains(word)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProNotification.getInstance(getApplicationContext()).setKeepService(this);
        // the locked apps stay locked in a new process, before any locker screen opens
        AppLockManager.getInstance(this).refresh();
    }

    /**
     * Shows the notification as it stands now; ProNotification starts the service again whenever
     * the notification must be refreshed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, ProNotification.getInstance(getApplicationContext()).build());
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(eventReceiver, filter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 on, the manifest's package receiver no longer gets these broadcasts.
                IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
                packages.addDataScheme("package");
                registerReceiver(packageReceiver, packages);
            }
            registered = true;
            handler.post(checks);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            unregisterReceiver(eventReceiver);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                unregisterReceiver(packageReceiver);
            }
            registered = false;
        }
        handler.removeCallbacks(checks);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

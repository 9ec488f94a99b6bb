package com.zenrorix.supercleaner.scan;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenrorix.supercleaner.applocker.SCAppLockerActivity;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.utils.AppLockRecordUtil;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide app locker: keeps the packages the user locked and, once started, looks at the app
 * in front every second (from the usage records, which need usage access). When a locked app comes
 * to the front it opens the lock screen, SCAppLockerActivity, over it; an app unlocked there stays
 * open until another app comes to the front.
 */
public class AppLockManager {

    private static final long CHECK_INTERVAL_MILLIS = 1000;
    /** How far back the usage records are read to find the app in front. */
    private static final long EVENT_WINDOW_MILLIS = 60 * 1000;

    private static AppLockManager instance;

    private final Context context;
    private final Set<String> lockedPackages = Collections.synchronizedSet(new HashSet<String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    /** The app seen in front at the last check. */
    private String lastPackage;
    /** The locked app the user last unlocked; null once another app came to the front. */
    private String unlockedPackage;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try {
                checkForegroundApp();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

    public static AppLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AppLockManager(Context context) {
        this.context = context;
    }

    public void addLockedPackage(String packageName) {
        lockedPackages.add(packageName);
    }

    public void removeLockedPackage(String packageName) {
        lockedPackages.remove(packageName);
    }

    /** Lets the app just unlocked on the lock screen stay open. */
    public void unlock(String packageName) {
        unlockedPackage = packageName;
    }

    /** Reads the locked apps from the database again and makes sure the watch runs. */
    public void refresh() {
        List<AppModel> locked = LitePal.where("locked = ?", "1").find(AppModel.class);
        for (AppModel appModel : locked) {
            lockedPackages.add(appModel.getPname());
        }
        start();
    }

    /** Starts looking at the app in front; does nothing when already started. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(checkTask);
    }

    private void checkForegroundApp() {
        if (lockedPackages.isEmpty() || !AppLockRecordUtil.isAuthorized(context)) {
            return;
        }
        String top = getForegroundPackage();
        if (top == null || top.equals(lastPackage)) {
            return;
        }
        lastPackage = top;
        if (top.equals(context.getPackageName())) {
            return;
        }
        if (!top.equals(unlockedPackage)) {
            unlockedPackage = null;
            if (lockedPackages.contains(top)) {
                Intent intent = new Intent(context, SCAppLockerActivity.class);
                intent.putExtra(AppConstants.EXTRA_PACKAGE_NAME, top);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }
    }

    /** The package of the last app moved to the front in the usage records, or null. */
    private String getForegroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - EVENT_WINDOW_MILLIS, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}

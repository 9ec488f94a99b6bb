package com.zenrorix.supercleaner.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that asks the system to stop the background processes of a list of packages, on a
 * background thread, and reports the end through the callback on the main thread.
 */
public class BackgroundAppKiller {

    public interface Callback {
        /** All the given packages have been asked to stop. */
        void onAppsKilled(List<String> packages);
    }

    private static BackgroundAppKiller instance;

    private Context context;
    private Callback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    private BackgroundAppKiller(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundAppKiller getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundAppKiller(context);
        }
        return instance;
    }

    /** Null stops the reports. */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPackages(List<String> packages) {
        killApps(packages);
    }

    /**
     * Stops the packages' background processes (needs KILL_BACKGROUND_PROCESSES). The list is
     * copied first, since callers keep changing theirs.
     */
    public void killApps(List<String> packages) {
        final List<String> targets = new ArrayList<>(packages);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (String pkg : targets) {
                    try {
                        manager.killBackgroundProcesses(pkg);
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAppsKilled(targets);
                        }
                    }
                });
            }
        });
    }
}

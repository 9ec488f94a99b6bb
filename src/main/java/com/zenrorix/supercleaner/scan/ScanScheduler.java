/*
 * Decides, each time runChecks is called, which of three reminder notifications to show. Each is
 * throttled by its own timestamp in preferences. Every check first requires that the last storage
 * scan, stored through AppUtils by RubbishScanner, is more than an hour old. A check then fires
 * only if its own interval has passed since its stored time, and it stores the current time before
 * showing anything. runChecks tries the twelve-hour check, then the four-hour one, then the
 * three-hour one, and a single call can show all three.
 */
package com.zenrorix.supercleaner.scan;

import android.content.Context;

import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.notification.CpuNotification;
import com.zenrorix.supercleaner.notification.SystemNotification;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

public class ScanScheduler {
    private Context context;
    private static ScanScheduler instance;
    private static final byte[] lock = new byte[0];

    public static ScanScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ScanScheduler(context);
                }
            }
        }

        return instance;
    }

    private ScanScheduler(Context context) {
        this.context = context;
    }

    //三小时一次检查
    private void runHourlyCheck() {
        if (!isIdleForOneHour()) {
            //如果一个小时之内进行检查了，则本次不进行检查
            return;
        }

        long lastime = PrefUtils.getLong(context, AppConstants.LAST_HOURLY_CHECK);
        long current = System.currentTimeMillis();
        // 10800000 ms is three hours.
        if (current - lastime < 10800000L)
            return;

        // The time is stored before showing, so a failed show is not retried until the interval
        // passes again. This check has no catch, so an exception here propagates to the caller of
        // runChecks.
        PrefUtils.putLong(context, AppConstants.LAST_HOURLY_CHECK, current);

        CpuNotification.getInstance(context).show();
    }

    //四小时一次检查
    private void runFourHourCheck() {
        try {
            if (!isIdleForOneHour())
                return;

            long lastime = PrefUtils.getLong(context, AppConstants.LAST_FOUR_HOUR_CHECK);
            long current = System.currentTimeMillis();
            // 14400000 ms is four hours.
            if (current - lastime < 14400000L) {
                return;
            }

            PrefUtils.putLong(context, AppConstants.LAST_FOUR_HOUR_CHECK, current);

            SystemNotification notification = new SystemNotification(context);
            notification.show(10);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    //十二小时一次检查
    private void runTwelveHourCheck() {
        try {

            if (!isIdleForOneHour())
                return;

            long lastime = PrefUtils.getLong(context, AppConstants.LAST_TWELVE_HOUR_CHECK);
            long current = System.currentTimeMillis();
            // 43200000 ms is twelve hours. The argument to show differs from the four-hour
            // check's.
            if (current - lastime < 43200000L) {
                return;
            }

            PrefUtils.putLong(context, AppConstants.LAST_TWELVE_HOUR_CHECK, current);

            SystemNotification notification = new SystemNotification(context);
            notification.show(20);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    //距离上次扫描是否已超过一个小时
    private boolean isIdleForOneHour() {
        long lastTime = AppUtils.getLastScanTime(context);
        // 3600000 ms is one hour. Every check is skipped while the last scan is more recent than
        // that.
        return (System.currentTimeMillis() - lastTime > 3600000L);
    }

    /**
     * None of the checks changes the scan time or another check's key, so the order does not gate
     * them.
     */
    public void runChecks() {
        //十二小时
        runTwelveHourCheck();

        //四小时
        runFourHourCheck();

        //三小时
        runHourlyCheck();
    }
}

package com.zenrorix.supercleaner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.locker.LockerActivity;
import com.zenrorix.supercleaner.notification.CpuNotification;
import com.zenrorix.supercleaner.notification.ProNotification;
import com.zenrorix.supercleaner.scan.ScanScheduler;
import com.zenrorix.supercleaner.ui.activity.SCBatteryActivity;
import com.zenrorix.supercleaner.ui.activity.SCRubbishCleanActivity;
import com.zenrorix.supercleaner.ui.extra.SCChargeActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnlockCleanActivity;
import com.zenrorix.supercleaner.ui.extra.SCWifiActivity;
import com.zenrorix.supercleaner.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SCKeepServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's singletons keep the first Application they get; each test has a new one. */
    @Before
    public void forgetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{ProNotification.class, CpuNotification.class, ScanScheduler.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private Notification posted(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    private Intent nextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theAppStartsTheServiceWhoseNotificationShowsBatteryTemperatureAndFreeMemory() throws Exception {
        assertEquals(SCKeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 67);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 365);
        app.sendStickyBroadcast(battery);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        ServiceController<SCKeepService> service = Robolectric.buildService(SCKeepService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the temperature came after the first notification: ProNotification starts the service again
        assertEquals(SCKeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 2);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("36.0°C", ((TextView) shown.findViewById(R.id.notification_pro_temperature_tv)).getText().toString());
        assertEquals("25%", ((TextView) shown.findViewById(R.id.notification_progress_text)).getText().toString());
        shown.findViewById(R.id.v_notification_item_4).performClick();
        Intent screen = nextScreen();
        assertEquals(SCBatteryActivity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void eventsOpenTheirScreensOnlyWhileTheirSwitchIsOn() {
        Robolectric.buildService(SCKeepService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String[][] events = {
                {Intent.ACTION_POWER_CONNECTED, "sha_charge_monitor", SCChargeActivity.class.getName()},
                {Intent.ACTION_USER_PRESENT, "sha_smart_reminder", SCUnlockCleanActivity.class.getName()},
                {Intent.ACTION_SCREEN_OFF, "sha_lock_screen", LockerActivity.class.getName()}};
        for (String[] event : events) {
            app.sendBroadcast(new Intent(event[0]));
            Intent screen = nextScreen();
            assertEquals(event[2], screen.getComponent().getClassName());
            assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            PrefUtils.setBoolean(app, event[1], false);
            app.sendBroadcast(new Intent(event[0]));
            assertNull(event[0], nextScreen());
        }
        // the network screen has no switch
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(SCWifiActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theJunkReminderComesTwelveHoursAfterTheLastOneAndAnHourAfterAScan() throws Exception {
        long hour = 3600000L;
        long now = System.currentTimeMillis();
        PrefUtils.putLong(app, AppConstants.LAST_TWELVE_HOUR_CHECK, now - 11 * hour);
        ScanScheduler.getInstance(app).runChecks();
        assertNull(posted(100));

        PrefUtils.putLong(app, AppConstants.LAST_TWELVE_HOUR_CHECK, now - 13 * hour);
        PrefUtils.putLong(app, "last_scan_time", now - hour / 2);
        ScanScheduler.getInstance(app).runChecks();
        assertNull(posted(100));

        PrefUtils.putLong(app, "last_scan_time", now - 2 * hour);
        ScanScheduler.getInstance(app).runChecks();
        Notification reminder = posted(100);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.smt_n_clean_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        reminder.contentIntent.send();
        assertEquals(SCRubbishCleanActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}

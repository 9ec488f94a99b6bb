/*
 * Robolectric tests for the keep-alive service and the screens it opens. They cover its foreground
 * notification and a button on it, the screen each system event opens while its switch is on, the
 * twelve-hour junk reminder, the dialogs for added and removed apps, and the message pop-up for
 * the default SMS app. System broadcasts are either sent through the application and run by idling
 * the main looper, or, for package events, handed straight to the receivers the package manager
 * matches.
 */
package com.zenrorix.supercleaner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.locker.LockerActivity;
import com.zenrorix.supercleaner.notification.CpuNotification;
import com.zenrorix.supercleaner.notification.ProNotification;
import com.zenrorix.supercleaner.scan.ScanScheduler;
import com.zenrorix.supercleaner.ui.activity.SCBatteryActivity;
import com.zenrorix.supercleaner.ui.activity.SCPkgPermissionActivity;
import com.zenrorix.supercleaner.ui.activity.SCRubbishCleanActivity;
import com.zenrorix.supercleaner.ui.extra.SCChargeActivity;
import com.zenrorix.supercleaner.ui.extra.SCPkgAddActivity;
import com.zenrorix.supercleaner.ui.extra.SCSMSActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnInsPkgActivity;
import com.zenrorix.supercleaner.ui.extra.SCUnInsPkgDetailActivity;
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
import org.robolectric.shadows.ShadowTelephony;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SCKeepServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's singletons keep the first Application they get; each test has a new one. */
    @Before
    public void forgetSingletons() throws Exception {
        Fresh.enableClicks();
        // These three singletons are dropped before each test, so none keeps an earlier test's
        // Application.
        Fresh.forget(ProNotification.class, CpuNotification.class, ScanScheduler.class);
    }

    /**
     * Returns the notification posted under this id, or null if there is none.
     */
    private Notification posted(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /**
     * Idles the main looper so pending broadcasts and posted work run, then returns the next
     * started activity. A null result proves that an event opened nothing.
     */
    private Intent nextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theAppStartsTheServiceWhoseNotificationShowsBatteryTemperatureAndFreeMemory() throws Exception {
        // The service must already have been requested during application start-up, before the
        // test does anything.
        assertEquals(SCKeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 67);
        // Temperature is in tenths of a degree, so 365 must show as 36.5°C.
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 365);
        app.sendStickyBroadcast(battery);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1000 of 4000 available must show as 25%.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        ServiceController<SCKeepService> service = Robolectric.buildService(SCKeepService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the temperature came after the first notification: ProNotification stops the service and starts it again
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(SCKeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The restart requested above is delivered by hand, as start id 2, before the last
        // foreground notification is read.
        service.startCommand(0, 2);

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into a throwaway parent, so its texts can be
        // read and its views clicked.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("36.5°C", ((TextView) shown.findViewById(R.id.notification_pro_temperature_tv)).getText().toString());
        assertEquals("25%", ((TextView) shown.findViewById(R.id.notification_progress_text)).getText().toString());
        // Clicking the fourth item must open the battery screen once the looper runs the click's
        // intent.
        shown.findViewById(R.id.v_notification_item_4).performClick();
        Intent screen = nextScreen();
        assertEquals(SCBatteryActivity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void eventsOpenTheirScreensOnlyWhileTheirSwitchIsOn() {
        // The service is started once and stays up for every event below.
        Robolectric.buildService(SCKeepService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each row holds the action, the preference key of its switch and the expected screen.
        // Each switch counts as on until the test turns it off.
        String[][] events = {
                {Intent.ACTION_POWER_CONNECTED, "sha_charge_monitor", SCChargeActivity.class.getName()},
                {Intent.ACTION_USER_PRESENT, "sha_smart_reminder", SCUnlockCleanActivity.class.getName()},
                {Intent.ACTION_SCREEN_OFF, "sha_lock_screen", LockerActivity.class.getName()}};
        for (String[] event : events) {
            app.sendBroadcast(new Intent(event[0]));
            Intent screen = nextScreen();
            assertEquals(event[2], screen.getComponent().getClassName());
            // Each screen is started from outside an activity, so its intent needs
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            // With the switch off, the same event must open nothing; the assertion message names
            // the action.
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
        // A reminder 11 hours ago is still inside the twelve-hour gap, so notification 100 must
        // not be posted.
        PrefUtils.putLong(app, AppConstants.LAST_TWELVE_HOUR_CHECK, now - 11 * hour);
        ScanScheduler.getInstance(app).runChecks();
        assertNull(posted(100));

        // 13 hours clears the gap, but a scan half an hour ago is under the one-hour gap, which
        // still holds the reminder back.
        PrefUtils.putLong(app, AppConstants.LAST_TWELVE_HOUR_CHECK, now - 13 * hour);
        PrefUtils.putLong(app, "last_scan_time", now - hour / 2);
        ScanScheduler.getInstance(app).runChecks();
        assertNull(posted(100));

        // With both gaps cleared, 13 hours and 2 hours, the reminder must be posted with the clean
        // title.
        PrefUtils.putLong(app, "last_scan_time", now - 2 * hour);
        ScanScheduler.getInstance(app).runChecks();
        Notification reminder = posted(100);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.smt_n_clean_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        // Sending its content intent must open the rubbish clean screen.
        reminder.contentIntent.send();
        assertEquals(SCRubbishCleanActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /**
     * Installs a package that requests the given permissions; applicationInfo carries the package
     * name as well, for code that reads it from there.
     */
    private void install(String pkg, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The system's package broadcast, delivered to the receiver whose manifest filter matches it
     * (Robolectric's sendBroadcast leaves out the filters' data schemes).
     */
    private Intent packageEvent(String action, String pkg) throws Exception {
        // Builds the system's package intent and hands it to each receiver the package manager
        // matches, then returns the screen that opened, or null.
        Intent intent = new Intent(action, Uri.fromParts("package", pkg, null));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        return nextScreen();
    }

    @Test
    public void aNewAppOpensTheDialogWhoseButtonListsItsPermissions() throws Exception {
        // Of the three requested permissions, both the dialog count and the list hold two.
        install("com.example.camera", "android.permission.INTERNET", "android.permission.CAMERA",
                "android.permission.READ_CONTACTS");
        Intent dialog = packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
        assertEquals(SCPkgAddActivity.class.getName(), dialog.getComponent().getClassName());

        SCPkgAddActivity added = Robolectric.buildActivity(SCPkgAddActivity.class, dialog).setup().get();
        // The count is passed as the text "2" into the formatted string.
        assertEquals(app.getString(R.string.permission_detail_count, "2"),
                ((TextView) added.findViewById(R.id.tvInstall_permission_des)).getText().toString());
        added.findViewById(R.id.bt_install_view).performClick();
        // The button's intent is read from the dialog's own shadow and used to build the
        // permission list screen.
        Intent list = shadowOf(added).getNextStartedActivity();
        SCPkgPermissionActivity permissions = Robolectric.buildActivity(SCPkgPermissionActivity.class, list).setup().get();
        RecyclerView names = permissions.findViewById(R.id.recycleView_installpermission);
        assertEquals(2, names.getAdapter().getItemCount());

        // This key comes from the config package's AppConstants, not the imported one. With it
        // off, a new install must open nothing.
        PrefUtils.setBoolean(app, com.zenrorix.supercleaner.config.AppConstants.APK_CLEAN_KEY, false);
        install("com.example.other", "android.permission.CAMERA");
        assertNull(packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.other"));
    }

    @Test
    public void aRemovedAppOpensItsLeftoversWhoseCleanDeletesThem() throws Exception {
        // At the storage root: a file named after the package plus .log, a folder named after the
        // package with a file inside, and an unrelated file. The clean must delete the first two
        // and keep notes.txt.
        File leftover = new File(Environment.getExternalStorageDirectory(), "com.example.gone.log");
        File other = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        File folder = new File(Environment.getExternalStorageDirectory(), "com.example.gone");
        folder.mkdirs();
        leftover.createNewFile();
        new File(folder, "cache").createNewFile();
        other.createNewFile();
        Intent screen = packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");
        assertEquals(SCUnInsPkgActivity.class.getName(), screen.getComponent().getClassName());

        SCUnInsPkgActivity leftovers = Robolectric.buildActivity(SCUnInsPkgActivity.class, screen).setup().get();
        leftovers.findViewById(R.id.bt_uninstall_clean).performClick();
        // The clean button must open the detail screen.
        assertEquals(SCUnInsPkgDetailActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The files are deleted after the click returns, so the test waits up to five seconds, in
        // 100 ms steps, for both to go.
        for (int i = 0; i < 50 && (leftover.exists() || folder.exists()); i++) {
            Thread.sleep(100);
        }
        assertFalse(leftover.exists());
        assertFalse(folder.exists());
        assertTrue(other.exists());

        // With this switch off, the same removal must open nothing.
        PrefUtils.setBoolean(app, com.zenrorix.supercleaner.config.AppConstants.UNINSTALL_KEY, false);
        assertNull(packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone"));
    }

    @Test
    public void aNotificationOfTheDefaultSmsAppOpensTheMessagePopUp() {
        // Only notifications from this package may open the pop-up.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        SCNotificationListenerService listener = Robolectric.buildService(SCNotificationListenerService.class).create().get();
        // A notification from any other package must open nothing.
        listener.onNotificationPosted(posting("com.example.chat", "Bob", "hi"));
        assertNull(nextScreen());

        listener.onNotificationPosted(posting("com.example.sms", "Alice", "See you at 6"));
        Intent popUp = nextScreen();
        // The pop-up must show the notification's title as the sender's name and its text as the
        // message.
        SCSMSActivity sms = Robolectric.buildActivity(SCSMSActivity.class, popUp).setup().get();
        assertEquals("Alice", ((TextView) sms.findViewById(R.id.tv_sms_name)).getText().toString());
        assertEquals("See you at 6", ((TextView) sms.findViewById(R.id.tv_sms_content)).getText().toString());
    }

    /**
     * Builds a notification posted by pkg with the given title and text: id 1, no tag, uid 10100,
     * pid 0, the current user, no group key and the current time.
     */
    private StatusBarNotification posting(String pkg, String title, String text) {
        Notification notification = new Notification.Builder(app, "default")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 10100, 0, notification,
                android.os.Process.myUserHandle(), null, System.currentTimeMillis());
    }
}

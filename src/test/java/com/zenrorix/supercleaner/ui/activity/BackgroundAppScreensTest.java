/*
 * Drives the boost, CPU cooler and battery saver screens against a made-up set of installed apps,
 * and checks which packages each screen asks the activity manager to stop. setUp resets shared
 * state, points the CPU temperature paths at files that do not exist, and posts a sticky battery
 * broadcast. Each test then calls startAppWith, which installs the apps and waits for the loading
 * screen's collector to find them, before it opens a screen. pass advances the clock while worker
 * threads run, and stopped reads what the shadow recorded. Three tests end by reopening their
 * screen to check that a task run moments ago is not repeated.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.scan.BackgroundAppKiller;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The boost, CPU cooler and battery saver screens, which stop the apps running in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundAppScreensTest.StoppingActivityManager.class)
public class BackgroundAppScreensTest {

    /** Records every package the app asks the activity manager to stop. */
    @Implements(ActivityManager.class)
    public static class StoppingActivityManager extends ShadowActivityManager {
        /**
         * Synchronized because the screens may call killBackgroundProcesses from worker threads
         * while the test reads the list. It is static so that the shadow and the test share it,
         * which is why setUp clears it.
         */
        static final List<String> stopped = Collections.synchronizedList(new ArrayList<String>());

        /**
         * Replaces the real call, so nothing is actually stopped. Each request, duplicates
         * included, is appended in call order.
         */
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy of the real paths, taken when the test instance is built and before setUp overwrites
     * the shared static array. restoreThermalFiles writes it back so that later test classes read
     * the real locations.
     */
    private final String[] thermalFiles = AppConstants.CPU_TEMP_FILES.clone();
    /**
     * Parallel lists filled by startAppWith: userApps.get(i) is com.example.user{i}, and
     * icons.get(i) is the bitmap installed as that app's icon.
     */
    private final List<String> userApps = new ArrayList<>();
    private final List<Bitmap> icons = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Process-wide singletons holding the Context of an earlier test's application.
        Fresh.forget(RunningAppCollector.class, BackgroundAppKiller.class);
        StoppingActivityManager.stopped.clear();
        // Animation frames come as the clock passes, not all at once (the screens' animations loop).
        ShadowChoreographer.setPaused(true);
        // No thermal file, whatever this machine has, unless a test writes one.
        for (int i = 0; i < AppConstants.CPU_TEMP_FILES.length; i++) {
            // Each slot gets a path such as thermal_zone0 or thermal_zone1 in the cache directory.
            // The file exists only if a test writes it, as the Fahrenheit test does for slot 1.
            AppConstants.CPU_TEMP_FILES[i] = new File(app.getCacheDir(), "thermal_zone" + i).getPath();
        }
        // Battery temperature comes in tenths of a degree, so 312 is the 31.2℃ the CPU screen must
        // show when no thermal file exists. Being sticky, the broadcast also reaches receivers
        // registered later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("temperature", 312));
    }

    @After
    public void restoreThermalFiles() {
        System.arraycopy(thermalFiles, 0, AppConstants.CPU_TEMP_FILES, 0, thermalFiles.length);
    }

    /** Installs that many user apps, each with its own icon, and one system app, all used just now; starts the app. */
    private void startAppWith(int count) throws Exception {
        // Runs count + 1 times: indices 0 to count-1 are user apps and index count is the one
        // system app. So startAppWith(5) installs user0 to user4 plus com.example.system.
        for (int i = 0; i <= count; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = i < count ? "com.example.user" + i : "com.example.system";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.flags = i < count ? 0 : ApplicationInfo.FLAG_SYSTEM;
            shadowOf(app.getPackageManager()).installPackage(info);
            long now = System.currentTimeMillis();
            // Every app, the system one included, gets usage stats spanning the last minute with a
            // last use 30 s ago, so only the FLAG_SYSTEM flag tells the system app apart.
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                            .setPackageName(info.packageName).setFirstTimeStamp(now - 60000).setLastTimeStamp(now)
                            .setLastTimeUsed(now - 30000).build());
            if (i < count) {
                userApps.add(info.packageName);
                // A separate 8×8 bitmap for each app lets assertSame tell which app's icon a slot
                // shows.
                icons.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
                shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName,
                        new BitmapDrawable(app.getResources(), icons.get(i)));
            }
        }
        Robolectric.buildActivity(SCLoadingActivity.class).create();
        // Polls for up to 500 × 10 ms, about 5 s of real time, until the collector lists count
        // packages. If that never happens, the assertion below fails and shows the list.
        for (int i = 0; i < 500 && RunningAppCollector.getInstance(app).getPackages().size() < count; i++) {
            Thread.sleep(10);
        }
        List<String> found = new ArrayList<>(RunningAppCollector.getInstance(app).getPackages());
        // Sorting by name makes the comparison order-free. userApps itself is in sorted order only
        // while count is at most 10, since user10 would sort before user2. The equality also
        // proves the system app was left out.
        Collections.sort(found);
        assertEquals(userApps, found);
    }

    /** Lets that much app time pass, with the worker threads running alongside. */
    private static void pass(long millis) throws InterruptedException {
        // Each round sleeps 10 ms of real time and advances the main looper by 50 ms, so
        // pass(1000) is 20 rounds. A millis value that is not a multiple of 50 rounds up.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean finished(Activity activity) {
        return activity.findViewById(R.id.base_clean_finish_layout).isShown();
    }

    private List<String> stopped() throws InterruptedException {
        // Gives kills still running on worker threads 100 ms to land before the list is read.
        Thread.sleep(100);
        // Copying under the list's own lock keeps a concurrent add from interleaving with the
        // copy. The sorted result can be compared directly with userApps.
        synchronized (StoppingActivityManager.stopped) {
            List<String> stopped = new ArrayList<>(StoppingActivityManager.stopped);
            Collections.sort(stopped);
            return stopped;
        }
    }

    /** Opening the screen again right after its task ran shows the finish page at once and stops nothing. */
    private void assertReopenedShowsTheFinishPage(Class<? extends Activity> screen) throws Exception {
        List<String> before = stopped();
        Activity again = Robolectric.buildActivity(screen).setup().get();
        // Runs what the screen posted while it was created and resumed, so a finish page shown by
        // a post still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished(again));
        // Ten seconds is longer than any task here takes to finish, so any stop the reopened
        // screen started would appear in the second stopped().
        pass(10000);
        assertEquals(before, stopped());
    }

    @Test
    public void boostStopsTheRunningAppsCountingThem() throws Exception {
        startAppWith(5);
        SCBoostActivity boost = Robolectric.buildActivity(SCBoostActivity.class).setup().get();
        List<String> counted = new ArrayList<>();
        // Up to 400 rounds of 50 ms, in both real and looper time, about 20 s. Every distinct
        // counter text is kept, because the counter changes as apps are stopped and only the final
        // 5/5 is required.
        for (int i = 0; i < 400 && !finished(boost); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (boost.findViewById(R.id.boost_run_apps).isShown() && !counted.contains(text(boost, R.id.boost_run_apps))) {
                counted.add(text(boost, R.id.boost_run_apps));
            }
        }
        assertTrue(finished(boost));
        assertEquals(userApps, stopped());
        assertTrue(counted.toString(), counted.contains("Stopping apps: 5/5"));
        assertTrue(text(boost, R.id.clean_finish_info).endsWith("of memory freed"));
        assertReopenedShowsTheFinishPage(SCBoostActivity.class);
    }

    @Test
    public void cpuCoolerShowsTheBatteryTemperatureStopsTheRunningAppsAndCools() throws Exception {
        startAppWith(5);
        SCCPUActivity cpu = Robolectric.buildActivity(SCCPUActivity.class).setup().get();
        // After one second the screen shows the battery's temperature from setUp.
        pass(1000);
        assertEquals("31.2℃", text(cpu, R.id.tv_cpu_value));
        pass(8000);
        assertTrue(finished(cpu));
        assertEquals(userApps, stopped());
        // Strips every character except digits and dots, so "CPU Cooling 2.5 ℃" yields 2.5. The
        // next line checks that the text is exactly that number in Float.toString form, and the
        // one after that checks that the shown reading fell by it.
        float drop = Float.parseFloat(text(cpu, R.id.clean_finish_info).replaceAll("[^0-9.]", ""));
        assertEquals("CPU Cooling " + drop + " ℃", text(cpu, R.id.clean_finish_info));
        assertEquals(31.2f - drop, Float.parseFloat(text(cpu, R.id.tv_cpu_value).replace("℃", "")), 0.01f);
        assertReopenedShowsTheFinishPage(SCCPUActivity.class);
    }

    /** Back during the scan: no app is stopped, no cooling is recorded, the battery receiver goes. */
    @Test
    public void cpuCoolerLeftDuringItsScanStopsNothing() throws Exception {
        startAppWith(2);
        ActivityController<SCCPUActivity> cpu = Robolectric.buildActivity(SCCPUActivity.class).setup();
        pass(1000);
        assertEquals("31.2℃", text(cpu.get(), R.id.tv_cpu_value));
        // Back is sent through onKeyDown during the scan. The screen is then torn down fully
        // before the 8 s that would otherwise finish the task.
        cpu.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cpu.pause().stop().destroy();
        pass(8000);
        assertEquals(new ArrayList<String>(), stopped());
        // A stored cool time of 0 shows that no cooling run was recorded.
        assertEquals(0, PrefUtils.getLong(app, AppConstants.KEY_CPU_COOL_TIME));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED))) {
            assertFalse(receiver instanceof SCCPUActivity.TemperatureReceiver);
        }
    }

    @Test
    public void cpuCoolerInFahrenheitConvertsTheThermalFilesReadingAndTheDrop() throws Exception {
        // Only slot 1 exists. 45500 is in thousandths of a degree, 45.5℃, which is 45.5 × 9/5 + 32
        // = 113.9°F: the reading asserted below, in place of the battery's 31.2℃.
        try (FileWriter thermal = new FileWriter(AppConstants.CPU_TEMP_FILES[1])) {
            thermal.write("45500\n");
        }
        PrefUtils.putString(app, AppConstants.KEY_TEMP_UNIT, AppConstants.TEMP_UNIT_FAHRENHEIT);
        startAppWith(1);
        SCCPUActivity cpu = Robolectric.buildActivity(SCCPUActivity.class).setup().get();
        pass(1000);
        assertEquals("113.9°F", text(cpu, R.id.tv_cpu_value));
        pass(8000);
        assertTrue(text(cpu, R.id.clean_finish_info).endsWith(" °F"));
        float drop = Float.parseFloat(text(cpu, R.id.clean_finish_info).replaceAll("[^0-9.]", ""));
        float end = Float.parseFloat(text(cpu, R.id.tv_cpu_value).replace("°F", ""));
        // The drop shown in °F equals the start reading minus the end reading, within 0.02 to
        // allow for each value being rounded to one decimal.
        assertEquals(113.9f - end, drop, 0.02f);
    }

    @Test
    public void batterySaverStopsTheRunningApps() throws Exception {
        startAppWith(5);
        SCBatteryActivity battery = Robolectric.buildActivity(SCBatteryActivity.class).setup().get();
        pass(7000);
        assertTrue(finished(battery));
        assertEquals(userApps, stopped());
        assertReopenedShowsTheFinishPage(SCBatteryActivity.class);
    }

    /** Four icons a second, every app once: 9 apps give pages of 4, 4 and 1, then the finish page. */
    @Test
    public void batterySaverShowsEachAppsIconOnceFourASecond() throws Exception {
        startAppWith(9);
        SCBatteryActivity battery = Robolectric.buildActivity(SCBatteryActivity.class).setup().get();
        // The icons must follow the collector's own order rather than the sorted userApps, so this
        // order is taken from the collector unsorted.
        List<String> order = new ArrayList<>(RunningAppCollector.getInstance(app).getPackages());
        int[] slots = {R.id.iv_battery_icon1, R.id.iv_battery_icon2, R.id.iv_battery_icon3, R.id.iv_battery_icon4};
        // By 4.2 s the first page of four icons is up. Each round below checks one page and then
        // lets one more second pass.
        pass(4200);
        for (int page = 0; page < 3; page++) {
            for (int slot = 0; slot < 4; slot++) {
                Bitmap shown = ((BitmapDrawable) ((ImageView) battery.findViewById(slots[slot])).getDrawable()).getBitmap();
                int index = page * 4 + slot;
                // Page 2 holds only index 8, so the slots for indices 9 to 11 must hold a drawable
                // with no bitmap.
                if (index < order.size()) {
                    assertSame("page " + page + " slot " + slot, icons.get(userApps.indexOf(order.get(index))), shown);
                } else {
                    assertNull("page " + page + " slot " + slot, shown);
                }
            }
            assertFalse(finished(battery));
            pass(1000);
        }
        assertTrue(finished(battery));
    }
}

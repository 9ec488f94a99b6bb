/*
 * Checks the app manager screen end to end. Packages installed through the package manager shadow
 * are stored by the loading screen and listed without the system app. A row click opens the
 * system's app details, and each ticked row gets its own delete request. waitFor lets the app's
 * worker threads and the main looper catch up before each step.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.AppModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SCAppManagerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** ButterKnife re-enables clicks by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() throws Exception {
        Fresh.enableClicks();
    }

    /**
     * Flags 0 makes a user app and FLAG_SYSTEM a system app. The package has no label, so it is
     * shown by its package name.
     */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Lets the app's worker threads finish and the main looper handle what they posted. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s. The final assertTrue
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheUserAppsOpensTheirInfoAndUninstallsTheTickedOnes() throws Exception {
        install("com.example.one", 0);
        install("com.example.two", 0);
        install("com.example.three", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        // Counts every installed package, including the four added above. The loading screen is
        // expected to store one AppModel per package, which the wait below checks.
        final int installed = app.getPackageManager().getInstalledPackages(0).size();
        Robolectric.buildActivity(SCLoadingActivity.class).setup();
        waitFor(() -> LitePal.findAll(AppModel.class).size() == installed);

        // Drops the starts queued by the loading screen, so the queue read below holds only what
        // the manager starts.
        shadowOf(app).clearNextStartedActivities();
        final SCAppManagerActivity manager = Robolectric.buildActivity(SCAppManagerActivity.class).setup().get();
        final RecyclerView list = manager.findViewById(R.id.rcv_installapp);
        // One row fewer than there are installed packages; the name checks below show that the one
        // left out is the system app.
        waitFor(() -> list.getChildCount() == installed - 1);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_app_name)).getText().toString());
        }
        assertTrue(names.containsAll(Arrays.asList("com.example.one", "com.example.two", "com.example.three")));
        assertFalse(names.contains("com.example.system"));

        // A plain row click opens the system details page for that package, addressed as a
        // package: URI.
        row(list, "com.example.one").performClick();
        Intent info = shadowOf(manager).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.one"), info.getData());

        row(list, "com.example.two").findViewById(R.id.item_app_check).performClick();
        row(list, "com.example.three").findViewById(R.id.item_app_check).performClick();
        manager.findViewById(R.id.tv_uninstallapp).performClick();
        Set<Uri> deleted = new HashSet<>();
        // Drains the started-activity queue until it is empty. Collecting into a Set makes the
        // check independent of the order in which the deletes were started.
        for (Intent delete; (delete = shadowOf(manager).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            deleted.add(delete.getData());
        }
        assertEquals(new HashSet<>(Arrays.asList(Uri.parse("package:com.example.two"), Uri.parse("package:com.example.three"))),
                deleted);
    }

    /**
     * Finds a row among the list's current children by the name it shows, and fails the test if
     * none matches.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_app_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}

/*
 * Checks the screen that offers to stop running apps: it lists the packages the running-app
 * collector holds, stops them on OK and closes on cancel. openWith() sets those packages before
 * the activity is built, then idles the main looper. Stopped packages are read back from
 * Robolectric's activity manager shadow, which keeps the last package passed to
 * killBackgroundProcesses.
 */
package com.zenrorix.supercleaner.ui.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.scan.BackgroundAppKiller;
import com.zenrorix.supercleaner.scan.RunningAppCollector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SCUnlockCleanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ButterKnife re-enables clicks by a post that a finished test's looper drops; the app's
     * singletons keep the Context of an earlier test's application.
     */
    @Before
    public void setUp() throws Exception {
        Fresh.enableClicks();
        Fresh.forget(RunningAppCollector.class, BackgroundAppKiller.class);
    }

    /**
     * Replaces the packages the collector reports with the given ones before the screen is built,
     * so it lists exactly these.
     */
    private SCUnlockCleanActivity openWith(String... packages) {
        List<String> running = RunningAppCollector.getInstance(app).getPackages();
        running.clear();
        for (String pkg : packages) {
            running.add(pkg);
        }
        SCUnlockCleanActivity screen = Robolectric.buildActivity(SCUnlockCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void okStopsTheListedAppsAndShowsTheFreedSize() throws Exception {
        SCUnlockCleanActivity screen = openWith("com.example.mail", "com.example.game");
        // Two packages were given, so the count shows 2.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_unlock_num)).getText().toString());

        screen.findViewById(R.id.btn_unlock_ok).performClick();
        View finish = screen.findViewById(R.id.base_clean_finish_layout);
        // Waits up to 50 × 100 ms = 5 s of real time, idling the main looper after each sleep,
        // until the finish layout shows; the check after fails if it never does.
        for (int i = 0; i < 50 && finish.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, finish.getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.clean_finish_info)).getText().toString().endsWith(" optimized"));
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps only the last package stopped, so the second one listed shows the stops
        // reached the end of the list.
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void cancelClosesWithoutStoppingAnything() {
        SCUnlockCleanActivity screen = openWith("com.example.mail");
        screen.findViewById(R.id.btn_unlock_cancel).performClick();
        assertTrue(screen.isFinishing());
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Null means no package was passed to the activity manager to be stopped.
        assertEquals(null, shadowOf(manager).getBackgroundPackage());
    }
}

/*
 * Opens the splash screen while no splash ad arrives, runs the main looper's posted work, and
 * checks that the screen has finished itself.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SCSplashActivityTest {

    @Test
    public void closesItselfWhenNoSplashAdComes() {
        SCSplashActivity activity = Robolectric.buildActivity(SCSplashActivity.class).setup().get();
        // Lets posted work run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

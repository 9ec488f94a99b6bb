/*
 * Checks the main screen's three bottom tabs and its home buttons, and the app locker entry, which
 * depends on a stored pattern. It also checks how task screens go back to the main screen, and how
 * they show a recent result at once. open builds the main screen and runs its posted work.
 * clickAndGetNext clicks a view and reads the class of the activity that click started, so every
 * click passed to it must start one.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.applocker.SCAppLockerGuideActivity;
import com.zenrorix.supercleaner.applocker.SCAppLockerSelfActivity;
import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** ButterKnife re-enables clicks by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() throws Exception {
        Fresh.enableClicks();
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the main screen posted during setup, so tabs and buttons are in their final
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String clickAndGetNext(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so the next call sees the next
        // start. If the click started nothing, getComponent is called on null and the test fails.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomNavigationSwitchesTheThreeTabs() {
        MainActivity main = open();
        assertTrue(main.findViewById(R.id.main_btn_clean).isShown());
        // The app locker and settings buttons belong to other tabs, so neither is shown until its
        // tab is picked.
        assertFalse(main.findViewById(R.id.btn_applocker).isShown());

        main.findViewById(R.id.navigation_dashboard).performClick();
        assertTrue(main.findViewById(R.id.btn_applocker).isShown());
        assertFalse(main.findViewById(R.id.main_btn_clean).isShown());

        main.findViewById(R.id.navigation_notifications).performClick();
        assertTrue(main.findViewById(R.id.btn_setting).isShown());
        assertFalse(main.findViewById(R.id.btn_applocker).isShown());
    }

    @Test
    public void homeButtonsOpenTheirTaskScreens() {
        MainActivity main = open();
        assertEquals(SCRubbishCleanActivity.class.getName(), clickAndGetNext(main, R.id.main_btn_clean));
        assertEquals(SCBoostActivity.class.getName(), clickAndGetNext(main, R.id.home_waveprogress));
    }

    @Test
    public void appLockerOpensTheGuideUntilAPatternIsStored() {
        MainActivity main = open();
        main.findViewById(R.id.navigation_dashboard).performClick();
        assertEquals(SCAppLockerGuideActivity.class.getName(), clickAndGetNext(main, R.id.btn_applocker));
        // Once a value is stored under passwordKey, the same button opens the locker screen
        // instead of the guide.
        PrefUtils.putString(main, AppConstants.IntentKeys.passwordKey, "0124");
        assertEquals(SCAppLockerSelfActivity.class.getName(), clickAndGetNext(main, R.id.btn_applocker));
    }

    @Test
    public void taskScreenReturnsToTheOneMainScreen() {
        SCBoostActivity boost = Robolectric.buildActivity(SCBoostActivity.class).setup().get();
        boost.findViewById(R.id.titlebar_back).performClick();
        Intent back = shadowOf(boost).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing main screen instead of stacking a new one, and the
        // task screen finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(boost.isFinishing());
    }

    @Test
    public void aTaskThatRanAShortWhileAgoShowsItsResultAtOnce() {
        // Fully qualified because this file imports the other AppConstants. The main screen from
        // open() supplies the Context, and storing the current time makes the battery task look
        // like it just ran.
        PrefUtils.putLong(open(), com.zenrorix.supercleaner.config.AppConstants.LAST_BATTERY_CLEAN_TIME,
                System.currentTimeMillis());
        SCBatteryActivity battery = Robolectric.buildActivity(SCBatteryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, battery.findViewById(R.id.base_clean_finish_layout).getVisibility());
    }
}

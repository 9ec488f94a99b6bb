/*
 * Drives the settings screen and the screens around it in Robolectric, and checks what each action
 * leaves in stored preferences and on screen. open() builds a settings screen, click() taps a view
 * and runs the main looper so posted work lands, and text() reads a label. Results between screens
 * are handed back explicitly with receiveResult. Stored values outlive each open() within a test,
 * which is how a test proves that a fresh screen reads what an earlier one wrote.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.Start;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.utils.PrefUtils;

import app.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SCSettingActivityTest {

    /**
     * Order matters: index i of each boolean array in the first test is the box at SWITCHES[i], so
     * charge, smart, lock screen, APK clean, uninstall.
     */
    private static final int[] SWITCHES = {R.id.cb_charge, R.id.cb_smart, R.id.cb_lock_screen,
            R.id.set_apk_clean_checkbox, R.id.set_uninstall_checkbox};

    private final Application app = RuntimeEnvironment.getApplication();

    /** ButterKnife re-enables clicks by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() throws Exception {
        Fresh.enableClicks();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are bound and
     * filled before the test reads them.
     */
    private SCSettingActivity open() {
        return Robolectric.buildActivity(SCSettingActivity.class).setup().get();
    }

    /**
     * Idling the main looper after the click makes anything the click handler posted run before
     * the caller checks it.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean[] switches(Activity settings) {
        boolean[] states = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            states[i] = ((CheckBox) settings.findViewById(SWITCHES[i])).isChecked();
        }
        return states;
    }

    @Test
    public void switchesKeepTheirStateUnderTheKeysTheGuideAndTheirReadersUse() {
        // The expected array follows from tapping the smart reminder feature in the guide first:
        // afterwards settings shows smart off and the other four on.
        Robolectric.buildActivity(SCGuideAcitivty.class).setup().get().findViewById(R.id.feat_smart_reminder)
                .performClick();
        SCSettingActivity settings = open();
        assertArrayEquals(new boolean[]{true, false, true, true, true}, switches(settings));

        // Each tap flips one box; the reads below pass the opposite value as fallback, so a key
        // that was never written fails its assertion.
        for (int id : SWITCHES) {
            click(settings, id);
        }
        assertFalse(PrefUtils.getBoolean(app, "sha_charge_monitor", true));
        assertTrue(PrefUtils.getBoolean(app, "sha_smart_reminder", false));
        assertFalse(PrefUtils.getBoolean(app, "sha_lock_screen", true));
        assertFalse(PrefUtils.getBoolean(app, AppConstants.APK_CLEAN_KEY, true));
        assertFalse(PrefUtils.getBoolean(app, AppConstants.UNINSTALL_KEY, true));
        // A new screen showing the flipped states proves it reads the same keys the taps wrote.
        assertArrayEquals(new boolean[]{false, true, false, false, false}, switches(open()));
    }

    @Test
    public void fahrenheitChosenInTheTemperatureScreenIsShownAndStoredForTheCpuScreen() {
        SCSettingActivity settings = open();
        assertEquals(app.getString(R.string.celsius), text(settings, R.id.tv_temperature_select));
        click(settings, R.id.ll_setting_temperature);
        // The row starts the unit chooser for a result; that intent is reused to build the chooser
        // and to route its answer back.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SCSetTempActivity.class.getName(), chooser.intent.getComponent().getClassName());

        SCSetTempActivity temp = Robolectric.buildActivity(SCSetTempActivity.class, chooser.intent).setup().get();
        // Picking Fahrenheit and confirming finishes the chooser with a result, which
        // receiveResult then delivers to the settings screen.
        click(temp, R.id.rb_huashi);
        click(temp, R.id.tv_sure);
        assertTrue(temp.isFinishing());
        shadowOf(settings).receiveResult(chooser.intent, shadowOf(temp).getResultCode(), shadowOf(temp).getResultIntent());
        assertEquals(app.getString(R.string.fahrenheit), text(settings, R.id.tv_temperature_select));
        // The fallback is Celsius, so only a written Fahrenheit value passes.
        assertEquals(AppConstants.TEMP_UNIT_FAHRENHEIT,
                PrefUtils.getString(app, AppConstants.KEY_TEMP_UNIT, AppConstants.TEMP_UNIT_CELSIUS));
        assertEquals(app.getString(R.string.fahrenheit), text(open(), R.id.tv_temperature_select));

        // Confirmed untouched, the screen returns the stored unit; cancelled, it returns nothing.
        temp = Robolectric.buildActivity(SCSetTempActivity.class).setup().get();
        // Opened without an intent, the chooser preselects the stored unit.
        assertTrue(((RadioButton) temp.findViewById(R.id.rb_huashi)).isChecked());
        click(temp, R.id.tv_sure);
        assertEquals(app.getString(R.string.fahrenheit),
                shadowOf(temp).getResultIntent().getStringExtra(AppConstants.TEMP_RESULT_EXTRA));
        temp = Robolectric.buildActivity(SCSetTempActivity.class).setup().get();
        click(temp, R.id.rb_sheshi);
        click(temp, R.id.tv_cancel);
        assertNull(shadowOf(temp).getResultIntent());
        // The fallback is Fahrenheit, so this passes only if tapping Celsius stored Celsius, even
        // though cancel returned no result.
        assertEquals(AppConstants.TEMP_UNIT_CELSIUS,
                PrefUtils.getString(app, AppConstants.KEY_TEMP_UNIT, AppConstants.TEMP_UNIT_FAHRENHEIT));
    }

    @Test
    public void aPickedImageIsTheLockScreenBackgroundAndACancelledPickKeepsIt() {
        // Registers a provider under the media store authority; the static paths list is cleared
        // of earlier tests' rows, and its one path is what the picked image URI resolves to below.
        Robolectric.setupContentProvider(Start.MediaStoreProvider.class, MediaStore.AUTHORITY);
        Start.MediaStoreProvider.paths.clear();
        Start.MediaStoreProvider.paths.add("/sdcard/Pictures/beach.jpg");
        SCSettingActivity settings = open();
        assertEquals(app.getString(R.string.setting_lockerBg_default), text(settings, R.id.tv_background_select));
        click(settings, R.id.ll_newfuction);
        // Without the media permission the tap only requests READ_MEDIA_IMAGES, and the activity
        // started for result is not yet a pick.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(settings).getLastRequestedPermission().requestedPermissions);
        assertFalse(Intent.ACTION_PICK.equals(shadowOf(settings).getNextStartedActivityForResult().intent.getAction()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Grants the permission, then calls the callback by hand with request code 1 and result 0,
        // which is PERMISSION_GRANTED, so the screen goes on to the picker.
        settings.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{0});

        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The content URI for image 1 resolves through the registered provider to the path stored
        // as the lock screen background.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertEquals("/sdcard/Pictures/beach.jpg", AppSettings.getScLockerBackground(app, ""));
        assertEquals(app.getString(R.string.setting_lockerBg_custom), text(settings, R.id.tv_background_select));

        click(settings, R.id.ll_newfuction);
        pick = shadowOf(settings).getNextStartedActivityForResult();
        // A cancelled pick with no data keeps the stored path and the custom label, also on a
        // freshly opened screen.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("/sdcard/Pictures/beach.jpg", AppSettings.getScLockerBackground(app, ""));
        assertEquals(app.getString(R.string.setting_lockerBg_custom), text(open(), R.id.tv_background_select));
    }

    @Test
    public void personalTabShowsTheTimeSinceInstallAndOpensSettingsMailAndTheLinks() {
        // Install time is 2 days and 1 hour ago, which the personal tab shows as 3 days.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS - DateUtils.HOUR_IN_MILLIS;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.navigation_notifications);
        assertEquals("3 days", text(main, R.id.personal_num));

        click(main, R.id.btn_setting);
        assertEquals(SCSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.btn_feedback);
        // Feedback starts an intent that wraps the mail intent under EXTRA_INTENT, as a chooser
        // does; the inner one is a SENDTO to a mailto address.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Privacy and terms each open their page by URL, as the started intent's data.
        click(main, R.id.btn_privacy);
        assertEquals("http://www.vendor.example/privacypolicy.html", shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.btn_terms);
        assertEquals("http://www.vendor.example/term.html", shadowOf(main).getNextStartedActivity().getDataString());
    }
}

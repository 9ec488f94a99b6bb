/*
 * Drives the app-locker screens end to end under Robolectric: setting a pattern through the guide
 * or from the list, checking it, locking apps in the list, the usage-access prompt, the lock
 * screen a foreground app brings up, and the intruder photo screen. Each test seeds preferences,
 * LitePal rows, the usage-access mode or a camera through shadows, builds activities or the keep
 * service, then feeds touches with draw and usage events with foreground. Results are read from
 * preferences, rows, view state and the application's queue of started intents, which nextStarted
 * takes one at a time. Posted main-thread work runs only when a test calls idle, idleFor or
 * waitFor.
 */
package com.zenrorix.supercleaner.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.config.keys.IntentKeys;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.model.SdcardMediaModel;
import com.zenrorix.supercleaner.scan.AppLockManager;
import com.zenrorix.supercleaner.service.SCKeepService;
import com.zenrorix.supercleaner.ui.activity.SCAuthDialogActivity;
import com.zenrorix.supercleaner.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Robolectric runner supplies the application, the shadows and the simulated main looper that
 * every test drives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {

    /**
     * Fully qualified because the simple name AppConstants is bound by import to the config class,
     * whose EXTRA_PACKAGE_NAME the tests read; this key is where the drawn pattern is stored.
     */
    private static final String PASSWORD_KEY = com.zenrorix.supercleaner.constants.AppConstants.IntentKeys.passwordKey;
    /**
     * Package names used only as row keys and as the sources of simulated usage events.
     */
    private static final String BANK = "com.example.bank";
    private static final String MAIL = "com.example.mail";

    /**
     * One context for preferences, system services and shadowOf(app), whose queue of started
     * activities the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ButterKnife re-enables clicks by a post that a finished test's looper drops, and so are the
     * checks of the process-wide lock watch; each test saves the rows it needs.
     */
    @Before
    public void freshState() throws Exception {
        Fresh.enableClicks();
        Fresh.forget(AppLockManager.class);
        // Emptying both tables keeps rows saved by an earlier test out of the list, the lock watch
        // and the photo screen.
        LitePal.deleteAll(AppModel.class);
        LitePal.deleteAll(SdcardMediaModel.class);
    }

    /**
     * The guide starts the set-password screen for a result; the same pattern twice stores it,
     * opens the list, and the returned result closes the guide.
     */
    @Test
    public void theGuideSetsThePatternDrawnTwiceAndOpensTheList() {
        SCAppLockerGuideActivity guide = Robolectric.buildActivity(SCAppLockerGuideActivity.class).setup().get();
        guide.findViewById(R.id.applock_guide_start).performClick();
        ShadowActivity.IntentForResult request = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(SCAppLockerSetPwdActivity.class.getName(), request.intent.getComponent().getClassName());

        // Built from the guide's own intent so the screen runs in the mode the guide asked for;
        // idle lets posted layout work finish so the view has a size for draw.
        SCAppLockerSetPwdActivity setPwd = Robolectric.buildActivity(SCAppLockerSetPwdActivity.class, request.intent).setup().get();
        idle();
        draw(setPwd, R.id.locker_setpwd_patternview, 0, 1, 2, 5);
        // A first drawing only asks for a repeat and stores nothing yet, as the empty-string check
        // shows.
        assertEquals(app.getString(R.string.guide_draw_again), text(setPwd, R.id.locker_setpwd_info2));
        assertEquals("", PrefUtils.getString(app, PASSWORD_KEY, ""));
        draw(setPwd, R.id.locker_setpwd_patternview, 0, 1, 2, 5);

        // The stored value is the cell indices in drawing order: top row 0, 1, 2, then 5, the
        // right cell of the middle row.
        assertEquals("0125", PrefUtils.getString(app, PASSWORD_KEY, ""));
        assertTrue(setPwd.isFinishing());
        assertEquals(SCAppLockerHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Hands the set-password screen's result code and intent to the guide, which is what makes
        // the guide finish.
        shadowOf(guide).receiveResult(request.intent, shadowOf(setPwd).getResultCode(), shadowOf(setPwd).getResultIntent());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aShortOrUnmatchedPatternIsNotStored() {
        // Mode 10 is passed as the helper's argument; three dots are refused with the minimum-dots
        // message before any comparison.
        SCAppLockerSetPwdActivity setPwd = openSetPwd(10);
        draw(setPwd, R.id.locker_setpwd_patternview, 0, 1, 2);
        assertEquals(app.getString(R.string.guide_min_dots), text(setPwd, R.id.locker_setpwd_info2));
        draw(setPwd, R.id.locker_setpwd_patternview, 0, 1, 2, 5);
        draw(setPwd, R.id.locker_setpwd_patternview, 0, 1, 2, 4);
        assertEquals(app.getString(R.string.guide_not_match), text(setPwd, R.id.locker_setpwd_info2));
        // The unmatched second drawing starts the setup over: this is a first drawing again.
        draw(setPwd, R.id.locker_setpwd_patternview, 0, 1, 2, 4);
        assertEquals("", PrefUtils.getString(app, PASSWORD_KEY, ""));
        assertFalse(setPwd.isFinishing());
    }

    /**
     * With a stored pattern and usage access, the list opens without the auth dialog, and its
     * reset button starts the set-password screen.
     */
    @Test
    public void theResetFromTheListStoresTheNewPatternAndOnlyCloses() {
        PrefUtils.putString(app, PASSWORD_KEY, "0125");
        grantUsageAccess();
        SCAppLockerHomeActivity home = Robolectric.buildActivity(SCAppLockerHomeActivity.class).setup().get();
        home.findViewById(R.id.locker_home_resetPwda).performClick();
        Intent reset = nextStarted();
        assertEquals(SCAppLockerSetPwdActivity.class.getName(), reset.getComponent().getClassName());

        SCAppLockerSetPwdActivity setPwd = Robolectric.buildActivity(SCAppLockerSetPwdActivity.class, reset).setup().get();
        idle();
        // Cells 6, 7, 8, 5 are the bottom row then the middle-right cell, stored as "6785" over
        // the old "0125".
        draw(setPwd, R.id.locker_setpwd_patternview, 6, 7, 8, 5);
        draw(setPwd, R.id.locker_setpwd_patternview, 6, 7, 8, 5);
        assertEquals("6785", PrefUtils.getString(app, PASSWORD_KEY, ""));
        assertTrue(setPwd.isFinishing());
        // The reset intent was taken at the earlier nextStarted, so null here means the reset
        // finished without opening the list again.
        assertNull(nextStarted());
    }

    @Test
    public void theCheckRefusesAWrongPatternAndOpensTheListOnTheRightOne() {
        PrefUtils.putString(app, PASSWORD_KEY, "0125");
        SCAppLockerSelfActivity self = Robolectric.buildActivity(SCAppLockerSelfActivity.class).setup().get();
        idle();
        // One cell differs from the stored "0125"; the screen stays open and starts nothing.
        draw(self, R.id.locker_self_patternview, 0, 1, 2, 4);
        assertFalse(self.isFinishing());
        assertNull(nextStarted());

        draw(self, R.id.locker_self_patternview, 0, 1, 2, 5);
        assertTrue(self.isFinishing());
        assertEquals(SCAppLockerHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theListPutsLockedAppsFirstAndItsSwitchesLockAndUnlock() throws Exception {
        // MAIL is saved before BANK, so BANK showing first proves the list orders by lock state,
        // not by save order.
        saveApp(MAIL, false);
        saveApp(BANK, true);
        grantUsageAccess();
        // Only created, not resumed, so the adapter's update is still waiting on the main looper.
        ActivityController<SCAppLockerHomeActivity> screen = Robolectric.buildActivity(SCAppLockerHomeActivity.class).create();
        SCAppLockerHomeActivity home = screen.get();
        final RecyclerView list = home.findViewById(R.id.locker_home_recyclerView);
        // the worker has read the rows by now; the list the adapter reads changes on the main thread
        Thread.sleep(500);
        // The worker's result has not reached the adapter because the main looper has not run
        // since create.
        assertEquals(0, list.getAdapter().getItemCount());
        screen.start().resume().visible();
        // Resuming and waiting runs the posted update; two children means both rows are bound.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.auth_dialog_rootview).getVisibility());
        assertEquals(BANK, ((TextView) list.getChildAt(0).findViewById(R.id.item_lock_title)).getText().toString());

        // Row 1 is MAIL; its switch saves the locked flag, and the next foreground of MAIL makes
        // the watch start a lock screen naming MAIL.
        list.getChildAt(1).findViewById(R.id.item_lock_checkbox).performClick();
        assertTrue(findApp(MAIL).isLocked());
        foreground(MAIL);
        assertEquals(MAIL, nextStarted().getStringExtra(AppConstants.EXTRA_PACKAGE_NAME));

        // Row 0 is still BANK, as the check on BANK's stored flag confirms; once unlocked, BANK in
        // front starts nothing.
        list.getChildAt(0).findViewById(R.id.item_lock_checkbox).performClick();
        assertFalse(findApp(BANK).isLocked());
        foreground(BANK);
        assertNull(nextStarted());
    }

    @Test
    public void withoutUsageAccessTheListAsksForItAndOpensTheSettings() {
        // MODE_DEFAULT leaves usage access ungranted, so the auth dialog and the no-access layout
        // both show.
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        SCAppLockerHomeActivity home = Robolectric.buildActivity(SCAppLockerHomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_dialog_rootview).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.locker_home_noauth_lay).getVisibility());

        home.findViewById(R.id.auth_confirm).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
        // Two seconds of looper time let the screen's delayed step run, which opens the auth
        // dialog over the settings page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SCAuthDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLockedAppInFrontAsksThePatternPhotographsAWrongOneAndLetsTheRightOneThrough() throws Exception {
        PrefUtils.putString(app, PASSWORD_KEY, "0125");
        saveApp(BANK, true);
        grantUsageAccess();
        // A front-facing camera at index 0 plus the camera permission let a wrong pattern take a
        // photo.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // in a new process the keep-alive service starts the watch, before any locker screen opens
        Robolectric.buildService(SCKeepService.class).create();

        foreground(BANK);
        Intent lockIntent = nextStarted();
        assertEquals(SCAppLockerActivity.class.getName(), lockIntent.getComponent().getClassName());
        SCAppLockerActivity lock = Robolectric.buildActivity(SCAppLockerActivity.class, lockIntent).setup().get();
        idle();
        draw(lock, R.id.applock_patternview, 0, 1, 2, 4);
        assertFalse(lock.isFinishing());
        // Type 10 is the type savePhoto gives photo rows; one wrong pattern leaves exactly one row
        // whose file exists.
        List<SdcardMediaModel> photos = LitePal.where("type = ? ", "10").find(SdcardMediaModel.class);
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0).getPath()).exists());

        draw(lock, R.id.applock_patternview, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        // After the right pattern, two seconds with BANK still in front start nothing, so BANK is
        // not asked for again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());

        // Once it has left the front, the app is locked again.
        foreground("com.android.launcher");
        foreground(BANK);
        assertEquals(BANK, nextStarted().getStringExtra(AppConstants.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void thePhotoScreenDropsMissingFilesAndDeletesAPhotoOnConfirm() throws Exception {
        // Three bytes give this file real content on disk; the second file is never created, so
        // its row points at nothing.
        File kept = new File(app.getFilesDir(), "intruder_1.jpg");
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[]{1, 2, 3});
        }
        savePhoto(kept);
        savePhoto(new File(app.getFilesDir(), "intruder_gone.jpg"));

        SCAppLockerPhotoActivity photo = Robolectric.buildActivity(SCAppLockerPhotoActivity.class).setup().get();
        final RecyclerView list = photo.findViewById(R.id.locker_photo_recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // The screen shows only the existing file and deletes the row whose file is missing,
        // leaving one row.
        assertEquals(1, LitePal.where("type = ? ", "10").find(SdcardMediaModel.class).size());

        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.locker_photo_del_dialog).getVisibility());
        // Confirming the dialog removes both the row and the file, then shows the empty view.
        photo.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals(0, LitePal.where("type = ? ", "10").find(SdcardMediaModel.class).size());
        assertFalse(kept.exists());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.locker_photo_null).getVisibility());
    }

    private SCAppLockerSetPwdActivity openSetPwd(int mode) {
        // The mode extra picks the screen's behaviour; idle lets posted work finish so the view is
        // laid out before draw.
        Intent intent = new Intent(app, SCAppLockerSetPwdActivity.class).putExtra(IntentKeys.modeKey, mode);
        SCAppLockerSetPwdActivity setPwd = Robolectric.buildActivity(SCAppLockerSetPwdActivity.class, intent).setup().get();
        idle();
        return setPwd;
    }

    private void saveApp(String pname, boolean locked) {
        AppModel model = new AppModel();
        model.setPname(pname);
        model.setLocked(locked);
        model.save();
    }

    private AppModel findApp(String pname) {
        // get(0) throws when no row has that package name, so this needs an earlier saveApp.
        return LitePal.where("pname = ?", pname).find(AppModel.class).get(0);
    }

    private void savePhoto(File file) {
        SdcardMediaModel model = new SdcardMediaModel();
        model.setPath(file.getAbsolutePath());
        model.setName(file.getName());
        model.setType(10);
        model.save();
    }

    private void grantUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats op for this process's uid and package; MODE_ALLOWED grants access,
        // and other modes leave the auth prompt showing.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The user opens that app: a usage event, then a second for the lock watch to see it. */
    private void foreground(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Recorded a moment before the watch looks (the records it reads end before the present).
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Advancing the paused looper by a second runs whatever the watch scheduled in that time,
        // so it reads the new event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue and returns null once it is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws the pattern through cells 0-8 (row by row) with the finger, as a user does. */
    private void draw(android.app.Activity activity, int id, int... cells) {
        PatternLockView view = activity.findViewById(id);
        // A zero width would put every point at 0,0, so the view must have been laid out.
        assertTrue(view.getWidth() > 0);
        float cellWidth = view.getWidth() / 3f;
        float cellHeight = view.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        // Runs one more step than there are cells: DOWN on the first, MOVE on each later cell, UP
        // on the last again through Math.min. For 0, 1, 2, 5 that is DOWN 0, MOVE 1, 2, 5, UP 5.
        // At least one cell is needed, or cells[-1] is read.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (cell % 3 + 0.5f) * cellWidth, (cell / 3 + 0.5f) * cellHeight, 0));
        }
        // Runs what the pattern view posted so the caller's assertions see the drawing's effect.
        idle();
    }

    private static void idle() {
        // Runs tasks due now on the main looper without moving its clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's worker threads and the main looper run until the screen shows the result. */
    private static void waitFor(BooleanSupplier shown) {
        // At most 200 rounds of 20 ms, about four seconds, idling each round so results posted by
        // workers reach the views.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Fails the test if the screen still does not show the result after the last round.
        assertTrue(shown.getAsBoolean());
    }
}

/*
 * Robolectric tests for the lock screen. Each test starts the keep-alive service and sends a
 * screen-off broadcast, so that the service opens LockerActivity. It then builds that activity
 * from the started intent and checks what it shows or does. The checks cover the time, date,
 * battery and background on opening, how far the unlock bar must be dragged, the weekday refreshed
 * on a minute tick, and that each sound player reaches its end state after playing. Time checks
 * accept a value formatted from either side of the action, since the minute or the day can turn in
 * between.
 */
package com.zenrorix.supercleaner.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.service.SCKeepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {

    /**
     * The shared test application; broadcasts, started activities, sticky intents and files all go
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the lock screen the service opens on screen-off and asserts that the next started
     * activity is LockerActivity. If nothing was started, the null intent throws when its
     * component is read.
     */
    private LockerActivity screenOff() {
        // The service must be created and started before the broadcast, since it is what reacts to
        // screen-off here; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(SCKeepService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts wait on the paused main looper, so idling it runs the receiver before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the lifecycle up to visible, and the idle that follows lets posted work
        // such as layout and first updates finish, so the views have sizes.
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return locker;
    }

    /**
     * Reads the shown text of a view by id; the id must belong to a TextView or the cast fails.
     */
    private String text(LockerActivity locker, int id) {
        return ((TextView) locker.findViewById(id)).getText().toString();
    }

    /** Slides the unlock bar from its start by the given share of its width. */
    private void slide(View bar, float share) {
        // All three events share one down time, which is how one gesture is told apart from the
        // next; the move and up follow 50 and 100 ms later.
        long time = SystemClock.uptimeMillis();
        // Touches run along the vertical middle and start at x = 1, the bar's left edge. On a 400
        // px wide bar, share 0.7 puts the move and the release at x = 280.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * share, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, bar.getWidth() * share, y, 0));
    }

    @Test
    public void screenOffShowsTheTimeBatteryAndPickedBackground() throws Exception {
        // A sticky battery broadcast, level 67 of scale 100, is in place before the screen opens,
        // so it can be read at once and should show as 67%.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 67);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        // An 8x8 PNG in the files directory is stored as the chosen background; the test only
        // checks that the overlay ends up with a bitmap drawable.
        File picture = new File(app.getFilesDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppSettings.setScLockerBackground(app, picture.getPath());

        // before and after bracket the opening, so the checks below accept either minute and
        // either weekday.
        Date before = new Date();
        LockerActivity locker = screenOff();
        Date after = new Date();

        // the clock may pass a minute while the screen opens
        String time = text(locker, R.id.mTvTime);
        assertTrue(time, time.equals(DateFormat.getTimeFormat(app).format(before))
                || time.equals(DateFormat.getTimeFormat(app).format(after)));
        // Only the first word of the date text is compared, against the full weekday name from
        // pattern EEEE.
        String day = text(locker, R.id.mTvDate).split(" ")[0];
        assertTrue(day, day.equals(DateFormat.format("EEEE", before).toString())
                || day.equals(DateFormat.format("EEEE", after).toString()));
        assertEquals("67%", text(locker, R.id.mTvBattery));
        assertTrue(locker.findViewById(R.id.overlay).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void onlyASlidePastTheEndOfTheBarUnlocks() {
        LockerActivity locker = screenOff();
        View bar = locker.findViewById(R.id.mTeluguPlayView);
        // The bar must be wider than tall, which also shows that it was laid out with a real size
        // before the slides.
        assertTrue(bar.getWidth() > bar.getHeight());

        // A release at 70% of the width must leave the screen up with the overlay fully opaque, so
        // a partial slide neither unlocks nor fades.
        slide(bar, 0.7f);
        assertFalse(locker.isFinishing());
        assertEquals(1f, locker.findViewById(R.id.overlay).getAlpha(), 0f);

        // A release at 105%, past the bar's end, must finish the activity.
        slide(bar, 1.05f);
        assertTrue(locker.isFinishing());
    }

    @Test
    public void theMinuteTickShowsTheDayItIsNow() throws Exception {
        LockerActivity locker = screenOff();
        // as if the screen had opened the day before
        Field opened = LockerActivity.class.getDeclaredField("calendar");
        opened.setAccessible(true);
        ((Calendar) opened.get(locker)).add(Calendar.DAY_OF_MONTH, -1);
        Date before = new Date();
        // The minute tick must rebuild the date from the current time, not from the stored
        // calendar.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        Date after = new Date();
        String day = text(locker, R.id.mTvDate).split(" ")[0];
        assertTrue(day, day.equals(DateFormat.format("EEEE", before).toString())
                || day.equals(DateFormat.format("EEEE", after).toString()));
    }

    @Test
    public void eachSoundReleasesItsPlayerOnceItHasPlayed() {
        // Every MediaPlayer made during the test is collected through the shadow's create
        // listener.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each source reports a 200 ms duration and no preparation delay, so one second of idle is
        // enough for each sound to finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        LockerActivity locker = screenOff();
        long time = SystemClock.uptimeMillis();
        // a tap, then a fling that unlocks with a sound of its own while the screen closes
        locker.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        locker.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The second gesture travels 590 px to the right in 40 ms, fast enough to unlock, as the
        // isFinishing check confirms.
        locker.onTouchEvent(MotionEvent.obtain(time + 100, time + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        locker.onTouchEvent(MotionEvent.obtain(time + 100, time + 120, MotionEvent.ACTION_MOVE, 300, 10, 0));
        locker.onTouchEvent(MotionEvent.obtain(time + 100, time + 140, MotionEvent.ACTION_UP, 600, 10, 0));
        assertTrue(locker.isFinishing());
        // Advancing the looper clock by one second lets the 200 ms playbacks complete and their
        // completion callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // END is the state after release, so a player that was left prepared, started or completed
        // fails the loop.
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}

/*
 * Checks that the listener service intercepts notifications, and that the notification screen
 * lists and cleans the stored ones. grantAccess and post stand in for the system. grantAccess
 * writes the listener's component into the secure setting of enabled listeners. post adds a
 * notification to the shadow's active set and hands it to onNotificationPosted, so the service's
 * own handling runs. The tests then inspect the active set, the NotifiInterModel rows, the summary
 * notification under id 12, and the screen's list, access prompt and finish layout. Both helpers
 * are package-visible, so the whitelist test reuses them.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.model.NotifiInterModel;
import com.zenrorix.supercleaner.notification.HideNotification;
import com.zenrorix.supercleaner.service.SCNotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SCNotificationActivitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ButterKnife re-enables clicks by a post that a finished test's looper drops; the summary's
     * singleton would keep an earlier test's application.
     */
    @Before
    public void freshState() throws Exception {
        Fresh.enableClicks();
        Fresh.forget(HideNotification.class);
    }

    /** The user turns on this app's notification access in the system settings. */
    static void grantAccess(Context context) {
        // The value is the single flattened ComponentName, so it replaces whatever listeners the
        // setting held before.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, SCNotificationListenerService.class).flattenToString());
    }

    /** PKG posts a notification, and the system hands it to the app's listener. */
    static void post(SCNotificationListenerService listener, String pkg, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(R.drawable.notification_icon).setContentTitle(title).setContentText(text).build();
        ShadowNotificationListenerService shadow = shadowOf(listener);
        // The id is the title's hashCode, so two posts from one package with different titles get
        // different ids.
        String key = shadow.addActiveNotification(pkg, title.hashCode(), notification);
        // Finds the StatusBarNotification that the shadow built under the returned key and
        // delivers only that one, as the system would for a single new post.
        for (android.service.notification.StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                listener.onNotificationPosted(sbn);
            }
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        SCAppManagerActivityTest.waitFor(done);
    }

    private SCNotificationActivit open() throws InterruptedException {
        SCNotificationActivit screen = Robolectric.buildActivity(SCNotificationActivit.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rcv_include_notilist);
        // Ends the wait once an adapter is attached, or at once when no row is stored, as in the
        // test without access.
        waitFor(() -> list.getAdapter() != null || LitePal.findAll(NotifiInterModel.class).isEmpty());
        return screen;
    }

    @Test
    public void interceptsListsAndCleansTheNotifications() throws Exception {
        grantAccess(app);
        SCNotificationListenerService listener = Robolectric.buildService(SCNotificationListenerService.class).create().get();
        post(listener, "com.example.chat", "Ann", "Hello");
        post(listener, "com.example.chat", "Bob", "Hi");
        post(listener, "com.example.shop", "Sale", "50% off");
        // Each of the three posts was removed from the active set and stored as a row.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(3, LitePal.findAll(NotifiInterModel.class).size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The summary uses custom RemoteViews; applying them into a throwaway FrameLayout inflates
        // real views, so the unread count text can be read.
        Notification summary = shadowOf(manager).getNotification(12);
        View shown = summary.contentView.apply(app, new FrameLayout(app));
        assertEquals("3", ((TextView) shown.findViewById(R.id.hide_unread_count)).getText().toString());

        SCNotificationActivit screen = open();
        RecyclerView list = screen.findViewById(R.id.rcv_include_notilist);
        assertEquals(3, list.getAdapter().getItemCount());
        // With access granted, the access prompt stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.lin_act_noti_moni).getVisibility());

        screen.findViewById(R.id.btn_notilist).performClick();
        // The clean runs on timed steps, so the clock moves on three seconds before the list, the
        // table, the summary and the finish layout are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(LitePal.findAll(NotifiInterModel.class).isEmpty());
        assertNull(shadowOf(manager).getNotification(12));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.base_clean_finish_layout).getVisibility());
    }

    @Test
    public void withoutAccessThePromptOpensTheSettingsAndThenTheGuide() throws Exception {
        // Without grantAccess the prompt shows; its button opens the system listener settings, and
        // one second of looper time later it starts the auth screen with type 30.
        SCNotificationActivit screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_act_noti_moni).getVisibility());

        screen.findViewById(R.id.btn_ok_act_noti_monitor).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(SCAuthDialogActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(30, guide.getIntExtra(AppConstants.IntentExtras.extraAuthType, 0));
    }

    @Test
    public void aRowOfAnAppNoLongerInstalledSaysSo() throws Exception {
        grantAccess(app);
        // Only the chat package is installed, so tapping its row shows no toast, while the row of
        // the uninstalled package shows mark_error.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.chat";
        shadowOf(app.getPackageManager()).installPackage(installed);
        SCNotificationListenerService listener = Robolectric.buildService(SCNotificationListenerService.class).create().get();
        post(listener, "com.example.chat", "Ann", "Hello");
        post(listener, "com.example.gone", "Old", "News");

        SCNotificationActivit screen = open();
        RecyclerView list = screen.findViewById(R.id.rcv_include_notilist);
        list.getChildAt(0).performClick();
        assertNull(ShadowToast.getLatestToast());
        list.getChildAt(1).performClick();
        assertEquals(app.getString(R.string.mark_error), ShadowToast.getTextOfLatestToast());
    }
}

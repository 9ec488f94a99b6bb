/*
 * Checks how the whitelist screen's ticks decide which apps' notifications the listener service
 * takes. Two saved apps start ticked. Unticking one leaves its notifications in the active set,
 * unstored, while the other app's notifications are still taken and stored. Reopening the screen
 * lists the unticked app first, still unticked. Ticking it again lets its next post be stored.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.NotifiInterModel;
import com.zenrorix.supercleaner.repository.AppModelStore;
import com.zenrorix.supercleaner.service.SCNotificationListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SCNotificationAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private RecyclerView openList(final int rows) throws InterruptedException {
        // With a slow database: the apps reach the adapter only on the main thread, as it redraws.
        SCNotificationAppActivity[] screen = new SCNotificationAppActivity[1];
        Worker.slowDatabase(() -> screen[0] = Robolectric.buildActivity(SCNotificationAppActivity.class).setup().get());
        final RecyclerView list = screen[0].findViewById(R.id.rcv_notifi_hidden_applist);
        // Just after setup the adapter is still empty, which shows the apps had not reached it
        // yet.
        assertEquals(0, list.getAdapter().getItemCount());
        // Waits for laid-out children rather than the item count, so the rows can be read with
        // getChildAt.
        SCAppManagerActivityTest.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.item_app_name)).getText().toString();
    }

    private static CheckBox tick(View row) {
        return row.findViewById(R.id.item_app_check);
    }

    @Test
    public void anAppUntickedInTheWhitelistKeepsItsNotificationsAndIsListedFirst() throws Exception {
        AppModelStore.saveAppInfo(app, "com.example.chat");
        AppModelStore.saveAppInfo(app, "com.example.bank");
        RecyclerView list = openList(2);
        assertTrue(tick(list.getChildAt(0)).isChecked());
        assertTrue(tick(list.getChildAt(1)).isChecked());
        // Both apps start ticked, with the bank second in this first listing; unticking it takes
        // effect with no further button press.
        assertEquals("com.example.bank", name(list.getChildAt(1)));
        tick(list.getChildAt(1)).performClick();

        SCNotificationActivitTest.grantAccess(app);
        SCNotificationListenerService listener = Robolectric.buildService(SCNotificationListenerService.class).create().get();
        SCNotificationActivitTest.post(listener, "com.example.bank", "Pay", "Code 1234");
        SCNotificationActivitTest.post(listener, "com.example.chat", "Ann", "Hello");
        // The bank notification stays active and is not stored; only the chat one is taken into
        // the table.
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals("com.example.bank", listener.getActiveNotifications()[0].getPackageName());
        assertEquals(1, LitePal.findAll(NotifiInterModel.class).size());
        assertEquals("com.example.chat", LitePal.findAll(NotifiInterModel.class).get(0).getPname());

        // A second screen over the same store now lists the unticked bank first.
        list = openList(2);
        assertEquals("com.example.bank", name(list.getChildAt(0)));
        assertFalse(tick(list.getChildAt(0)).isChecked());
        assertTrue(tick(list.getChildAt(1)).isChecked());
        tick(list.getChildAt(0)).performClick();
        // Once the bank is ticked again, its new post is stored, which brings the table to two
        // rows.
        SCNotificationActivitTest.post(listener, "com.example.bank", "Paid", "Thanks");
        assertEquals(2, LitePal.findAll(NotifiInterModel.class).size());
    }
}

/*
 * Checks that the hidden-notification summary can be cancelled after a restart. One instance posts
 * notification 12 for a one-app list. The kept instance is then dropped, and a fresh instance's
 * cancel must still remove id 12, so cancelling cannot depend on what the earlier instance held in
 * memory.
 */
package com.zenrorix.supercleaner.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.model.NotifiInterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HideNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Dropping the kept HideNotification instance stands for the app process starting again.
     */
    private static void newProcess() throws Exception {
        Fresh.forget(HideNotification.class);
    }

    @Test
    public void theSummaryShownByAnEarlierProcessIsCancelled() throws Exception {
        newProcess();
        NotifiInterModel model = new NotifiInterModel();
        model.setPname("com.example.chat");
        HideNotification.getInstance(app).show(Collections.singletonList(model));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 12 is the one the summary is expected under, both when posted and when cancelled.
        assertNotNull(shadowOf(manager).getNotification(12));

        newProcess();
        HideNotification.getInstance(app).cancel();
        assertNull(shadowOf(manager).getNotification(12));
    }
}

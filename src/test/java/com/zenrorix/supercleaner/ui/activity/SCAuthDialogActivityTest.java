/*
 * Opens the permission dialog screen with different DIALOG_TYPE extras, and checks the title and
 * message it shows and that its confirm button closes it.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SCAuthDialogActivityTest {

    /**
     * A null type leaves the extra out entirely, so the screen's default case can be tested.
     */
    private SCAuthDialogActivity open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCAuthDialogActivity.class);
        if (type != null) {
            intent.putExtra(AppConstants.IntentExtras.DIALOG_TYPE, (int) type);
        }
        return Robolectric.buildActivity(SCAuthDialogActivity.class, intent).setup().get();
    }

    private String message(SCAuthDialogActivity activity) {
        return ((TextView) activity.findViewById(R.id.auth_message)).getText().toString();
    }

    @Test
    public void notificationAccessMessageNamesTheAppAndConfirmCloses() {
        // Type 30 must produce a message that names the app itself.
        SCAuthDialogActivity activity = open(30);
        assertEquals(activity.getString(R.string.auth_dialog_title),
                ((TextView) activity.findViewById(R.id.auth_title)).getText().toString());
        assertTrue(message(activity).contains(activity.getString(R.string.app_name)));
        assertFalse(activity.isFinishing());
        // The dialog stays open until confirm is clicked, which finishes the activity.
        activity.findViewById(R.id.auth_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeTwentyAndAMissingExtraAskForUsageAccess() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_usage_msg), message(open(20)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_usage_msg), message(open(null)));
    }
}

/*
 * Shows an AuthDialogView permission prompt whose message depends on the DIALOG_TYPE intent extra.
 * Type 20, the default, shows the usage-access text. Type 30 shows the notification text with the
 * app name inserted. Both confirm and close just finish the activity.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.ui.view.AuthDialogView;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class SCAuthDialogActivity extends Activity {

    private AuthDialogView dialogView;
    /**
     * Stays 20 when the intent has no DIALOG_TYPE extra.
     */
    private int dialogType = 20;

    /**
     * Returns an empty string for any other type, or when reading or formatting a string throws.
     */
    private String getTitleText() {
        try {
            if (dialogType == 20) {
                return getString(R.string.auth_usage_msg);
            }
            else if (dialogType == 30) {
                // The notification message is a format string, and the app name fills its
                // placeholder.
                return String.format(getString(R.string.auth_notification_msg), getString(R.string.app_name));
            }
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        return "";
    }

    private AuthDialogView.AuthDialogListener dialogListener = new AuthDialogView.AuthDialogListener() {
        @Override
        public void onConfirm() {
            finish();
        }

        @Override
        public void onClose() {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_dialog);
        if (getIntent() != null) {
            dialogType = getIntent().getIntExtra(AppConstants.IntentExtras.DIALOG_TYPE, 20);
        }

        dialogView = new AuthDialogView((LinearLayout) findViewById(R.id.auth_dialog_rootview));
        dialogView.setDialogType(dialogType);
        dialogView.setTitle(getString(R.string.auth_dialog_title));
        dialogView.show();
        dialogView.setTextSize(16);
        dialogView.setMessage(getTitleText());
        dialogView.setListener(dialogListener);
    }
}

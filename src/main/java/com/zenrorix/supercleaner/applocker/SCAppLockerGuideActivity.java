package com.zenrorix.supercleaner.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.keys.IntentKeys;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;

/**
 * First use of the app locker, while no pattern is stored: explains the locker and opens the
 * pattern screen (SCAppLockerSetPwdActivity, mode 10), which stores the pattern and opens the
 * locker home. This screen closes once the pattern is set.
 */
public class SCAppLockerGuideActivity extends BaseActivity {

    private static final int REQUEST_SET_PATTERN = 1;
    /** The result SCAppLockerSetPwdActivity returns once the pattern is set. */
    private static final int RESULT_PATTERN_SET = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker_guide);
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.app_sc_locker);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.applock_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SCAppLockerGuideActivity.this, SCAppLockerSetPwdActivity.class);
                intent.putExtra(IntentKeys.modeKey, 10);
                startActivityForResult(intent, REQUEST_SET_PATTERN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SET_PATTERN && resultCode == RESULT_PATTERN_SET
                && data != null && data.getBooleanExtra(IntentKeys.passwordSetKey, false)) {
            finish();
        }
    }
}

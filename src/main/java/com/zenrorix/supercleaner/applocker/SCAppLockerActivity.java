/*
 * Shows the locked app's icon and name from the package in the launch intent, then runs a
 * GuideView in check mode on the pattern view. The guide reports through guideListener: completing
 * unlocks that package via AppLockManager and closes the screen, dismissing takes an intruder
 * photo. Ads arrive through BaseActivity's two ad hooks.
 */
package com.zenrorix.supercleaner.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.GuideCallback;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.scan.AppLockManager;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.ui.view.GuideView;
import com.zenrorix.supercleaner.utils.AppUtils;

/**
 * The lock screen AppLockManager opens over a locked app (package in EXTRA_PACKAGE_NAME): the
 * app's icon and name and the pattern check. The right pattern lets the app open, a wrong one
 * takes an intruder photo; Back goes to the home screen instead.
 */
public class SCAppLockerActivity extends BaseActivity {

    private String packageName;
    private LinearLayout adLayout;
    private LinearLayout adBanner;

    /**
     * onComplete unlocks packageName, so that field must already hold the package by the time the
     * pattern can be completed.
     */
    private GuideCallback guideListener = new GuideCallback() {
        @Override
        public void onComplete() {
            AppLockManager.getInstance(SCAppLockerActivity.this).unlock(packageName);
            finish();
        }

        @Override
        public void onDismiss() {
            IntruderCamera.takePhoto(SCAppLockerActivity.this);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker);
        adLayout = findViewById(R.id.applock_ad_layout);
        adBanner = findViewById(R.id.applock_ad_banner);

        // Read before the guide is built, so the listener's unlock call never sees a null package
        // once init() has run.
        packageName = getIntent().getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
        ((ImageView) findViewById(R.id.applock_icon)).setImageBitmap(AppUtils.getAppIcon(this, packageName));
        ((TextView) findViewById(R.id.applock_name)).setText(AppUtils.getAppName(this, packageName));

        GuideView guide = new GuideView(this, findViewById(R.id.applock_root));
        guide.setCallback(guideListener);
        // False selects checking a stored pattern rather than recording a new one; callback, mode
        // and pattern view id are all set before init().
        guide.setSetupMode(false);
        guide.setPatternViewId(R.id.applock_patternview);
        guide.init();
    }

    @Override
    protected void onAdWaitDone() {
        loadBannerAd(null, adBanner);
    }

    @Override
    protected void onAdRequested() {
        loadAd(null, adLayout);
    }

    /**
     * Back leaves for the home screen instead of returning to the locked app, and finish() drops
     * this screen so it is not left behind on the stack.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }
}

/*
 * Shows the screen for drawing and confirming a new unlock pattern, with a looping animation and
 * two info text views. onCreate reads an int mode from the launching intent, then starts the
 * animation and a GuideView in setup mode. When the guide completes, onPatternSet acts on mode: 20
 * just closes the screen, while 10 returns result code 1000 with passwordSetKey set to true,
 * closes the screen and opens SCAppLockerHomeActivity. After either branch, or when no case
 * matches, it starts AppLockManager. readMode must run before the guide can complete so that mode
 * is already set. Ads load as in the other locker screens.
 */
package com.zenrorix.supercleaner.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.patternlockview.PatternLockView;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.GuideCallback;
import com.zenrorix.supercleaner.config.keys.IntentKeys;
import com.zenrorix.supercleaner.scan.AppLockManager;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.ui.view.GuideView;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class SCAppLockerSetPwdActivity extends BaseActivity {


    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.locker_setpwd_anim)
    LottieAnimationView lockerSetpwdAnim;
    @BindView(R.id.locker_setpwd_info1)
    TextView lockerSetpwdInfo1;
    @BindView(R.id.locker_setpwd_info2)
    TextView lockerSetpwdInfo2;
    @BindView(R.id.locker_setpwd_ad_layout)
    LinearLayout lockerSetpwdAdLayout;
    @BindView(R.id.locker_setpwd_patternview)
    PatternLockView lockerSetpwdPatternview;
    @BindView(R.id.root_setpwd)
    LinearLayout rootSetpwd;
    @BindView(R.id.locker_setpwd_ad_banner)
    LinearLayout lockerSetpwdAdBanner;

    /**
     * Built in initGuide. It keeps a reference to guideListener, which calls onPatternSet.
     */
    private GuideView guide;
    /**
     * Read from the launching intent. It is 0 when the intent or extra is missing, and 0 matches
     * no case in onPatternSet.
     */
    private int mode;
    private GuideCallback guideListener = new GuideCallback() {
        @Override
        public void onComplete() {
            onPatternSet();
        }
    };

    /**
     * Starts the looping animation from the lock_guide.json asset, then sets up the guide with the
     * pattern view and both info views. If any step throws, the remaining steps are skipped and
     * the error is logged.
     */
    private void initGuide() {
        try {
            lockerSetpwdAnim.setAnimation("lock_guide.json");
            lockerSetpwdAnim.loop(true);
            lockerSetpwdAnim.playAnimation();
            guide = new GuideView(this, findViewById(R.id.root_setpwd));
            guide.setCallback(guideListener);
            // Setup mode, in contrast with the pattern-check screen, which passes false.
            guide.setSetupMode(true);
            guide.setPatternViewId(R.id.locker_setpwd_patternview);
            guide.setFirstInfoViewId(R.id.locker_setpwd_info1);
            guide.setSecondInfoViewId(R.id.locker_setpwd_info2);
            guide.init();
        } catch (Exception ee) {
            ErrorLogger.log(ee);
        }
    }

    /**
     * Runs when the guide completes. Example: mode 10 gives the caller result code 1000 with
     * passwordSetKey true, then home opens; mode 20 only finishes.
     */
    private void onPatternSet() {
        try {
            switch (mode) {
                case 20:
                    finish();
                    break;
                case 10:
                    Intent intent = new Intent();
                    intent.putExtra(IntentKeys.passwordSetKey, true);
                    // A caller that started this screen for a result has to test for code 1000.
                    setResult(1000, intent);
                    finish();
                    startActivity(new Intent(this, SCAppLockerHomeActivity.class));
                    break;
            }
            // Runs for every mode, including 0 and any other value that matches no case.
            AppLockManager.getInstance(this).start();
        } catch (Exception ee) {
            ErrorLogger.log(ee);
        }
    }

    @Override
    protected void onAdWaitDone() {
        super.onAdWaitDone();
        loadBannerAd(null, lockerSetpwdAdBanner);
    }

    @Override
    protected void onAdRequested() {
        super.onAdRequested();
        loadAd(null, lockerSetpwdAdLayout);
    }

    private void readMode() {
        try {
            Intent intent = getIntent();
            // With no intent, mode keeps its field default of 0.
            if (intent == null) {
                return;
            }
            // The default of 0 selects neither branch in onPatternSet.
            mode = intent.getIntExtra(IntentKeys.modeKey, 0);
        } catch (Exception ee) {
            ErrorLogger.log(ee);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set content view
        setContentView(R.layout.activity_app_locker_set_pwd);
        ButterKnife.bind(this);

        titlebarTitle.setText(getString(R.string.app_sc_locker));
        // Runs before initGuide, so mode is already set before the guide can call onPatternSet.
        readMode();
        initGuide();
        // Same ad slot that onAdRequested reloads later.
        loadAd(null, lockerSetpwdAdLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }
}

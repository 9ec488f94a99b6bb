/*
 * Shows the app locker's pattern-check screen and, once the guide reports it is done, closes
 * itself and opens SCAppLockerHomeActivity. onCreate binds the views, sets the title, builds a
 * GuideView in non-setup mode over the locker_self_root layout, prepares the home intent and asks
 * for an ad. The guide's callback uses homeIntent, which onCreate assigns after initGuide, so it
 * is already set when the guide completes. The BaseActivity ad hooks reload the main ad slot and
 * fill the banner slot.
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

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.callback.GuideCallback;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.ui.view.GuideView;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class SCAppLockerSelfActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.locker_self_ad_layout)
    LinearLayout lockerSelfAdLayout;
    @BindView(R.id.locker_self_ad_banner)
    LinearLayout lockerSelfAdBanner;

    /**
     * Assigned in onCreate and used only by guideListener, so it must be set before the guide can
     * complete.
     */
    private Intent homeIntent;
    private GuideCallback guideListener = new GuideCallback() {
        @Override
        public void onComplete() {
            // Closes this screen before opening home, so back from home does not return here.
            finish();
            startActivity(homeIntent);
        }
    };
    private GuideView guide;

    private void initGuide() {
        try {
            // init guide
            guide = new GuideView(this, findViewById(R.id.locker_self_root));
            guide.setCallback(guideListener);
            // Non-setup mode, unlike the set-password screen, which passes true.
            guide.setSetupMode(false);
            guide.setPatternViewId(R.id.locker_self_patternview);
            // init runs last, after the callback, mode and pattern view id are set.
            guide.init();
        } catch (Exception ee) {
            ErrorLogger.log(ee);
        }
    }

    @Override
    protected void onAdWaitDone() {
        super.onAdWaitDone();
        loadBannerAd(null, lockerSelfAdBanner);
    }

    @Override
    protected void onAdRequested() {
        super.onAdRequested();
        loadAd(null, lockerSelfAdLayout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set content view
        setContentView(R.layout.activity_app_locker_self);
        // Must run before titlebarTitle is used below, or that field is still null.
        ButterKnife.bind(this);

        titlebarTitle.setText(getString(R.string.app_sc_locker));
        // init guide
        initGuide();
        // create intent for jumping
        homeIntent = new Intent(this, SCAppLockerHomeActivity.class);
        // get ad
        loadAd(null, lockerSelfAdLayout);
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

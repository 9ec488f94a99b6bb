package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adhelper.AdHelper;
import com.zenrorix.supercleaner.adhelper.AdManager;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

/**
 * Base of every screen: creates this page's ads through AdHelper, turns their handler codes into
 * the hooks below (6000 native loaded → onAdRequested, 7000 interstitial loaded → onAdShown,
 * 8000 banner loaded → onAdWaitDone), shows the clean-finish page and returns to a screen.
 */
public class BaseActivity extends AppCompatActivity {

    /** A task that ran less than this long ago is not run again: its finish page shows at once. */
    private static final long RECENT_TASK_MILLIS = 3 * 60 * 1000;

    private AdHelper adHelper;
    private AdManager adManager;
    private LinearLayout cleanFinishLayout;
    /** Set by screens that show the interstitial as soon as it is loaded. */
    protected boolean adsEnabled;

    private final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 6000:
                        onAdRequested();
                        break;
                    case 7000:
                        onAdShown();
                        break;
                    case 8000:
                        onAdWaitDone();
                        break;
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper = new AdHelper();
        adHelper.setHandler(adHandler);
        adManager = adHelper.createAdForActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.release();
        }
    }

    /** The banner has loaded. */
    protected void onAdWaitDone() {
    }

    /** The native ad has loaded. */
    protected void onAdRequested() {
    }

    /** The interstitial has loaded. */
    protected void onAdShown() {
    }

    /** Shows the loaded interstitial when this screen asked for it (adsEnabled). */
    protected void onInterstitialLoaded() {
        if (adsEnabled) {
            adHelper.showInterstitial(adManager, this);
        }
    }

    /** Shows the interstitial once, on leaving the screen. */
    protected void resetAndShowAd() {
        adsEnabled = false;
        adHelper.showInterstitial(adManager, this);
    }

    protected void showInterstitialAd() {
        adHelper.showInterstitial(adManager, this);
    }

    /** Puts the loaded banner into the layout. */
    protected void loadNativeAd(View frame, LinearLayout banner) {
        loadNativeAd(adManager, frame, banner);
    }

    protected void loadNativeAd(AdManager ad, View frame, LinearLayout banner) {
        adHelper.showBannerAd(ad, frame, banner);
    }

    protected void loadBannerAd(View frame, LinearLayout banner) {
        loadNativeAd(frame, banner);
    }

    /** Puts the loaded native ad into the layout. */
    protected void showNativeAd(View frame, LinearLayout container) {
        showNativeAd(adManager, frame, container);
    }

    protected void showNativeAd(AdManager ad, View frame, LinearLayout container) {
        adHelper.showNativeAd(ad, frame, container);
    }

    protected void loadAd(View frame, LinearLayout container) {
        showNativeAd(frame, container);
    }

    /** Keeps the clean-finish page hidden until showCleanFinishPage. */
    protected void initViews(LinearLayout finishLayout) {
        cleanFinishLayout = finishLayout;
        if (finishLayout != null) {
            finishLayout.setVisibility(View.GONE);
        }
    }

    /** Hides the working layout and shows the clean-finish page, with the native ad in it. */
    protected void showCleanFinishPage(LinearLayout workLayout) {
        if (workLayout != null) {
            workLayout.setVisibility(View.GONE);
        }
        if (cleanFinishLayout == null) {
            return;
        }
        cleanFinishLayout.setVisibility(View.VISIBLE);
        ScrollView scrollView = cleanFinishLayout.findViewById(R.id.adScrollView);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        showNativeAd(null, cleanFinishLayout.findViewById(R.id.adContainer));
    }

    /** Opens the screen (one instance: the screens above it close) and closes this one. */
    protected void startActivityAndFinish(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /** True when this screen's own task ran a short while ago, from the time the screen stores. */
    protected boolean wasAdShownRecently() {
        String key = this instanceof SCBoostActivity ? AppConstants.KEY_BOOST_CLEAN_TIME
                : this instanceof SCCPUActivity ? AppConstants.KEY_CPU_COOL_TIME
                : this instanceof SCBatteryActivity ? AppConstants.LAST_BATTERY_CLEAN_TIME : null;
        return key != null && System.currentTimeMillis() - PrefUtils.getLong(this, key) < RECENT_TASK_MILLIS;
    }
}

/*
 * Runs the battery-saver screen as a timed chain of main-looper handler messages.
 * playScanAnimation plays the scan animation and sends message 10 after four seconds. Message 10
 * calls startCooling, which kills the running packages reported by RunningAppCollector and shows
 * their icons. Message 20 then shows the next page of four icons each second until the pages run
 * out, saves the clean time and sends message 30. Message 30 replaces the animations with the
 * finish page. When wasAdShownRecently is true the chain jumps straight to message 30. In every
 * case an interstitial is preloaded at the start and shown on exit to MainActivity.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adhelper.AdValues;
import com.zenrorix.supercleaner.adhelper.AdManager2;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.scan.BackgroundAppKiller;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

import java.util.List;

public class SCBatteryActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.lav_scan_battery)
    LottieAnimationView lavScanBattery;
    @BindView(R.id.lav_cooling_battery)
    LottieAnimationView lavCoolingBattery;
    @BindView(R.id.iv_battery_icon1)
    ImageView ivBatteryIcon1;
    @BindView(R.id.iv_battery_icon2)
    ImageView ivBatteryIcon2;
    @BindView(R.id.iv_battery_icon3)
    ImageView ivBatteryIcon3;
    @BindView(R.id.iv_battery_icon4)
    ImageView ivBatteryIcon4;
    @BindView(R.id.iv_battery_scan)
    ImageView ivBatteryScan;
    @BindView(R.id.ll_cooling_battery)
    LinearLayout llCoolingBattery;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.ad_scroll_view)
    ScrollView adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;

    /**
     * Loaded once on the first loopScanAnimation call and reused on every restart.
     */
    private Animation scanAnimation;
    /**
     * Index of the next page of four icons. It starts at 0 and only showNextIconBatch advances it.
     */
    private int iconPageIndex = 0;
    /**
     * Assigned in startCooling. Message 20 reads it to decide whether more pages remain.
     */
    private List<String> pkgNames;

    /**
     * Both branches preload the same interstitial. The first branch skips the scan and cooling
     * steps and goes straight to the finish page.
     */
    private void startScanOrShowResult() {
        if (wasAdShownRecently()) {
            AdManager2.getInstance(getApplicationContext()).preloadInterstitial(AdValues.PAGES.BATTERY, 1, this);
            handler.sendEmptyMessage(30);
        }
        else {
            AdManager2.getInstance(getApplicationContext()).preloadInterstitial(AdValues.PAGES.BATTERY, 1, this);
            playScanAnimation();
        }
    }

    /**
     * Starts MainActivity and finishes this screen, then asks AdManager2 to show the preloaded
     * interstitial.
     */
    private void exitToMain() {
        startActivityAndFinish(this, MainActivity.class);
        showInterstitialAd();

    }

    /**
     * Runs from message 10. It switches from the scan animation to the looping cooling animation,
     * fetches and kills the running packages, shows the first icon page immediately and schedules
     * the next page one second later.
     */
    private void startCooling() {
        try {
            lavScanBattery.cancelAnimation();
            lavScanBattery.setVisibility(View.GONE);
            llCoolingBattery.setVisibility(View.VISIBLE);
            lavCoolingBattery.setAnimation("battery_clean.json");
            lavCoolingBattery.loop(true);
            lavCoolingBattery.playAnimation();
            // The collector was refreshed in onCreate, so this reads the package list gathered
            // when the screen opened.
            pkgNames = RunningAppCollector.getInstance(context).getPackages();
            BackgroundAppKiller.getInstance(context).killApps(pkgNames);
            BackgroundAppKiller.getInstance(context).setCallback(null);
            showNextIconBatch();
            loopScanAnimation();
            handler.sendEmptyMessageDelayed(20, 1000);
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private void playScanAnimation() {
        lavScanBattery.setAnimation("battery_scan.json");
        lavScanBattery.loop(true);
        lavScanBattery.playAnimation();
        // 1000 * 4 gives 4000 ms of scan animation before message 10 starts cooling.
        handler.sendEmptyMessageDelayed(10, 1000 * 4);
    }

    /**
     * onAnimationEnd calls this method again, so the scan icon keeps animating until message 30
     * clears the view's animation.
     */
    private void loopScanAnimation() {
        try {
            if (scanAnimation == null) {
                scanAnimation = AnimationUtils.loadAnimation(this, R.anim.battery_scan_anim);
                scanAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        loopScanAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            ivBatteryScan.setImageResource(R.drawable.battery_scan_icon);
            ivBatteryScan.startAnimation(scanAnimation);
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }

    }

    /**
     * Shows packages iconPageIndex*4 through iconPageIndex*4+3, and index % 4 picks the slot. For
     * example, page 2 puts indices 8, 9, 10 and 11 into slots 1 to 4. A slot past the end of
     * pkgNames is left empty.
     */
    private void showNextIconBatch() {
        try {
            for (int index = iconPageIndex * 4; index < ((iconPageIndex + 1) * 4); index++) {
                // Slots past the end receive a null bitmap, which clears the icon left there by
                // the previous page. Example: with 6 packages, page 1 shows indices 4 and 5, and
                // slots 3 and 4 are cleared.
                String pkgName = index < pkgNames.size() ? pkgNames.get(index) : null;
                Bitmap icon = pkgName == null ? null : AppUtils.getAppIcon(context, pkgName);
                if (index % 4 == 0) {
                    ivBatteryIcon1.setImageBitmap(icon);
                }
                else if (index % 4 == 1) {
                    ivBatteryIcon2.setImageBitmap(icon);
                }
                else if (index % 4 == 2) {
                    ivBatteryIcon3.setImageBitmap(icon);
                }
                else if (index % 4 == 3) {
                    ivBatteryIcon4.setImageBitmap(icon);
                }
            }
            // Advances even when the page is partly or wholly empty, because message 20 compares
            // iconPageIndex * 4 against the list size.
            iconPageIndex++;
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 10:
                        startCooling();
                        break;
                    case 20:
                        showNextIconBatch();
                        // iconPageIndex already points at the next page at this point. With 10
                        // packages, pages 0 to 2 (indices 0–9) are shown, then 3 × 4 = 12 is not
                        // below 10, so the clean time is saved and 30 follows a second later.
                        if ((iconPageIndex * 4) < pkgNames.size()) {
                            handler.sendEmptyMessageDelayed(20, 1000);
                        }
                        else {
                            // The timestamp is saved only after the last icon page has been shown.
                            PrefUtils.putLong(getApplicationContext(), AppConstants.LAST_BATTERY_CLEAN_TIME, System.currentTimeMillis());
                            handler.sendEmptyMessageDelayed(30, 1000);
                        }
                        break;
                    // Stops the cooling animation, hides both animation areas and the scan icon
                    // animation, and shows the finish layout through the base class.
                    case 30:
                        lavCoolingBattery.cancelAnimation();
                        lavScanBattery.setVisibility(View.GONE);
                        llCoolingBattery.setVisibility(View.GONE);
                        showCleanFinishPage(baseCleanFinishLayout);
                        ivBatteryScan.clearAnimation();
                        break;
                    // Preloads the interstitial and restarts from the scan animation, as the
                    // non-recent branch of startScanOrShowResult does.
                    case 7030:
                        AdManager2.getInstance(getApplicationContext()).preloadInterstitial(AdValues.PAGES.BATTERY, 1, SCBatteryActivity.this);
                        playScanAnimation();
                        break;
                }
            }
            catch (Exception ex) {
                ErrorLogger.logError(ex);
            }
        }
    };

    @Override
    protected void showInterstitialAd() {
        ErrorLogger.log("SCBatteryActivity showIntersAd");
        // Shows the interstitial for the BATTERY page, passing null as the second argument.
        AdManager2.getInstance(getApplicationContext()).showInterstitial(AdValues.PAGES.BATTERY, null, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_battery);
        ButterKnife.bind(this);
        this.context = this;
        titlebarTitle.setText(getString(R.string.battery_saver));
        // Stays hidden until message 30 calls showCleanFinishPage. initViews prepares it first.
        baseCleanFinishLayout.setVisibility(View.GONE);
        initViews(baseCleanFinishLayout);
        RunningAppCollector.getInstance(getApplicationContext()).refresh();
        startScanOrShowResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed steps, so no page or finish message runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        exitToMain();
    }

    /**
     * The back key goes through exitToMain and is then still passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
        }

        return super.onKeyDown(keyCode, event);
    }
}

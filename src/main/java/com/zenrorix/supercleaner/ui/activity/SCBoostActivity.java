/*
 * Runs the boost screen: unless an ad was shown recently, it plays a scan animation and asks
 * BackgroundAppKiller to end the packages RunningAppCollector reports. It then plays a cleaning
 * animation while an app counter and a growing byte total tick up, and finally shows the shared
 * finish page. Control moves through uiHandler4 messages on the main looper: the scan animation's
 * end posts 20, a worker thread posts 30 every 250 ms, and the clean animation's end posts 10.
 * appCount, appIndex and cleanedBytes are shared by these steps, and killRunningApps sets appCount
 * before the scan animation ends, so the counters use the real package count. Back and the title
 * bar button both return to MainActivity and request an interstitial.
 */
package com.zenrorix.supercleaner.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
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
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.adhelper.AdManager2;
import com.zenrorix.supercleaner.adhelper.AdValues.PAGES;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.scan.BackgroundAppKiller;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SCBoostActivity加速清理
 */
public class SCBoostActivity extends BaseActivity {

    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.adScrollView)
    ScrollView adScrollView;
    @BindView(R.id.ll_mark_content)
    LinearLayout markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.boost_scan_view)
    LottieAnimationView boostScanLottie;
    @BindView(R.id.boost_total_num)
    TextView boostTotalNum;
    @BindView(R.id.boost_run_apps)
    TextView boostRunApps;
    @BindView(R.id.boost_cleaning_runservices)
    TextView boostCleaningRunApp;
    @BindView(R.id.boost_cleaning_layout)
    LinearLayout boostCleaningLayout;
    @BindView(R.id.boost_root_layout)
    LinearLayout boostRootLayout;
    @BindView(R.id.boost_clean_view)
    LottieAnimationView boostClean;
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    private Context context;
    /**
     * 一共多少运行的APP
     */
    private int appCount = 10;
    /**
     * 从第一个APP开始，到共多少
     */
    private int appIndex = 1;
    /**
     * 运行的APP list
     */
    private List<String> runningAppList = new ArrayList<>();
    // 存储空间信息
    private long cleanedBytes;

    /**
     * Shared by onKeyDown and the title bar button. showInterstitialAd passes no handler, so
     * uiHandler4 receives nothing from this request.
     */
    private void exitToMain() {
        startActivityAndFinish(this, MainActivity.class);
        // 显示Main的插页告白
        showInterstitialAd();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_boost);
        // Binding must come before the title and initViews calls, because until then every
        // @BindView field is null.
        ButterKnife.bind(this);
        context = this;
        titlebarTitle.setText(R.string.title_scan_boost);
        initViews(baseCleanFinishLayout);
        // The refresh runs before any path that reaches killRunningApps, which reads getPackages
        // from the same singleton.
        RunningAppCollector.getInstance(getApplicationContext()).refresh();
        // 初始化动画并处理告白
        startScanOrShowResult();
    }

    /**
     * 初始化动画，根据告白状态直接显示结果或开始扫描
     */
    public void startScanOrShowResult() {
        // Any exception from loading the animations or from the ad manager is logged, and the
        // screen stays wherever it stopped.
        try {
            // 初始化boostScanLottie
            boostScanLottie.setAnimation("boost_scan.json");
            // When the scan animation ends, this listener calls onScanAnimationEnd, which starts
            // the counting stage.
            boostScanLottie.addAnimatorListener(scanListener);
            // 初始化动画
            boostClean.setAnimation("boost_clean.json");
            boostClean.loop(true);
            // The view stays hidden until startRunningAppsAnimation makes it visible after the
            // scan.
            boostClean.setVisibility(GONE);
            // 判断告白刷新时间
            if (wasAdShownRecently()){
                // 直接显示结果界面
                AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.BOOST, 1, this);
                // This path skips the scan and the app kill, and it does not save
                // KEY_BOOST_CLEAN_TIME.
                showCleanFinishPage(boostCleaningLayout);
            } else {
                // 获取缓存告白
                if (!AdManager2.getInstance(getApplicationContext()).showInterstitial(PAGES.BOOST, uiHandler4, this)) {
                    // 获取失败
                    AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.BOOST, 1, this);
                    showScanView();
                    killRunningApps();
                }
            }
        }catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The handler runs on the main looper, so messages posted from the counter thread or from the
     * ad manager are handled on the UI thread.
     */
    private Handler uiHandler4 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No code in this class posts 7030. The message arrives only from code holding
                // this handler, and it starts the same scan-and-kill path as a failed
                // showInterstitial.
                case 7030:
                    // 重新加载广告
                    AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.BOOST, 1, SCBoostActivity.this);
                    showScanView();
                    killRunningApps();
                    break;
                case 10:
                    // BOOST动画执行完毕，调用clean动画
                    playCleanAnimation();
                    break;
                case 20:
                    // 开始RunningAppsAnimation同时播放淡出
                    startRunningAppsAnimation();
                    break;
                case 30:
                    // 更新app运行数
                    if (++appIndex > appCount) {
                        return;
                    }
                    boostRunApps.setText(formatRunningAppsText(appIndex));
                    updateCleanedBytesText();
                    break;
            }
        }
    };



    /**
     * 显示扫描animation
     */
    public void showScanView() {
        // 扫描animation
        try {
            // A repeat count of 1 plays the scan twice before scanListener's onAnimationEnd fires.
            boostScanLottie.setRepeatCount(1);
            boostScanLottie.playAnimation();
        }catch (Exception e){
            ErrorLogger.log("showScanView",e);
        }
    }

    /**
     * 获取并结束运行中的APP
     */
    public void killRunningApps() {
        // appCount comes from the package list here. Both the counters and the clean animation's
        // repeat count read it later. With no packages, appCount is 0 and the counter thread never
        // posts 30.
        runningAppList = RunningAppCollector.getInstance(context).getPackages();
        appCount = runningAppList.size();
        BackgroundAppKiller.getInstance(context).killApps(runningAppList);
        BackgroundAppKiller.getInstance(context).setCallback(null);
        // 保存cleaned时间
        PrefUtils.saveLong(this, AppConstants.KEY_BOOST_CLEAN_TIME, System.currentTimeMillis());
    }

    /**
     * 播放cleaning动画
     */
    public void playCleanAnimation() {
        try {
            boostClean.cancelAnimation();
            boostClean.clearAnimation();
            AlphaAnimation animation = createFadeOutAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // 获取清理数据
                        String cleanNum = boostTotalNum.getText().toString();
                        cleanFinishInfo.setText(getString(R.string.boost_clean_success,cleanNum));
                        // 显示扫描结果
                        showCleanFinishPage(boostCleaningLayout);
                    }catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            boostClean.startAnimation(animation);
            // Each view gets its own AlphaAnimation. Only the one on boostClean carries the
            // listener that opens the finish page.
            AlphaAnimation numAnimation = createFadeOutAnimation();
            boostTotalNum.startAnimation(numAnimation);
        }catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 开始动画
     */
    public void startRunningAppsAnimation() {
        try {
            if (boostClean != null) {
                boostClean.setVisibility(VISIBLE);
                // Example: 12 packages give a repeat count of 3, so the animation plays four times
                // before cleanListener posts 10. Fewer than 4 packages give 0 and a single play.
                boostClean.setRepeatCount(appCount / 4);
                boostClean.addAnimatorListener(cleanListener);
                boostClean.playAnimation();
            }
            // One Animation instance is started on all three texts, so they appear together.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.replacement_button_appear);
            if (boostTotalNum != null) {
                boostTotalNum.setVisibility(VISIBLE);
                boostTotalNum.startAnimation(animation);
                updateCleanedBytesText();
            }
            if (boostRunApps != null) {
                boostRunApps.setVisibility(VISIBLE);
                boostRunApps.startAnimation(animation);
                // appIndex still holds 1 here, so the first text reads "1/" followed by appCount.
                boostRunApps.setText(formatRunningAppsText(appIndex));
            }
            if (boostCleaningRunApp != null) {
                boostCleaningRunApp.setVisibility(VISIBLE);
                boostCleaningRunApp.startAnimation(animation);
            }
            // 更新app clean信息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Example: with appCount 5, the thread posts 30 about every 250 ms until
                    // handled messages raise appIndex to 5. This shows 2/5 through 5/5, and each
                    // 30 also adds to the byte total.
                    while (appIndex < appCount) {
                        try {
                            Thread.sleep(250);
                            uiHandler4.sendEmptyMessage(30); // 更新数据的handler
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 扫描动画结束
     */
    private Animator.AnimatorListener scanListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }
        @Override
        public void onAnimationEnd(Animator animator) {
            onScanAnimationEnd();
        }
        @Override
        public void onAnimationCancel(Animator animator) {
        }
        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * 扫描动画结束处理
     */
    private void onScanAnimationEnd() {
        // The fade instance is shared by boostRunApps and boostCleaningRunApp. fillAfter leaves
        // both at zero alpha until message 20 starts their appear animation.
        try {
            boostScanLottie.cancelAnimation();
            boostScanLottie.setVisibility(GONE);
            AlphaAnimation animation = createFadeOutAnimation();
            boostRunApps.setVisibility(VISIBLE);
            boostRunApps.startAnimation(animation);
            boostCleaningRunApp.startAnimation(animation);
            // The bare count, for example "12", shows only until message 20 lets
            // startRunningAppsAnimation write "1/12".
            boostRunApps.setText("" + appCount);
            uiHandler4.sendEmptyMessage(20);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 执行完clean后执行completion函数
     */
    private Animator.AnimatorListener cleanListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }
        @Override
        public void onAnimationEnd(Animator animator) {
            // The end event fires after the last repeat set in startRunningAppsAnimation, and
            // posting 10 then triggers playCleanAnimation.
            uiHandler4.sendEmptyMessage(10);
        }
        @Override
        public void onAnimationCancel(Animator animator) {
        }
        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Example: index 3 with appCount 12 builds "3/12", which is then put into the
     * boost_cleaning_running_apps format string.
     */
    private String formatRunningAppsText(int currIndex) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(currIndex).append("/").append(appCount);
        return String.format(getString(R.string.boost_cleaning_running_apps), buffer.toString());
    }

    /**
     * 更新存储空间信息文字,每次随机增长若干MB
     */
    private void updateCleanedBytesText() {
        try {
            // The amount comes from NumberUtils.randomInt(11, 39), not from any measured memory.
            // Example: 20 adds 20 × 1024 × 1024 = 20,971,520 bytes to cleanedBytes.
            long currCleanedBytes = NumberUtils.randomInt(11, 39) * 1024L * 1024L;
            cleanedBytes = cleanedBytes + currCleanedBytes;
            // formatBytes supplies a value and a unit label, and the text joins them with no space
            // between.
            LabeledValue cleanLabelValue = NumberUtils.formatBytes(cleanedBytes);
            StringBuffer buffer = new StringBuffer();
            buffer.append(cleanLabelValue.value).append(cleanLabelValue.label);
            boostTotalNum.setText(buffer.toString());
        }catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 淡出动画
     * @return  AlphaAnimation
     */
    private AlphaAnimation createFadeOutAnimation() {
        // The fade runs from full to zero alpha over 500 ms. fillAfter keeps the view invisible
        // afterwards instead of letting it snap back.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes pending 10, 20 and 30 messages, so no queued step touches this activity's
        // views after it is destroyed.
        uiHandler4.removeCallbacksAndMessages(null);
    }

    /**
     * 退出界面加载告白
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through exitToMain, and the method still returns super's result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void showInterstitialAd() {
        ErrorLogger.log("SCBoostActivity showIntersAd");
        AdManager2.getInstance(getApplicationContext()).showInterstitial(PAGES.BOOST, null, this);
    }

    /**
     * titlebar 返回
     */
    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        exitToMain();
    }
}

/*
 * Home screen fragment. On each start it reads available and total memory through AppUtils and
 * shows used and total memory as text and as the wave view's value. It also animates the storage
 * percentage from zero, both in a horizontal bar and in a percentage label. ButterKnife injects
 * the views in onCreateView and releases them in onDestroyView, and unbinding sets the bound view
 * fields to null. Tapping any of the four buttons or the wave view opens its own activity. The ad
 * hooks fill an ad layout and a banner, and filling the ad layout also scrolls the page to its
 * end.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.ui.activity.SCAppManagerActivity;
import com.zenrorix.supercleaner.ui.activity.SCBatteryActivity;
import com.zenrorix.supercleaner.ui.activity.SCBoostActivity;
import com.zenrorix.supercleaner.ui.activity.SCCPUActivity;
import com.zenrorix.supercleaner.ui.activity.SCRubbishCleanActivity;
import com.zenrorix.supercleaner.ui.view.WaveProgress;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.AppUtils;

public class SCHomeFragment extends BaseFragment {

    Unbinder unbinder;

    // 声明存储可用内存的变量
    private static long availMemory;

    // 声明存储总内存的变量
    private static long totalMemory;

    // 定义内存使用百分比
    private float usedPercent = 0;

    @BindView(R.id.main_btn_clean)
    LinearLayout mainBtnClean;
    @BindView(R.id.main_btn_manager)
    LinearLayout mainBtnManager;
    @BindView(R.id.main_btn_battery)
    LinearLayout mainBtnBattery;
    @BindView(R.id.main_btn_cpu)
    LinearLayout mainBtnCpu;
    @BindView(R.id.home_adlayout)
    LinearLayout homeAdlayout;
    /**
     * Tapping this view opens the boost activity. onStart sets its value to the used-memory
     * percentage.
     */
    @BindView(R.id.home_waveprogress)
    WaveProgress homeWaveprogress;
    @BindView(R.id.home_memory_text)
    TextView homeMemoryText;
    @BindView(R.id.home_progressbar)
    ProgressBar homeProgressbar;
    @BindView(R.id.home_sd_text)
    TextView homeSDText;
    @BindView(R.id.home_banner)
    LinearLayout homeBanner;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    //滚动布局到底部的方法
    private void scrollToBottom() {
        // The scroll is posted to the view's queue so it runs after pending layout, once content
        // just added, such as a filled ad layout, has a measured height.
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again because the runnable may run after onDestroyView has
                        // unbound the views and set this field to null.
                        if (scrollView != null) {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    } catch (Exception e) {
                        // Errors while scrolling are logged and swallowed, so they do not
                        // propagate out of the posted runnable.
                        ErrorLogger.log(e);
                    }
                }
            });
        }
    }

    /**
     * 显示百分比动画
     */
    private void animateProgress(ProgressBar progressBar, int availPercent) {
        final ProgressBar progressBar1 = progressBar;
        // Animates an int from 0 to the target over 1000 ms, and each frame writes the current
        // value as the bar's progress. A target of 40 climbs through 0…40 in one second.
        ValueAnimator anim = ValueAnimator.ofInt(0, availPercent).setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar1.setProgress((int) animation.getAnimatedValue());
            }
        });
        anim.start();
    }

    /**
     * Home文本更新
     */
    public void updateMemoryText() {
        // 转化单位为GB
        float avail = (totalMemory - availMemory) * 100L / 1024L / 1024L / 1024L / 100.0f;
        // Each value is multiplied by 100 before three integer divisions by 1024, then divided by
        // 100.0f, keeping two decimals, truncated. A difference of 1,610,612,736 gives 150 and
        // then 1.5, and a total of 4,294,967,296 gives 4.0, shown as "1.5 G / 4.0 G". The first
        // figure is total minus available, so the static fields must already be set by
        // updateMemoryInfo.
        float total = totalMemory * 100L / 1024L / 1024L / 1024L / 100.0f;
        // 设置已用内存/总内存大小
        homeMemoryText.setText(avail + " G " + "/" + " " + total + " G");
    }

    @Override
    protected void showDefaultAd(LinearLayout layout) {
        // The parent method fills the layout first. The scroll that follows is posted, so it lands
        // after that content is laid out.
        super.showDefaultAd(layout);
        scrollToBottom();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, null);
        // The binding is stored because the view can be destroyed and recreated while this
        // fragment instance lives on.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null until onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Order matters. updateMemoryInfo sets the static memory fields and usedPercent, which
        // updateMemoryText and the wave value then read. Running it on every start refreshes the
        // figures whenever the fragment becomes visible again.
        updateMemoryInfo();
        updateMemoryText();
        // 设置百分比
        homeWaveprogress.setValue(usedPercent);
        // 显示SD百分比动画，横向
        animateProgress(homeProgressbar, AppUtils.getSdPercent());
        // 显示SD百分比动画，数字显示
        animateText(homeSDText, AppUtils.getSdPercent());
    }

    @OnClick({R.id.main_btn_clean, R.id.main_btn_manager, R.id.main_btn_battery, R.id.main_btn_cpu, R.id.home_waveprogress})
    public void onViewClicked(View v) {
        // Each id in the @OnClick list maps to exactly one activity. Only those ids are routed
        // here, so the default branch is never taken by bound views.
        switch (v.getId()) {
            case R.id.main_btn_clean:
                startActivity(new Intent(getActivity(), SCRubbishCleanActivity.class));
                break;
            case R.id.main_btn_manager:
                startActivity(new Intent(getActivity(), SCAppManagerActivity.class));
                break;
            case R.id.main_btn_battery:
                startActivity(new Intent(getActivity(), SCBatteryActivity.class));
                break;
            case R.id.main_btn_cpu:
                startActivity(new Intent(getActivity(), SCCPUActivity.class));
                break;
            case R.id.home_waveprogress:
                startActivity(new Intent(getActivity(), SCBoostActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAdShown() {
        showAdInLayout(homeBanner);
    }

    @Override
    protected void onAdReady() {
        showDefaultAd(homeAdlayout);
    }

    public void refreshAds() {
        // Fills both ad slots at once, doing the work of onAdReady and onAdShown together. The
        // first call also triggers the scroll to the end.
        showDefaultAd(homeAdlayout);
        showAdInLayout(homeBanner);
    }

    // 获取手机内存信息
    public void updateMemoryInfo() {
        // 获取可用内存
        availMemory = AppUtils.getAvailMemory(getActivity());
        // 获取总内存
        totalMemory = AppUtils.getTotalMemory(getActivity());
        // 设置百分比数
        usedPercent = AppUtils.getMemoryPercent(availMemory, totalMemory);
    }

    /**
     * 显示百分比文字动画
     */
    private void animateText(TextView textView, int percent) {
        final TextView textView1 = textView;
        // Same 0-to-target animation as animateProgress, but it writes the boxed Integer followed
        // by a percent sign, so a target of 40 ends as "40%".
        ValueAnimator anim = ValueAnimator.ofInt(0, percent).setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView1.setText(animation.getAnimatedValue() + "%");
            }
        });
        anim.start();
    }

}

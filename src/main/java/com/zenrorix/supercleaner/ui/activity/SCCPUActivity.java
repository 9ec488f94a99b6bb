/*
 * Runs the CPU cooling screen. While a scan animation loops for four seconds, a worker thread
 * reads a CPU temperature from a list of sensor files, falling back to the battery temperature
 * broadcast. The screen then plays a cooling animation, ends the packages RunningAppCollector
 * reports, lowers the shown temperature in three random one-second steps and shows the total drop
 * on the finish page. Every step is a message to uiHandler5 on the main looper, and
 * cpuTemperature, coolingStep and coolingDrop carry state between them. If an ad was shown
 * recently, the whole sequence is skipped and the finish page appears at once.
 */
package com.zenrorix.supercleaner.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.zenrorix.supercleaner.scan.BackgroundAppKiller;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;
import com.zenrorix.supercleaner.utils.StorageUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.List;

/**
 * CPU降温
 */
public class SCCPUActivity extends BaseActivity {
    private Context context;
    /**
     * The receiver is created only on the battery fallback path (message 20), and onDestroy
     * unregisters it only when it is non-null.
     */
    private TemperatureReceiver batteryReceiver;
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
    @BindView(R.id.tv_cpu_value)
    TextView tvCpuValue;
    @BindView(R.id.lav_cpu)
    LottieAnimationView lavScanCpu;
    @BindView(R.id.ll_cooling_cpu)
    LinearLayout llCoolingCpu;
    @BindView(R.id.lav_cooling_cpu)
    LottieAnimationView lavCoolingCpu;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    // CPU状态
    private String temperatureText = "";
    /**
     * Holds degrees Celsius once readCpuTemperature has scaled it; between the file read and the
     * division it holds the raw file value. It is written from the worker thread, the battery
     * receiver and message 50.
     */
    private float cpuTemperature = 0f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_cpu);
        context = this;
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.title_scan_cpu));
        // The finish layout is hidden during the scan, and message 40 passes it to
        // showCleanFinishPage.
        baseCleanFinishLayout.setVisibility(GONE);
        initViews(baseCleanFinishLayout);
        // The refresh comes before message 30, which reads getPackages from the same singleton.
        RunningAppCollector.getInstance(getApplicationContext()).refresh();
        // 直接显示结果或开始扫描
        startScanOrShowResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the scan or cooling: the queued steps no longer run, and the battery
        // fallback's receiver goes with the screen.
        uiHandler5.removeCallbacksAndMessages(null);
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
        }
    }

    /**
     * 退出界面加载告白
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void showInterstitialAd() {
        ErrorLogger.log("SCCPUActivity showIntersAd");
        AdManager2.getInstance(getApplicationContext()).showInterstitial(PAGES.CPU, null, this);
    }

    /**
     * titlebar 返回
     */
    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        exitToMain();
    }

    private void startScanOrShowResult() {
        // 判断告白刷新时间
        if (wasAdShownRecently()) {
            AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.CPU, 1, this);
            uiHandler5.sendEmptyMessage(40);
        } else {
            AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.CPU, 1, this);
            startScanAnimation();
        }
    }
    private void exitToMain() {
        startActivityAndFinish(this, MainActivity.class);
        // 显示Main的插页告白
        showInterstitialAd();
    }

    /**
     * This state belongs to message 50: coolingStep counts the handled 50s against
     * coolingStepCount, and coolingDrop sums the random drops in degrees Celsius until the last
     * step converts and shows it.
     */
    private int coolingStep = 0;
    private int coolingStepCount = 3;
    private float coolingDrop;
    /**
     * Set after the first battery broadcast. The first reading is shown through message 10, and
     * later ones update the text at once.
     */
    private boolean receiverRegistered = false;
    /**
     * The handler uses the main looper, so messages posted by the readCpuTemperature worker thread
     * are handled on the UI thread.
     */
    private Handler uiHandler5 = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10: // 显示CPU温度
                    updateTemperatureText();
                    break;
                case 20: // 读取失败，改用电池温度
                    if (batteryReceiver == null) {
                        batteryReceiver = new TemperatureReceiver();
                    }
                    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                    // current battery state to onReceive right away, and that gives the first
                    // reading.
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    context.registerReceiver(batteryReceiver, filter);
                    break;
                case 30: // 扫描动画结束后开始降温
                    // This runs 4 s after startScanAnimation, whether or not the temperature read
                    // has finished.
                    lavScanCpu.cancelAnimation();
                    lavScanCpu.setVisibility(GONE);
                    llCoolingCpu.setVisibility(VISIBLE);
                    lavCoolingCpu.setAnimation("cpu_clean.json");
                    lavCoolingCpu.loop(true);
                    lavCoolingCpu.playAnimation();
                    // 结束后台APP
                    List<String> packages = RunningAppCollector.getInstance(context).getPackages();
                    BackgroundAppKiller.getInstance(context).killApps(packages);
                    // 清除callback
                    BackgroundAppKiller.getInstance(context).setCallback(null);
                    // handler延迟1000ms
                    uiHandler5.sendEmptyMessageDelayed(50, 1000);
                    break;
                case 40: // 降温结束
                    lavCoolingCpu.cancelAnimation();
                    llCoolingCpu.setVisibility(GONE);
                    // 显示处理结果界面
                    showCleanFinishPage(baseCleanFinishLayout);
                    break;
                case 50: // 开始循环降温
                    // Example: drops of 3, 2 and 4 give coolingDrop 9, and the fourth 50 writes
                    // the text and posts 40. The drop is in the Celsius units of cpuTemperature;
                    // it is converted, with the suffix, when the unit preference is Fahrenheit.
                    if (coolingStep < coolingStepCount) {
                        int i = NumberUtils.randomInt(1, 5);
                        coolingDrop = coolingDrop + i;
                        cpuTemperature = cpuTemperature - i;
                        updateTemperatureText();
                        uiHandler5.sendEmptyMessageDelayed(50, 1000);
                    } else {
                        String tempUnit = PrefUtils.getString(context, AppConstants.KEY_TEMP_UNIT, AppConstants.TEMP_UNIT_CELSIUS);
                        String unitStr;
                        if (tempUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                            unitStr = getString(R.string.temp_f_unit);
                            // A temperature difference converts with the 1.8 factor only and no
                            // +32: a 9 ℃ drop becomes 16.2.
                            coolingDrop = NumberUtils.roundTo((float) (coolingDrop * 1.8d), 2);
                        } else {
                            unitStr = "℃";
                        }
                        cleanFinishInfo.setText("CPU Cooling " + coolingDrop + " " + unitStr);
                        // 保存temp时间
                        PrefUtils.saveLong(getApplicationContext(), AppConstants.KEY_CPU_COOL_TIME, System.currentTimeMillis());
                        uiHandler5.sendEmptyMessage(40);
                    }
                    coolingStep++;
                    break;
                case 7030:
                    // 重新预加载下广告
                    AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.CPU, 1, SCCPUActivity.this);
                    startScanAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    // 开始CPU扫描动画
    private void startScanAnimation() {
        // The scan animation loops until message 30, posted below for 4000 ms later, cancels it.
        // The temperature read runs alongside it.
        lavScanCpu.setAnimation("cpu_scan.json");
        lavScanCpu.loop(true);
        lavScanCpu.playAnimation();
        uiHandler5.sendEmptyMessageDelayed(30, 4 * 1000);
        // 获取CPU温度
        readCpuTemperature();
    }

    /**
     * 从温度节点文件读取CPU温度，读取失败时改用电池温度
     */
    private void readCpuTemperature() {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Files are tried in order, and the first reading within range wins. Empty
                    // files and out-of-range values are skipped. A non-numeric file throws into
                    // the catch, which ends the loop and falls back to the battery (20).
                    for (int i = 0; i < AppConstants.CPU_TEMP_FILES.length; i++) {
                        String filepath = AppConstants.CPU_TEMP_FILES[i];
                        temperatureText = StorageUtils.readFileContent(filepath);
                        if (!TextUtils.isEmpty(temperatureText)) {
                            float fileCPU = Float.parseFloat(temperatureText);
                            if (fileCPU >= 20000 && fileCPU <= 50000) {
                                cpuTemperature = fileCPU;
                                break;
                            }
                        }
                    }
                    // Example: a file holding "42500" passes the 20000–50000 window and becomes
                    // 42.5 ℃ after the division by 1000. If no file qualifies, cpuTemperature is
                    // still 0 and message 20 switches to the battery.
                    if (cpuTemperature > 0) {
                        cpuTemperature = cpuTemperature / 1000;
                        cpuTemperature = NumberUtils.roundTo(cpuTemperature, 2);
                        uiHandler5.sendEmptyMessage(10);
                        ErrorLogger.debug("CPU : " + cpuTemperature);
                    } else {
                        // 备用方案
                        uiHandler5.sendEmptyMessage(20);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    uiHandler5.sendEmptyMessage(20);
                }
            }
        });
    }

    /**
     * 更新温度文字提示
     */
    private void updateTemperatureText() {
        try {
            // 获取单位
            String tempUnit = PrefUtils.getString(context, AppConstants.KEY_TEMP_UNIT, AppConstants.TEMP_UNIT_CELSIUS);
            if (tvCpuValue == null) {
                return;
            }
            // The Celsius text is written first, so it stays on screen if the Fahrenheit rounding
            // throws. Example: 40.0 becomes 40 × 1.8 + 32 = 104.0.
            tvCpuValue.setText(String.valueOf(cpuTemperature) + "℃");
            if (tempUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                // 华氏度
                float temperatureF = (float) (cpuTemperature * 1.8d + 32d);
                try {
                    float tempF = NumberUtils.roundTo(temperatureF, 2);
                    tvCpuValue.setText(String.valueOf(tempF) + getString(R.string.temp_f_unit));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * 监听电池广播，以电池温度代替CPU温度
     */
    class TemperatureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    //Battery temperature
                    cpuTemperature = intent.getIntExtra("temperature", 0) / 10f;
                    ErrorLogger.debug("receiver temperature " + cpuTemperature);
                    // Every later broadcast overwrites cpuTemperature, even after the cooling
                    // steps have lowered it.
                    if (!receiverRegistered) {
                        uiHandler5.sendEmptyMessage(10);
                    } else {
                        updateTemperatureText();
                    }
                    receiverRegistered = true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    }


}

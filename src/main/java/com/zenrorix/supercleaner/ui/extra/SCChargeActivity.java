/*
 * Shows a charging screen that reads the battery level from ACTION_BATTERY_CHANGED broadcasts.
 * After the user taps a pop-up card, it plays a looping animation and then switches to a finish
 * page. onCreate binds the views, loads the item list (falling back to AppConstants entries when
 * none were collected) and fills in the start time and item count. A receiver registered in
 * onResume and removed in onPause updates the current level and the gain since the first reading.
 * The tap posts a delayed message to the handler, which hides the animation and shows the title
 * bar and finish layout.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SCChargeActivity extends BaseActivity {

    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;

    @BindView(R.id.tv_charge_current)
    TextView tvChargeCurrent;
    @BindView(R.id.tv_charge_start_time)
    TextView tvChargeStartTime;
    @BindView(R.id.tv_charge_total)
    TextView tvChargeTotal;
    @BindView(R.id.tv_charge_num)
    TextView tvChargeNum;

    @BindView(R.id.cv_charge_pop)
    CardView cvChargePop;

    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;

    @BindView(R.id.lav_charge)
    LottieAnimationView lavCharge;

    @BindView(R.id.charge_rootview)
    FrameLayout chargeRootview;

    /**
     * Level seen in the first battery broadcast; the charge gain shown in tvChargeTotal is
     * measured against it.
     */
    private int startLevel = 0;
    /**
     * Cleared after the first broadcast and never set again, so re-registering the receiver in
     * onResume keeps the original starting level.
     */
    private boolean firstReading = true;
    /**
     * Set in updateStartInfo; only its HH:mm text is shown on screen.
     */
    private long startTime = 0;

    /**
     * Item list whose size is shown in tvChargeNum; it must be filled in onCreate before
     * updateStartInfo reads its size.
     */
    private List<String> chargeItems;
    /**
     * Non-null only between onResume and onPause; it is nulled on pause so onDestroy does not
     * unregister it a second time.
     */
    private SCChargeActivity.ChargeReceiver chargeReceiver;

    /**
     * Created on the thread that builds the activity, so messages are handled on the main thread
     * and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // sent once the charge animation has played
                if (msg.what == 210) {
                    // The animation is hidden before the finish page is shown so the two do not
                    // overlap.
                    lavCharge.setVisibility(View.GONE);
                    showFinishPage();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    // falls back to the built-in item list when nothing was collected
    private void loadChargeItems() {
        try {
            // Keeps a non-empty collected list as it is; only a null or empty list reaches the
            // loop.
            if (chargeItems != null && chargeItems.size() > 0) {
                return;
            }
            for (int i = 0; i < AppConstants.IntentKeys.encodedItems.length; ++i) {
                // Each byte array in encodedItems becomes a String in the platform default charset
                // and is appended.
                chargeItems.add(new String(AppConstants.IntentKeys.encodedItems[i]));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void updateStartInfo() {
        startTime = System.currentTimeMillis();
        Date date = new Date(startTime);
        // Example: a start at 14:05 local time shows "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        tvChargeStartTime.setText(format.format(date));
        String chargeItem = this.getResources().getString(R.string.charge_item);
        StringBuffer chargeItemCount = new StringBuffer();
        // Example: with 12 items, tvChargeNum shows "12 " in colour FF5454 followed by the
        // charge_item string, parsed as HTML.
        chargeItemCount.append("<font color='#FF5454'>" + chargeItems.size() + " </font>").append(chargeItem);
        tvChargeNum.setText(Html.fromHtml(chargeItemCount.toString()));
    }

    private void setupChargingView() {
        llTitlebar.setVisibility(View.GONE);

        // The animation is loaded and set to loop here but stays hidden until the pop card is
        // tapped.
        lavCharge.setAnimation("unlock_clean.json");
        lavCharge.loop(true);
        lavCharge.setVisibility(View.GONE);

        // Needs chargeItems to be set already, since the item count comes from its size.
        updateStartInfo();
        initViews(baseCleanFinishLayout);
    }

    private void showFinishPage() {
        try {
            // Each view is checked before use, and any exception is logged rather than thrown out
            // of the handler.
            if (llTitlebar != null) {
                llTitlebar.setVisibility(View.VISIBLE);
            }
            if (chargeRootview != null) {
                chargeRootview.setBackgroundColor(getResources().getColor(R.color.app_start_back));
            }
            if (baseCleanFinishLayout != null) {
                baseCleanFinishLayout.setVisibility(View.VISIBLE);
            }
            showCleanFinishPage(baseCleanFinishLayout);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    class ChargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only battery-changed broadcasts are acted on, matching the single action in the
                // onResume filter.
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // The level is used directly as a percent without dividing by EXTRA_SCALE, and
                    // it defaults to 0 when the extra is missing.
                    int currPercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                    if (firstReading) {
                        startLevel = currPercent;
                        firstReading = false;
                    }

                    tvChargeCurrent.setText(String.format(SCChargeActivity.this.getResources()
                            .getString(R.string.charge_current), currPercent + "%"));
                    StringBuffer sbInfo = new StringBuffer();
                    // Example: a first reading of 40 and a current reading of 55 give "15%"; a
                    // level that falls below the start gives a negative value such as "-3%".
                    sbInfo.append(currPercent - startLevel).append("%");
                    tvChargeTotal.setText(sbInfo.toString());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The transition is set before super.onCreate so the zoom animations apply when this
        // screen opens.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        super.onCreate(savedInstanceState);
        adsEnabled = true;
        setContentView(R.layout.activity_supercleaner_charge);
        // Views must be bound before setupChargingView touches any @BindView field.
        ButterKnife.bind(this);

        chargeItems = RunningAppCollector.getInstance(SCChargeActivity.this).getPackages();
        loadChargeItems();

        setupChargingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (chargeReceiver != null) {
                // This runs only if onPause did not already unregister and clear the receiver;
                // failures are logged.
                unregisterReceiver(chargeReceiver);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Once the finish page is visible, Back leads to MainActivity; before that it only
            // closes this screen. super.onKeyDown is still called in both cases.
            if (baseCleanFinishLayout.getVisibility() == View.VISIBLE) {
                startActivityAndFinish(this, MainActivity.class);
            } else {
                SCChargeActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (chargeReceiver != null) {
                unregisterReceiver(chargeReceiver);
                chargeReceiver = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            chargeReceiver = new SCChargeActivity.ChargeReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest level at once
            // and sets startLevel on the first resume.
            registerReceiver(chargeReceiver, filter);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void startActivityAndFinish(Context context, Class<?> clazz) {
        // Ignores both arguments and always opens MainActivity, then calls resetAndShowAd.
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowAd();
    }

    @OnClick({R.id.tv_finish_main_page, R.id.supercleaner_charge_close, R.id.supercleaner_charge_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_main_page:
                startActivityAndFinish(this, MainActivity.class);
                break;
            case R.id.supercleaner_charge_close:
                this.finish();
                break;
            case R.id.supercleaner_charge_pop:
                cvChargePop.setVisibility(View.GONE);
                lavCharge.setVisibility(View.VISIBLE);
                lavCharge.playAnimation();
                // After 3000 ms the handler receives what 210 and swaps the animation for the
                // finish page.
                handler.sendEmptyMessageDelayed(210, 3000);
                break;
        }
    }
}

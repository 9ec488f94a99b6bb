/*
 * Shows live upload and download speed and the current network type. While the screen is resumed,
 * a java.util.Timer fires every second on its own thread, reads the device-wide traffic totals and
 * posts them to a main-looper handler. showSpeed subtracts the previous totals, shows the
 * difference, and then keeps the new totals as the next baseline. Pausing cancels the timer, and
 * resuming records a fresh baseline and starts a new one. Both the close button and the back key
 * go to MainActivity.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NetworkStatus;
import com.zenrorix.supercleaner.utils.NumberUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SCWifiActivity extends BaseActivity {
    /**
     * Null whenever the activity is paused. onResume creates a new Timer instead of reusing this
     * one, because a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer timer;
    /**
     * Totals from the previous sample, so the difference taken in showSpeed covers roughly one
     * timer period; the upload figure uses this field and the download figure uses the one below.
     */
    private long baseTxBytes;
    private long baseRxBytes;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.iv_net_icon)
    ImageView ivNetIcon;
    @BindView(R.id.tv_net_name)
    TextView tvNetName;
    @BindView(R.id.tv_speedtx)
    TextView tvSpeedtx;
    @BindView(R.id.tv_speedrx)
    TextView tvSpeedrx;
    @BindView(R.id.ll_adContainer)
    LinearLayout llAdContainer;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;

    /**
     * Tied to the main looper so that showSpeed updates views on the UI thread, while the samples
     * are taken on the Timer's own thread.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10 is the only code that sendTrafficStats sends, and any other code is ignored.
                case 10:
                    if (msg == null) {
                        return;
                    }
                    showSpeed(msg.getData());
                    break;
            }


        }
    };

    /**
     * Runs on the Timer's background thread, so it only hands the data to the handler and never
     * touches views.
     */
    class TrafficTimerTask extends TimerTask {
        @Override
        public void run() {
            sendTrafficStats();
        }
    }

    private void sendTrafficStats() {
        try {
            long txByte = TrafficStats.getTotalTxBytes();
            long rxByte = TrafficStats.getTotalRxBytes();
            Bundle bundle = new Bundle();
            // These keys must match the ones showSpeed reads; a missing key would read back as 0
            // and produce a large negative difference.
            bundle.putLong(AppConstants.txBytesKey, txByte);
            bundle.putLong(AppConstants.rxBytesKey, rxByte);
            Message msg = new Message();
            msg.setData(bundle);
            msg.what = 10;
            updateHandler.sendMessage(msg);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    private void recordBaseTraffic() {
        baseTxBytes = TrafficStats.getTotalTxBytes();
        baseRxBytes = TrafficStats.getTotalRxBytes();
    }

    /**
     * The three ad hooks come from BaseActivity: the banner container gets a native ad after the
     * wait, and the main ad container gets one when an ad is requested.
     */
    @Override
    protected void onAdWaitDone() {
        loadNativeAd(null, llBanner);
    }

    @Override
    protected void onAdShown() {
        onInterstitialLoaded();
    }

    @Override
    protected void onAdRequested() {
        showNativeAd(null, llAdContainer);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsEnabled = true;
        setContentView(R.layout.sc_wifi_activity);

        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        recordBaseTraffic();
    }

    private void updateNetworkInfo() {
        try {
            int networkType = NetworkStatus.getNetworkType(getApplicationContext());
            // 0 shows mobile data and 1 shows Wi-Fi; any other value leaves the icon and label as
            // they were.
            if (networkType == 0) {
                ivNetIcon.setImageResource(R.drawable.icon_net_data_opening);
                tvNetName.setText(getString(R.string.sc_network_data));
            } else if (networkType == 1) {
                ivNetIcon.setImageResource(R.drawable.icon_net_wifi_opening);
                tvNetName.setText(getString(R.string.sc_network_wifi));
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        startActivityAndFinish(this, MainActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route to MainActivity as the close button, before the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityAndFinish(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (timer != null) {
            // Stops sampling while the screen is not visible.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (timer == null) {
            // Traffic while hidden is not one second's worth, so the baseline starts again here.
            recordBaseTraffic();
            timer = new Timer();
            // With a delay of 0 the first sample is taken at once, so the first figure covers only
            // the moment since the baseline was recorded just above.
            timer.schedule(new TrafficTimerTask(), 0L, 1000L);
        }
    }

    private void showSpeed(Bundle data) {
        try {
            long txBytes = data.getLong(AppConstants.txBytesKey);
            long rxBytes = data.getLong(AppConstants.rxBytesKey);
            // For example, a baseline of 1,000,000 and a sample of 1,250,000 gives 250,000 bytes
            // in about one second, which formatBytes turns into a value and a unit label.
            long txBytesChange = txBytes - baseTxBytes;
            long rxBytesChange = rxBytes - baseRxBytes;
            LabeledValue txl = NumberUtils.formatBytes(txBytesChange);
            LabeledValue rxl = NumberUtils.formatBytes(rxBytesChange);
            tvSpeedtx.setText(getString(R.string.sc_upload_speed_fmt, String.valueOf(txl.value), txl.label));
            tvSpeedrx.setText(getString(R.string.sc_download_speed_fmt, String.valueOf(rxl.value), rxl.label));

            // The new totals become the baseline, so the next tick measures only its own second
            // and not the total since the screen opened.
            baseRxBytes = rxBytes;
            baseTxBytes = txBytes;

            // The network type is read again on every tick, so the label follows a switch between
            // Wi-Fi and mobile data.
            updateNetworkInfo();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    protected void startActivityAndFinish(Context context, Class<?> cls) {
        // The arguments are not used: the parent always gets this activity and MainActivity, and
        // resetAndShowAd runs after it.
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowAd();
    }
}

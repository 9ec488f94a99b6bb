/*
 * Shows an SMS sender name and message body passed in the intent, along with the icon and name of
 * the app given by a package extra. It also places ads in two containers. The BaseActivity ad
 * hooks map each phase to a container: a native ad goes into llBanner when waiting ends, and
 * another into llAdContainer when requested. Back and the close icon both leave through
 * MainActivity.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.AppUtils;

public class SCSMSActivity extends BaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.sms_appicon)
    ImageView smsAppicon;
    @BindView(R.id.sms_appname)
    TextView smsAppname;
    @BindView(R.id.tv_sms_name)
    TextView tvSmsName;
    @BindView(R.id.tv_sms_content)
    TextView tvSmsContent;

    @BindView(R.id.ll_ad_container)
    LinearLayout llAdContainer;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;

    private void bindSmsInfo() {
        // Any missing extra comes back as null; the text views show null as empty.
        Intent intent = getIntent();
        String name = intent.getStringExtra(AppConstants.EXTRA_SMS_NAME);
        String content = intent.getStringExtra(AppConstants.EXTRA_SMS_CONTENT);
        String pkg = intent.getStringExtra(AppConstants.EXTRA_SMS_PKG);
        tvSmsName.setText(name);
        tvSmsContent.setText(content);
        smsAppicon.setImageBitmap(AppUtils.getAppIcon(getApplicationContext(), pkg));
        smsAppname.setText(AppUtils.getAppName(getApplicationContext(), pkg));
    }

    @Override
    protected void startActivityAndFinish(Context context, Class<?> clazz) {
        // Ignores its arguments and always opens MainActivity, then calls resetAndShowAd.
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowAd();
    }

    @Override
    protected void onAdWaitDone() {
        loadNativeAd(null, llBanner);
    }

    @Override
    protected void onAdShown() {
        // Delegates to onInterstitialLoaded once an ad has been shown.
        onInterstitialLoaded();
    }

    @Override
    protected void onAdRequested() {
        showNativeAd(null, llAdContainer);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited flag is set before the layout is built and before bindSmsInfo runs.
        adsEnabled = true;
        setContentView(R.layout.activity_sms_dialog);
        ButterKnife.bind(this);
        bindSmsInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes to MainActivity, and super.onKeyDown is still called afterwards.
            startActivityAndFinish(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        startActivityAndFinish(this, MainActivity.class);
    }
}

/*
 * Lets the user pick a temperature unit from two radio buttons and sends the choice back to the
 * calling screen. On creation it checks the button that matches the stored preference, then
 * listens for changes, writing a preference and keeping a display string in temperatureUnit.
 * Confirm returns that string with result code 2, falling back to the stored preference when
 * nothing was picked. Back and cancel simply finish. It also places native ads in its template
 * containers through the base class callbacks.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

public class SCSetTempActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rb_sheshi)
    RadioButton rbSheshi;
    @BindView(R.id.rb_huashi)
    RadioButton rbHuashi;
    @BindView(R.id.rg_temperatureUnit)
    RadioGroup rgTemperatureUnit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.template2_ad_frameLay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.template2_ad_container)
    LinearLayout template2AdContainer;
    @BindView(R.id.template2_ad_banner)
    LinearLayout template2AdBanner;
    /**
     * Holds this activity, used as the context for the preference reads and writes.
     */
    private Context context;
    /**
     * Stays null until the user changes the radio selection. returnTemperatureUnit uses that null
     * as the sign that it must read the stored preference instead.
     */
    private String temperatureUnit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_setttemp_dialog);
        context = this;
        // Binding has to come after setContentView, because the views must already be inflated for
        // the lookups to succeed.
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.set_temp));
        initUnitChoice();
    }

    @Override
    protected void onAdWaitDone() {
        // Called by the base class. It hands over the frame and banner containers for the ad load.
        loadNativeAd(template2AdFrameLay, template2AdBanner);
    }

    @Override
    protected void onAdRequested() {
        // Shows the loaded ad inside the same frame but uses the container layout, not the banner.
        showNativeAd(template2AdFrameLay, template2AdContainer);
    }

    /**
     * Returns the chosen temperature unit to the caller and closes the screen.
     */
    private void returnTemperatureUnit() {
        try {
            // With no choice made in this session, the stored value is turned into the display
            // string. Any value other than VALUE_FAHRENHEIT, for example an unset one, becomes the
            // Celsius string.
            if (TextUtils.isEmpty(temperatureUnit)) {
                temperatureUnit = PrefUtils.getString(context, AppConstants.PREF_NAME, AppConstants.KEY_TEMP_UNIT);
                if (temperatureUnit.equals(AppConstants.VALUE_FAHRENHEIT)){
                    temperatureUnit = getString(R.string.fahrenheit);
                }else {
                    temperatureUnit = getString(R.string.celsius);
                }
            }
            Intent intent = new Intent();
            intent.putExtra(AppConstants.EXTRA_TEMP_UNIT, temperatureUnit);
            // The caller gets result code 2, with the display string under EXTRA_TEMP_UNIT. finish
            // follows, so the result is delivered when the screen closes.
            setResult(2, intent);
            finish();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void initUnitChoice() {
        String tempUnit = PrefUtils.getString(context, AppConstants.PREF_NAME, AppConstants.KEY_TEMP_UNIT);
        // rbHuashi is checked only when the stored value equals VALUE_FAHRENHEIT. Every other
        // value, including an empty one, checks rbSheshi.
        if (tempUnit.equals(AppConstants.VALUE_FAHRENHEIT)) {
            rbHuashi.setChecked(true);
        } else {
            rbSheshi.setChecked(true);
        }

        // The listener is attached after the initial setChecked, so the programmatic selection
        // does not fire it and temperatureUnit stays null until the user acts.
        rgTemperatureUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // The checked id is read again from the group, and the button's visible label
                    // decides the branch. Changing the label resources therefore changes which
                    // branch runs.
                    int radioButtonId = group.getCheckedRadioButtonId();
                    RadioButton b = (RadioButton) findViewById(radioButtonId);
                    temperatureUnit = b.getText().toString();
                    if (temperatureUnit.equals(getString(R.string.temp_unit_celsius))) {
                        temperatureUnit = getString(R.string.celsius);
                        PrefUtils.putString(context, AppConstants.PREF_NAME, AppConstants.KEY_TEMP_UNIT);
                    } else {
                        // Any label other than the Celsius label is treated as Fahrenheit.
                        temperatureUnit = getString(R.string.fahrenheit);
                        PrefUtils.putString(context, AppConstants.PREF_NAME, AppConstants.VALUE_FAHRENHEIT);
                    }

                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }

            }
        });
    }

    @OnClick({R.id.titlebar_back, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                returnTemperatureUnit();
                break;
        }
    }
}

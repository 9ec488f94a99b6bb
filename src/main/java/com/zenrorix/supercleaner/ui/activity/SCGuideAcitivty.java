/*
 * Shows a first-run guide with three feature checkboxes, a privacy link and a start card that
 * opens MainActivity. Each checkbox mirrors a boolean preference. onCreate binds the views and, on
 * a fresh start, turns every feature on. It then clears sha_first_guide, the flag
 * SCLoadingActivity reads, so the loading screen skips this guide once it has been created.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;

public class SCGuideAcitivty extends BaseActivity implements View.OnClickListener{
    /**
     * The activity itself, set in onCreate before bindViews. Every PrefUtils call here passes it.
     */
    private Context context;
    private CheckBox chargeMonitorBox;
    private CheckBox smartReminderBox;
    private CheckBox lockScreenBox;
    private CardView startCard;
    private TextView privacyPolicyText;

    /**
     * Turns all three features on, writing each preference and ticking its box so the two agree.
     * The boxes must already be bound by bindViews.
     */
    private void enableAllFeatures() {
        PrefUtils.saveBoolean(context, "sha_charge_monitor",true);
        chargeMonitorBox.setChecked(true);
        PrefUtils.saveBoolean(context, "sha_smart_reminder",true);
        smartReminderBox.setChecked(true);
        PrefUtils.saveBoolean(context, "sha_lock_screen",true);
        lockScreenBox.setChecked(true);
    }

    /**
     * Binds the views and sends every click to onClick. It must run before enableAllFeatures, which
     * touches the boxes.
     */
    private void bindViews() {
        chargeMonitorBox = findViewById(R.id.feat_charge_monitor);
        smartReminderBox = findViewById(R.id.feat_smart_reminder);
        lockScreenBox = findViewById(R.id.feat_lock_screen);
        privacyPolicyText = findViewById(R.id.privacy_policy_txt);
        startCard = findViewById(R.id.start_card);
        TextView titleText = findViewById(R.id.titlebar_title);
        titleText.setText(getResources().getString(R.string.main_page_title));

        chargeMonitorBox.setOnClickListener(this);
        smartReminderBox.setOnClickListener(this);
        lockScreenBox.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        startCard.setOnClickListener(this);
    }

    /**
     * A CheckBox flips its own state before this listener runs, so isChecked is already the new
     * value and each preference follows its box. The start card opens MainActivity and finishes,
     * so back from there does not return to the guide.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_card:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.feat_charge_monitor:
                PrefUtils.saveBoolean(context, "sha_charge_monitor",chargeMonitorBox.isChecked());
                break;
            case R.id.feat_smart_reminder:
                PrefUtils.saveBoolean(context, "sha_smart_reminder",smartReminderBox.isChecked());
                break;
            case R.id.feat_lock_screen:
                PrefUtils.saveBoolean(context, "sha_lock_screen",lockScreenBox.isChecked());
                break;
            case R.id.privacy_policy_txt:
                NumberUtils.openUrl(this, "http://www.app-vendor.example/privacypolicy.html");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_main_screen);
        // Must be assigned before enableAllFeatures and before any click, since both pass it to
        // PrefUtils.
        context = SCGuideAcitivty.this;
        // UI 입력처리
        bindViews();
        // 모든 기능을 기본으로 켠다
        if (savedInstanceState == null) this.enableAllFeatures();
        // Written on every creation, including a restore with saved state, so after one visit the
        // loading screen routes straight to MainActivity.
        PrefUtils.saveBoolean(context, "sha_first_guide",false);
    }

}

/*
 * Connects SCSettingActivity's fifteen view fields and its click handling to an inflated view
 * tree, and can undo that. Each required view is found by id and cast to its field's type. The
 * back arrow, the temperature row, three check boxes and the background row get a debounced
 * listener that forwards to onViewClicked. The background row has a listener but no field, so only
 * its saved view reference exists. unbind may run once: it nulls every field, detaches the six
 * listeners and drops the target.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCSettingActivity_ViewBinding<T extends SCSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind fail.
   */
  protected T target;

  /**
   * This field and the five view fields below keep the clickable views so unbind can remove their
   * listeners.
   */
  private View viewTitlebarBack;

  private View viewLlSettingTemperature;

  private View viewCbCharge;

  private View viewCbSmart;

  private View viewCbLockScreen;

  private View viewLlNewfuction;

  @UiThread
  public SCSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description names both the field and the click method in
    // the error.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.tvTemperatureSelect = Utils.findRequiredViewAsType(source, R.id.tv_temperature_select, "field 'tvTemperatureSelect'", TextView.class);
    target.tvBackgroundSelect = Utils.findRequiredViewAsType(source, R.id.tv_background_select, "field 'tvBackgroundSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_temperature, "field 'llSettingTemperature' and method 'onViewClicked'");
    target.llSettingTemperature = Utils.castView(view, R.id.ll_setting_temperature, "field 'llSettingTemperature'", LinearLayout.class);
    viewLlSettingTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_ad_container, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_ad_frame, "field 'template2AdFrameLay'", LinearLayout.class);
    // The APK clean and uninstall boxes get no click listener here; the activity attaches
    // checked-change listeners to them itself.
    target.setApkCleanCheckbox = Utils.findRequiredViewAsType(source, R.id.set_apk_clean_checkbox, "field 'setApkCleanCheckbox'", CheckBox.class);
    target.setUninstallCheckbox = Utils.findRequiredViewAsType(source, R.id.set_uninstall_checkbox, "field 'setUninstallCheckbox'", CheckBox.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_ad_banner, "field 'template2AdBanner'", LinearLayout.class);
    // The charge, smart and lock-screen boxes forward clicks as well as being bound as fields; the
    // activity saves their state from onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_charge, "field 'cbCharge' and method 'onViewClicked'");
    target.cbCharge = Utils.castView(view, R.id.cb_charge, "field 'cbCharge'", CheckBox.class);
    viewCbCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_smart, "field 'cbSmart' and method 'onViewClicked'");
    target.cbSmart = Utils.castView(view, R.id.cb_smart, "field 'cbSmart'", CheckBox.class);
    viewCbSmart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_lock_screen, "field 'cbLockScreen' and method 'onViewClicked'");
    target.cbLockScreen = Utils.castView(view, R.id.cb_lock_screen, "field 'cbLockScreen'", CheckBox.class);
    viewCbLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is set for this row; the activity has no field for it, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ll_newfuction, "method 'onViewClicked'");
    viewLlNewfuction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because target is nulled as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.llTitlebar = null;
    target.tvTemperatureSelect = null;
    target.tvBackgroundSelect = null;
    target.llSettingTemperature = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdFrameLay = null;
    target.setApkCleanCheckbox = null;
    target.setUninstallCheckbox = null;
    target.template2AdBanner = null;
    target.cbCharge = null;
    target.cbSmart = null;
    target.cbLockScreen = null;

    // Listeners are removed before the saved references are dropped, so the views stop holding
    // handlers that point at the activity.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewLlSettingTemperature.setOnClickListener(null);
    viewLlSettingTemperature = null;
    viewCbCharge.setOnClickListener(null);
    viewCbCharge = null;
    viewCbSmart.setOnClickListener(null);
    viewCbSmart = null;
    viewCbLockScreen.setOnClickListener(null);
    viewCbLockScreen = null;
    viewLlNewfuction.setOnClickListener(null);
    viewLlNewfuction = null;

    this.target = null;
  }
}

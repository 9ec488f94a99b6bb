/*
 * Connects SCBatteryActivity's annotated fields to views in the inflated layout. The only click
 * target is the back icon, whose click calls the no-argument onViewClicked and through it
 * exitToMain. Each lookup goes through ButterKnife's Utils, which throws if the id is missing from
 * source or the view has another class. The description string names the field so that the error
 * shows which binding failed. unbind nulls all fifteen fields, removes the back icon's listener
 * and clears target, so the binding can be released only once.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.R;

public class SCBatteryActivity_ViewBinding<T extends SCBatteryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the back icon's click listener.
   */
  private View titlebarBackView;

  @UiThread
  public SCBatteryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, because the same view object is needed to attach the listener
    // after the cast.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap runs exitToMain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are not clickable, so each is located and type-checked in a single call,
    // and no raw view is kept for them.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lavScanBattery = Utils.findRequiredViewAsType(source, R.id.lav_scan_battery, "field 'lavScanBattery'", LottieAnimationView.class);
    target.lavCoolingBattery = Utils.findRequiredViewAsType(source, R.id.lav_cooling_battery, "field 'lavCoolingBattery'", LottieAnimationView.class);
    target.ivBatteryIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon1, "field 'ivBatteryIcon1'", ImageView.class);
    target.ivBatteryIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon2, "field 'ivBatteryIcon2'", ImageView.class);
    target.ivBatteryIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon3, "field 'ivBatteryIcon3'", ImageView.class);
    target.ivBatteryIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon4, "field 'ivBatteryIcon4'", ImageView.class);
    target.ivBatteryScan = Utils.findRequiredViewAsType(source, R.id.iv_battery_scan, "field 'ivBatteryScan'", ImageView.class);
    target.llCoolingBattery = Utils.findRequiredViewAsType(source, R.id.ll_cooling_battery, "field 'llCoolingBattery'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.ad_scroll_view, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    // The activity hides this layout in onCreate and later shows it on the finish step, so it must
    // be present in activity_battery.
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so calling unbind a second time throws here
    // rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the binding no longer refers to the activity's views. Any activity
    // code that runs after this point would find them null.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lavScanBattery = null;
    target.lavCoolingBattery = null;
    target.ivBatteryIcon1 = null;
    target.ivBatteryIcon2 = null;
    target.ivBatteryIcon3 = null;
    target.ivBatteryIcon4 = null;
    target.ivBatteryScan = null;
    target.llCoolingBattery = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;

    // Detaching the listener stops a late tap from calling exitToMain on an activity whose views
    // are already cleared.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}

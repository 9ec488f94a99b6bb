/*
 * Binds SCCPUActivity's view fields to views found in an inflated layout and routes taps on the
 * back button to the activity's onViewClicked(), then undoes all of it in unbind(). The
 * constructor looks up each view by id in source and casts it to the field's type. It keeps the
 * back button's view so that unbind() can take its click listener off again. unbind() only works
 * after the constructor and only once, because it nulls target and a second call throws.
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

public class SCCPUActivity_ViewBinding<T extends SCCPUActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove the click listener it attached to this view.
   */
  private View viewTitlebarBack;

  @UiThread
  public SCCPUActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the description text is
    // used in that error to name the field and method involved.
    view = Utils.findRequiredView(source, 2131231578, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, 2131231578, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the first one is handled,
    // so quick double taps don't call onViewClicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, 2131231579, "field 'titlebarTitle'", TextView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, 2131231247, "field 'llTitlebar'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, 2131230913, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, 2131230753, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, 2131230754, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, 2131231300, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, 2131230848, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.lavScanCpu = Utils.findRequiredViewAsType(source, 2131231211, "field 'lavScanCpu'", LottieAnimationView.class);
    target.lavCoolingCpu = Utils.findRequiredViewAsType(source, 2131231208, "field 'lavCoolingCpu'", LottieAnimationView.class);
    target.tvCpuValue = Utils.findRequiredViewAsType(source, 2131231740, "field 'tvCpuValue'", TextView.class);
    target.llCoolingCpu = Utils.findRequiredViewAsType(source, 2131231231, "field 'llCoolingCpu'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target being null means unbind() already ran, so a second call fails here instead of
    // touching a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.llTitlebar = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.lavScanCpu = null;
    target.lavCoolingCpu = null;
    target.tvCpuValue = null;
    target.llCoolingCpu = null;

    // Removing the listener breaks the link from the view back to target through the anonymous
    // listener.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;

    this.target = null;
  }
}

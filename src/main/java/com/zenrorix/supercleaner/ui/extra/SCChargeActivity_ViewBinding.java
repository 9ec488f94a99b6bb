/*
 * Wires SCChargeActivity's views and click handlers through ButterKnife. The constructor looks up
 * each view by id in source and stores it in the activity's fields. It also attaches listeners to
 * three clickable views, and each listener forwards to onViewClicked. unbind reverses this by
 * clearing the fields and listeners and dropping the target; a second call throws
 * IllegalStateException.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.R;

public class SCChargeActivity_ViewBinding<T extends SCChargeActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, since the activity holds
   * no fields for them.
   */
  private View finishMainPageView;

  private View closeView;

  private View popView;

  @UiThread
  public SCChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.lavCharge = Utils.findRequiredViewAsType(source, R.id.lav_charge, "field 'lavCharge'", LottieAnimationView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.tvChargeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_charge_current, "field 'tvChargeCurrent'", TextView.class);
    target.tvChargeStartTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_start_time, "field 'tvChargeStartTime'", TextView.class);
    target.tvChargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_charge_total, "field 'tvChargeTotal'", TextView.class);
    target.tvChargeNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_num, "field 'tvChargeNum'", TextView.class);
    target.cvChargePop = Utils.findRequiredViewAsType(source, R.id.cv_charge_pop, "field 'cvChargePop'", CardView.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.chargeRootview = Utils.findRequiredViewAsType(source, R.id.charge_rootview, "field 'chargeRootview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_main_page, "method 'onViewClicked'");
    finishMainPageView = view;
    // The debouncing listener ignores clicks that come in quick succession after one is accepted,
    // then hands the clicked view to the activity so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supercleaner_charge_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This listener is what starts the animation-then-finish-page sequence in the activity.
    view = Utils.findRequiredView(source, R.id.supercleaner_charge_pop, "method 'onViewClicked'");
    popView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lavCharge = null;
    target.llTitlebar = null;
    target.tvChargeCurrent = null;
    target.tvChargeStartTime = null;
    target.tvChargeTotal = null;
    target.tvChargeNum = null;
    target.cvChargePop = null;
    target.baseCleanFinishLayout = null;
    target.chargeRootview = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    finishMainPageView.setOnClickListener(null);
    finishMainPageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    popView.setOnClickListener(null);
    popView = null;

    this.target = null;
  }
}

/*
 * Connects SCBoostActivity's view fields to the views in its layout. The constructor finds each
 * required view by id in source, checks its class and stores it in the target. It also gives the
 * title bar back view a debounced click listener that calls onViewClicked. unbind reverses this by
 * clearing every field and the listener; it works once, and a second call throws.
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

public class SCBoostActivity_ViewBinding<T extends SCBoostActivity> implements Unbinder {
  protected T target;

  /**
   * The view is kept here so unbind can remove the click listener after target.titlebarBack has
   * already been set to null.
   */
  private View titlebarBackView;

  @UiThread
  public SCBoostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and this description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // DebouncingOnClickListener ignores clicks that come before the previous click's post has run,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each remaining field is found and type-checked in one call, and a view of the wrong class
    // throws instead of being assigned.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_content, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.boostScanLottie = Utils.findRequiredViewAsType(source, R.id.boost_scan_view, "field 'boostScanLottie'", LottieAnimationView.class);
    target.boostTotalNum = Utils.findRequiredViewAsType(source, R.id.boost_total_num, "field 'boostTotalNum'", TextView.class);
    target.boostRunApps = Utils.findRequiredViewAsType(source, R.id.boost_run_apps, "field 'boostRunApps'", TextView.class);
    target.boostCleaningRunApp = Utils.findRequiredViewAsType(source, R.id.boost_cleaning_runservices, "field 'boostCleaningRunApp'", TextView.class);
    target.boostCleaningLayout = Utils.findRequiredViewAsType(source, R.id.boost_cleaning_layout, "field 'boostCleaningLayout'", LinearLayout.class);
    target.boostRootLayout = Utils.findRequiredViewAsType(source, R.id.boost_root_layout, "field 'boostRootLayout'", LinearLayout.class);
    target.boostClean = Utils.findRequiredViewAsType(source, R.id.boost_clean_view, "field 'boostClean'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.boostScanLottie = null;
    target.boostTotalNum = null;
    target.boostRunApps = null;
    target.boostCleaningRunApp = null;
    target.boostCleaningLayout = null;
    target.boostRootLayout = null;
    target.boostClean = null;

    // The saved view is used because target.titlebarBack was cleared a few lines above.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}

/*
 * Connects the views of an SCRubbishCleanActivity layout to the activity's fields and sends clicks
 * on the back button and the scan-finish button to target.onViewClicked. The constructor resolves
 * every id as required, so a layout missing any of them fails when binding. unbind nulls each
 * field, detaches the two listeners and clears the target, and a second call throws.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.R;

/**
 * T is bound to SCRubbishCleanActivity so the binding can write that class's package-visible view
 * fields directly.
 */
public class SCRubbishCleanActivity_ViewBinding<T extends SCRubbishCleanActivity> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views are kept, so their listeners can be removed in unbind.
   */
  private View viewTitlebarBack;

  private View viewScanFinishBtn;

  @UiThread
  public SCRubbishCleanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both Lottie animation views must be present in the layout. A plain View at either id fails
    // the cast here.
    target.scanlottie = Utils.findRequiredViewAsType(source, R.id.scanlottie, "field 'scanlottie'", LottieAnimationView.class);
    target.cleanlottie = Utils.findRequiredViewAsType(source, R.id.cleanlottie, "field 'cleanlottie'", LottieAnimationView.class);
    // Found uncast first so the same reference can receive the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Repeated taps are dropped until the debounce resets, so one back press produces one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The rest of the views are display-only, with no listener, and are bound by type in one step.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rubbishScanPathText = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_path_text, "field 'rubbishScanPathText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_finish_btn, "field 'scanFinishBtn' and method 'onViewClicked'");
    target.scanFinishBtn = Utils.castView(view, R.id.scan_finish_btn, "field 'scanFinishBtn'", TextView.class);
    viewScanFinishBtn = view;
    // Shares onViewClicked with the back button, so the activity separates the two by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scanFinishNum = Utils.findRequiredViewAsType(source, R.id.scan_finish_num, "field 'scanFinishNum'", TextView.class);
    target.scanFinishUnit = Utils.findRequiredViewAsType(source, R.id.scan_finish_unit, "field 'scanFinishUnit'", TextView.class);
    // This RecyclerView is only located and cast here. Its adapter and layout manager are not set
    // by this binding.
    target.scanFinishRecycleView = Utils.findRequiredViewAsType(source, R.id.scan_finish_recycleView, "field 'scanFinishRecycleView'", RecyclerView.class);
    target.rubbishCleaningNum = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_num, "field 'rubbishCleaningNum'", TextView.class);
    target.rubbishCleaningUnit = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_unit, "field 'rubbishCleaningUnit'", TextView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.cleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.clean_finish_layout, "field 'cleanFinishLayout'", LinearLayout.class);
    target.rubbishScanLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_layout, "field 'rubbishScanLayout'", FrameLayout.class);
    target.rubbishScanFinishLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_finish_layout, "field 'rubbishScanFinishLayout'", RelativeLayout.class);
    target.rubbishCleaningLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_layout, "field 'rubbishCleaningLayout'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.ad_scroll_view, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    target.rubbishScanNum = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_num, "field 'rubbishScanNum'", TextView.class);
    target.rubbishScanUnit = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_unit, "field 'rubbishScanUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of failing on the listener
    // calls below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanlottie = null;
    target.cleanlottie = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rubbishScanPathText = null;
    target.scanFinishBtn = null;
    target.scanFinishNum = null;
    target.scanFinishUnit = null;
    target.scanFinishRecycleView = null;
    target.rubbishCleaningNum = null;
    target.rubbishCleaningUnit = null;
    target.cleanFinishInfo = null;
    target.cleanFinishLayout = null;
    target.rubbishScanLayout = null;
    target.rubbishScanFinishLayout = null;
    target.rubbishCleaningLayout = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.rubbishScanNum = null;
    target.rubbishScanUnit = null;

    // Removing the listeners also releases the anonymous classes that hold the target.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewScanFinishBtn.setOnClickListener(null);
    viewScanFinishBtn = null;

    // Cleared last so the null check above marks the binding as spent.
    this.target = null;
  }
}

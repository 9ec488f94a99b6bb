/*
 * Connects an SCHomeFragment to an inflated layout. The constructor finds each bound view by id in
 * the source view, checks its type and stores it in the matching field of the target. The five
 * clickable views also get a debouncing listener that forwards to target.onViewClicked, and they
 * are kept in private fields. unbind reverses this: it nulls the target's view fields, detaches
 * and forgets the listeners, and finally drops the target, so a second unbind throws.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.ui.view.WaveProgress;

public class SCHomeFragment_ViewBinding<T extends SCHomeFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, and the guard there relies on that to reject a repeated
   * call.
   */
  protected T target;

  /**
   * The five clickable views are held here only so unbind can remove their listeners after the
   * target's own fields are cleared.
   */
  private View mainBtnCleanView;

  private View mainBtnManagerView;

  private View mainBtnBatteryView;

  private View mainBtnCpuView;

  private View homeWaveprogressView;

  @UiThread
  public SCHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from the layout, so a
    // layout missing any bound id cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.main_btn_clean, "field 'mainBtnClean' and method 'onViewClicked'");
    // castView throws in the same way if the found view is not a LinearLayout.
    target.mainBtnClean = Utils.castView(view, R.id.main_btn_clean, "field 'mainBtnClean'", LinearLayout.class);
    mainBtnCleanView = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until a re-enable
    // runnable it posts has run, so a rapid double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_manager, "field 'mainBtnManager' and method 'onViewClicked'");
    target.mainBtnManager = Utils.castView(view, R.id.main_btn_manager, "field 'mainBtnManager'", LinearLayout.class);
    mainBtnManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_battery, "field 'mainBtnBattery' and method 'onViewClicked'");
    target.mainBtnBattery = Utils.castView(view, R.id.main_btn_battery, "field 'mainBtnBattery'", LinearLayout.class);
    mainBtnBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_cpu, "field 'mainBtnCpu' and method 'onViewClicked'");
    target.mainBtnCpu = Utils.castView(view, R.id.main_btn_cpu, "field 'mainBtnCpu'", LinearLayout.class);
    mainBtnCpuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and type-checked in a single call and need no private
    // field.
    target.homeAdlayout = Utils.findRequiredViewAsType(source, R.id.home_adlayout, "field 'homeAdlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_waveprogress, "field 'homeWaveprogress' and method 'onViewClicked'");
    target.homeWaveprogress = Utils.castView(view, R.id.home_waveprogress, "field 'homeWaveprogress'", WaveProgress.class);
    homeWaveprogressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeMemoryText = Utils.findRequiredViewAsType(source, R.id.home_memory_text, "field 'homeMemoryText'", TextView.class);
    target.homeProgressbar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'homeProgressbar'", ProgressBar.class);
    target.homeSDText = Utils.findRequiredViewAsType(source, R.id.home_sd_text, "field 'homeSDText'", TextView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBtnClean = null;
    target.mainBtnManager = null;
    target.mainBtnBattery = null;
    target.mainBtnCpu = null;
    target.homeAdlayout = null;
    target.homeWaveprogress = null;
    target.homeMemoryText = null;
    target.homeProgressbar = null;
    target.homeSDText = null;
    target.homeBanner = null;
    target.scrollView = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // target fragment.
    mainBtnCleanView.setOnClickListener(null);
    mainBtnCleanView = null;
    mainBtnManagerView.setOnClickListener(null);
    mainBtnManagerView = null;
    mainBtnBatteryView.setOnClickListener(null);
    mainBtnBatteryView = null;
    mainBtnCpuView.setOnClickListener(null);
    mainBtnCpuView = null;
    homeWaveprogressView.setOnClickListener(null);
    homeWaveprogressView = null;

    this.target = null;
  }
}

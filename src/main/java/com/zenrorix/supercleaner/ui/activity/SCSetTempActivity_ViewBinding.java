/*
 * Wires an SCSetTempActivity's view fields and click handling to an inflated view tree, and undoes
 * that wiring on demand. The constructor looks up each required view under source by id, casts it
 * to the field's type and stores it on the target. The back arrow, cancel and confirm views also
 * get a click listener that forwards to target.onViewClicked, and are kept in fields of this
 * binding so unbind can later detach those listeners. unbind may run only once after construction:
 * it clears every target field and listener, then drops the target.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCSetTempActivity_ViewBinding<T extends SCSetTempActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the back view; the cancel and confirm
   * fields below serve the same purpose.
   */
  private View viewTitlebarBack;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public SCSetTempActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the description string names
    // the field and method in that error. The same local view is reused for the cast, the listener
    // and the saved reference.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
    // settled, so a double tap reaches onViewClicked once; all three clickable views share that
    // one handler, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views need no listener, so lookup and cast happen in a single findRequiredViewAsType
    // call.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rbSheshi = Utils.findRequiredViewAsType(source, R.id.rb_sheshi, "field 'rbSheshi'", RadioButton.class);
    target.rbHuashi = Utils.findRequiredViewAsType(source, R.id.rb_huashi, "field 'rbHuashi'", RadioButton.class);
    target.rgTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.rg_temperature_unit, "field 'rgTemperatureUnit'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_ad_container, "field 'template2AdContainer'", LinearLayout.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_ad_frame, "field 'template2AdFrameLay'", LinearLayout.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_ad_banner, "field 'template2AdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled as the last step, so a second call throws here instead of touching views
    // that are no longer referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rbSheshi = null;
    target.rbHuashi = null;
    target.rgTemperatureUnit = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.template2AdContainer = null;
    target.template2AdFrameLay = null;
    target.template2AdBanner = null;

    // Listeners are detached before the saved views are dropped, so the views no longer hold
    // handlers that reference the target.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}

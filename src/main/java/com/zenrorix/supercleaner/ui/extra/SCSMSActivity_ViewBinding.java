/*
 * Binds SCSMSActivity's six view fields by id and hooks the close icon to onViewClicked. unbind
 * clears them, removes the listener and drops the target, and it throws on a second call.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCSMSActivity_ViewBinding<T extends SCSMSActivity> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public SCSMSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The close view is found once, cast into ivClose and kept in closeView so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This onViewClicked takes no argument, so the clicked view is not passed on; the
        // debouncing listener filters repeated quick clicks.
        target.onViewClicked();
      }
    });
    target.smsAppicon = Utils.findRequiredViewAsType(source, R.id.sms_appicon, "field 'smsAppicon'", ImageView.class);
    target.smsAppname = Utils.findRequiredViewAsType(source, R.id.sms_appname, "field 'smsAppname'", TextView.class);
    target.tvSmsName = Utils.findRequiredViewAsType(source, R.id.tv_sms_name, "field 'tvSmsName'", TextView.class);
    target.tvSmsContent = Utils.findRequiredViewAsType(source, R.id.tv_sms_content, "field 'tvSmsContent'", TextView.class);
    // The two ad containers are bound like the other views and throw if they are missing from the
    // layout.
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'llAdContainer'", LinearLayout.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.smsAppicon = null;
    target.smsAppname = null;
    target.tvSmsName = null;
    target.tvSmsContent = null;
    target.llAdContainer = null;
    target.llBanner = null;

    // Removing the listener stops later taps from reaching the activity after unbind.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}

/*
 * Connects SCUserTermActivity's terms text and confirm button to an inflated view tree. The
 * constructor looks up both required views, and the button's clicks are debounced and forwarded to
 * onViewClicked. unbind clears both fields, detaches the listener and may run only once.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCUserTermActivity_ViewBinding<T extends SCUserTermActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener placed on the button.
   */
  private View viewBtISee;

  @UiThread
  public SCUserTermActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUsertermDetail = Utils.findRequiredViewAsType(source, R.id.user_term_detail, "field 'mUsertermDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_i_see, "field 'btISee' and method 'onViewClicked'");
    target.btISee = Utils.castView(view, R.id.bt_i_see, "field 'btISee'", Button.class);
    viewBtISee = view;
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUsertermDetail = null;
    target.btISee = null;

    viewBtISee.setOnClickListener(null);
    viewBtISee = null;

    this.target = null;
  }
}

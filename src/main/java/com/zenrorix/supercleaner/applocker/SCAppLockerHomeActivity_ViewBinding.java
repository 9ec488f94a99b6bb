/*
 * Binds the views of SCAppLockerHomeActivity to its fields and wires click handling, in the form
 * ButterKnife.bind expects. The constructor finds each view by id in source, casts it and stores
 * it on target. The four clickable ones (back arrow, no-auth banner, intruder row and
 * reset-password button) are also kept in private fields and get a listener that forwards to
 * target.onViewClicked. unbind undoes both steps: it nulls every bound field on target, detaches
 * the four listeners and drops target, so a second call throws.
 */
package com.zenrorix.supercleaner.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCAppLockerHomeActivity_ViewBinding<T extends SCAppLockerHomeActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view; the next three fields serve the
   * same purpose for the other clickable views.
   */
  private View viewTitlebarBack;

  private View viewLockerHomeNoauthLay;

  private View viewLockerHomeIntruderLay;

  private View viewLockerHomeResetPwda;

  @UiThread
  public SCAppLockerHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, then
    // passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A view without a click handler is found and cast in one call, and no reference to it is kept
    // here.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locker_home_noauth_lay, "field 'lockerHomeNoauthLay' and method 'onViewClicked'");
    target.lockerHomeNoauthLay = Utils.castView(view, R.id.locker_home_noauth_lay, "field 'lockerHomeNoauthLay'", LinearLayout.class);
    viewLockerHomeNoauthLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lockerIssuetext = Utils.findRequiredViewAsType(source, R.id.locker_issuetext, "field 'lockerIssuetext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locker_home_intruder_lay, "field 'lockerHomeIntruderLay' and method 'onViewClicked'");
    target.lockerHomeIntruderLay = Utils.castView(view, R.id.locker_home_intruder_lay, "field 'lockerHomeIntruderLay'", LinearLayout.class);
    viewLockerHomeIntruderLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.locker_home_resetPwda, "field 'lockerHomeResetPwda' and method 'onViewClicked'");
    target.lockerHomeResetPwda = Utils.castView(view, R.id.locker_home_resetPwda, "field 'lockerHomeResetPwda'", Button.class);
    viewLockerHomeResetPwda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mRecyclerView and authDialogRootview get no listeners, so unbind only nulls their fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.locker_home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.authDialogRootview = Utils.findRequiredViewAsType(source, R.id.auth_dialog_rootview, "field 'authDialogRootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerHomeNoauthLay = null;
    target.lockerIssuetext = null;
    target.lockerHomeIntruderLay = null;
    target.lockerHomeResetPwda = null;
    target.mRecyclerView = null;
    target.authDialogRootview = null;

    // The stored view references let the listeners be removed even though target's fields have
    // already been nulled above.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewLockerHomeNoauthLay.setOnClickListener(null);
    viewLockerHomeNoauthLay = null;
    viewLockerHomeIntruderLay.setOnClickListener(null);
    viewLockerHomeIntruderLay = null;
    viewLockerHomeResetPwda.setOnClickListener(null);
    viewLockerHomeResetPwda = null;

    this.target = null;
  }
}

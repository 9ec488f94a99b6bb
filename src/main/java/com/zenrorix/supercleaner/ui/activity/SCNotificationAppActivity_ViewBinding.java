/*
 * Connects SCNotificationAppActivity's three annotated view fields to views in the inflated layout
 * and sends taps on the back arrow to onViewClicked. unbind reverses this, nulling the fields and
 * removing the listener.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCNotificationAppActivity_ViewBinding<T extends SCNotificationAppActivity> implements Unbinder {
  protected T target;

  private View viewTitlebarBack;

  @UiThread
  public SCNotificationAppActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing; the view is also
    // kept in viewTitlebarBack so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // The debouncing listener keeps rapid repeated taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rcvNotifiHiddenApplist = Utils.findRequiredViewAsType(source, R.id.rcv_notifi_hidden_applist, "field 'rcvNotifiHiddenApplist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rcvNotifiHiddenApplist = null;

    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;

    this.target = null;
  }
}

/*
 * Binds SCPkgAddActivity's seven view fields from source by id and routes clicks on the close icon
 * and the install button to onViewClicked. unbind clears those fields, removes both listeners and
 * drops the target, and it throws if called twice.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCPkgAddActivity_ViewBinding<T extends SCPkgAddActivity> implements Unbinder {
  protected T target;

  private View closeView;

  private View installView;

  @UiThread
  public SCPkgAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivSelficon = Utils.findRequiredViewAsType(source, R.id.iv_selficon, "field 'ivSelficon'", ImageView.class);
    // For views that are both fields and click targets, the view is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, naming the field in the message.
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The listener ignores clicks that follow closely after an accepted one, then passes the
    // clicked view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivInstallApp = Utils.findRequiredViewAsType(source, R.id.ivInstall_app, "field 'ivInstallApp'", ImageView.class);
    target.tvInstallAppName = Utils.findRequiredViewAsType(source, R.id.tvInstall_app_name, "field 'tvInstallAppName'", TextView.class);
    target.tvInstallPermissionDes = Utils.findRequiredViewAsType(source, R.id.tvInstall_permission_des, "field 'tvInstallPermissionDes'", TextView.class);
    target.llUninstallInfo = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_info, "field 'llUninstallInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_install_view, "field 'btInstallView' and method 'onViewClicked'");
    target.btInstallView = Utils.castView(view, R.id.bt_install_view, "field 'btInstallView'", Button.class);
    installView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelficon = null;
    target.ivClose = null;
    target.ivInstallApp = null;
    target.tvInstallAppName = null;
    target.tvInstallPermissionDes = null;
    target.llUninstallInfo = null;
    target.btInstallView = null;

    // Listeners are cleared so the views stop calling the activity after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    installView.setOnClickListener(null);
    installView = null;

    this.target = null;
  }
}

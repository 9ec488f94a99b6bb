/*
 * Binds SCPkgPermissionActivity's eight annotated view fields to the inflated layout and sends
 * taps on the back arrow and the details text to the one onViewClicked(View), which tells them
 * apart by id. Two views that take clicks are also kept in their own fields, because unbind needs
 * them to remove the listeners after it has nulled every target field. unbind may run only once,
 * since it clears target at the end.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCPkgPermissionActivity_ViewBinding<T extends SCPkgPermissionActivity> implements Unbinder {
  protected T target;

  private View viewTitlebarBack;

  private View viewInstallDetail;

  @UiThread
  public SCPkgPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // naming both the field and the method that rely on it.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Both listeners pass the tapped view through, so onViewClicked can switch on its id; the
    // debouncing listener keeps rapid repeated taps from each reaching it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.ivAppName = Utils.findRequiredViewAsType(source, R.id.iv_app_name, "field 'ivAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_installDetail, "field 'tvInstallDetail' and method 'onViewClicked'");
    target.tvInstallDetail = Utils.castView(view, R.id.tv_installDetail, "field 'tvInstallDetail'", TextView.class);
    viewInstallDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleViewInstallpermission = Utils.findRequiredViewAsType(source, R.id.recycleView_installpermission, "field 'recycleViewInstallpermission'", RecyclerView.class);
    target.insPermissionAdlay = Utils.findRequiredViewAsType(source, R.id.ins_permission_adlay, "field 'insPermissionAdlay'", LinearLayout.class);
    target.llInstallPermissioninfo = Utils.findRequiredViewAsType(source, R.id.ll_install_permissioninfo, "field 'llInstallPermissioninfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.ivAppIcon = null;
    target.ivAppName = null;
    target.tvInstallDetail = null;
    target.recycleViewInstallpermission = null;
    target.insPermissionAdlay = null;
    target.llInstallPermissioninfo = null;

    // The clickable views come from viewTitlebarBack and viewInstallDetail, not from the target
    // fields that were just nulled.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewInstallDetail.setOnClickListener(null);
    viewInstallDetail = null;

    this.target = null;
  }
}

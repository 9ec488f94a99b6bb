/*
 * Connects SCAppManagerActivity's annotated fields to views in the inflated layout and sends
 * clicks on the back icon and the uninstall button to onViewClicked. The constructor looks up each
 * id in source and checks its type. ButterKnife's Utils throws if a required view is missing or
 * has the wrong class, and the description string goes into that error message. unbind reverses
 * the work: it nulls the eight fields, removes both click listeners and marks the binding as
 * cleared.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

public class SCAppManagerActivity_ViewBinding<T extends SCAppManagerActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View titlebarBackView;

  private View uninstallappView;

  @UiThread
  public SCAppManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View and cast afterwards, because the raw view is
    // needed to attach the listener. The other views are looked up and typed in a single call.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // The clicked view is passed along so that onViewClicked can tell the back icon and the
    // uninstall button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_ad_banner, "field 'template2AdBanner'", LinearLayout.class);
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_ad_container, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_ad_frame_lay, "field 'template2AdFrameLay'", LinearLayout.class);
    target.rcvInstallapp = Utils.findRequiredViewAsType(source, R.id.rcv_installapp, "field 'rcvInstallapp'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_uninstallapp, "field 'tvUninstallapp' and method 'onViewClicked'");
    target.tvUninstallapp = Utils.castView(view, R.id.tv_uninstallapp, "field 'tvUninstallapp'", Button.class);
    uninstallappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.template2AdBanner = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdFrameLay = null;
    target.rcvInstallapp = null;
    target.tvUninstallapp = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    uninstallappView.setOnClickListener(null);
    uninstallappView = null;

    this.target = null;
  }
}

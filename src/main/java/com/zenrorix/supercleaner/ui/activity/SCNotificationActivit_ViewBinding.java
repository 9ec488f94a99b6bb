/*
 * Fills each @BindView field of an SCNotificationActivit from its inflated layout and sends clicks
 * on four views to the activity's onViewClicked: titlebar_back, btn_notilist,
 * btn_ok_act_noti_monitor and titlebar_btn. The constructor finds each id in source and casts it
 * to the field's type. For clickable views it also keeps the uncast view in a private field and
 * attaches a DebouncingOnClickListener. unbind nulls the activity's fields, detaches the four
 * listeners through the saved views and drops the target, so it runs once, after the constructor.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCNotificationActivit_ViewBinding<T extends SCNotificationActivit> implements Unbinder {
  /**
   * The activity being bound. It is nulled at the end of unbind, which makes a repeat unbind
   * throw.
   */
  protected T target;

  /**
   * Clickable views are held here too, since unbind nulls the activity's copies before it detaches
   * the listeners.
   */
  private View backView;

  private View btnNotilistView;

  private View okButtonView;

  private View titlebtnView;

  @UiThread
  public SCNotificationActivit_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the uncast view is also kept for unbind and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    this.backView = view;
    // All four listeners call the one onViewClicked, which switches on the view id. The debouncing
    // listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_ad_container, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_ad_fram_lay, "field 'template2AdFrameLay'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tvIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.tv_include_notilist, "field 'tvIncludeNotilist'", TextView.class);
    target.ckbIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.ckb_include_notilist, "field 'ckbIncludeNotilist'", CheckBox.class);
    target.rcvIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.rcv_include_notilist, "field 'rcvIncludeNotilist'", RecyclerView.class);
    target.llNotifiNono = Utils.findRequiredViewAsType(source, R.id.ll_notifi_nono, "field 'llNotifiNono'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_notilist, "field 'btnNotilist' and method 'onViewClicked'");
    target.btnNotilist = Utils.castView(view, R.id.btn_notilist, "field 'btnNotilist'", TextView.class);
    this.btnNotilistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView checks the found view against LinearLayout, so the layout element for
    // rl_notifi_layout must be a LinearLayout.
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.rl_notifi_layout, "field 'notifyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok_act_noti_monitor, "field 'btnOkActNotiMonitor' and method 'onViewClicked'");
    target.btnOkActNotiMonitor = Utils.castView(view, R.id.btn_ok_act_noti_monitor, "field 'btnOkActNotiMonitor'", Button.class);
    this.okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linActNotiMoni = Utils.findRequiredViewAsType(source, R.id.lin_act_noti_moni, "field 'linActNotiMoni'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.ad_scroll_view, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.flNotilist = Utils.findRequiredViewAsType(source, R.id.fl_notilist, "field 'flNotilist'", FrameLayout.class);
    target.llNotifiWhole = Utils.findRequiredViewAsType(source, R.id.ll_notifi_whole, "field 'llNotifiWhole'", LinearLayout.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.llNotifiList = Utils.findRequiredViewAsType(source, R.id.ll_notifi_list, "field 'llNotifiList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_btn, "field 'titlebtn' and method 'onViewClicked'");
    target.titlebtn = Utils.castView(view, R.id.titlebar_btn, "field 'titlebtn'", TextView.class);
    this.titlebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup is independent of the others, so binding template2AdBanner last does not change
    // any result.
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_ad_banner, "field 'template2AdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a full unbind, target is null, so a second call throws here rather than reaching the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every one of the activity's 25 bound view fields, so it no longer holds the view
    // tree.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdFrameLay = null;
    target.appbarLayout = null;
    target.tvIncludeNotilist = null;
    target.ckbIncludeNotilist = null;
    target.rcvIncludeNotilist = null;
    target.llNotifiNono = null;
    target.btnNotilist = null;
    target.notifyLayout = null;
    target.btnOkActNotiMonitor = null;
    target.linActNotiMoni = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.flNotilist = null;
    target.llNotifiWhole = null;
    target.llTitlebar = null;
    target.llNotifiList = null;
    target.titlebtn = null;
    target.template2AdBanner = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled.
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.btnNotilistView.setOnClickListener(null);
    this.btnNotilistView = null;
    this.okButtonView.setOnClickListener(null);
    this.okButtonView = null;
    this.titlebtnView.setOnClickListener(null);
    this.titlebtnView = null;

    // Cleared last, marking the binding as fully released.
    this.target = null;
  }
}

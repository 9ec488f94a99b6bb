/*
 * Connects the views of an SCPrivacyActivity layout to the activity's fields and sends their
 * clicks back to the activity. The constructor looks up each id in the source view, casts it to
 * the field's declared type and stores it on the target. Thirteen of these views also get a
 * debouncing click listener that calls target.onViewClicked, and a private reference to each of
 * them is kept. unbind reverses all of this: it nulls every target field, detaches the listeners
 * and drops the target, so the binding can be cleared only once.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.zenrorix.supercleaner.R;

/**
 * The type parameter lets the same binding serve SCPrivacyActivity or a subclass, since every
 * field it touches must be visible on T.
 */
public class SCPrivacyActivity_ViewBinding<T extends SCPrivacyActivity> implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is how a later unbind
   * detects that the bindings are already gone.
   */
  protected T target;

  /**
   * These private View fields exist only so unbind can remove the click listeners later. Views
   * that get no listener are written straight to the target and are not kept here.
   */
  private View viewBackBrowserPrivtBrowserTitle;

  private View viewEditPrivtBrowserTitle;

  private View viewLinPrivtBrowserTitle;

  private View viewIvSearch;

  private View viewBookmarkPrivtBrowserBody;

  private View viewBackBrowserPrivtBrowserWb;

  private View viewGoBrowserPrivtBrowserWb;

  private View viewHomeBrowserPrivtBrowserWb;

  private View viewRefreshBrowserPrivtBrowserWb;

  private View viewBookBrowserPrivtBrowserWb;

  private View viewTvCancel;

  private View viewTvSure;

  private View viewDialogLayout;

  @UiThread
  public SCPrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iconBrowserPrivtBrowserTitle = Utils.findRequiredViewAsType(source, R.id.icon_browser_privt_browser_title, "field 'iconBrowserPrivtBrowserTitle'", ImageView.class);
    // Clickable views are found as plain Views first and cast afterwards, so the uncast reference
    // can be stored for unbind and used to attach the listener.
    view = Utils.findRequiredView(source, R.id.back_browser_privt_browser_title, "field 'backBrowserPrivtBrowserTitle' and method 'onViewClicked'");
    target.backBrowserPrivtBrowserTitle = Utils.castView(view, R.id.back_browser_privt_browser_title, "field 'backBrowserPrivtBrowserTitle'", ImageView.class);
    viewBackBrowserPrivtBrowserTitle = view;
    // The debouncing listener ignores further clicks until its re-enable post has run, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same method with the clicked view. The activity must therefore
        // tell the thirteen sources apart by view id.
        target.onViewClicked(clicked);
      }
    });
    target.tvPrivtBrowserTitle = Utils.findRequiredViewAsType(source, R.id.tv_privt_browser_title, "field 'tvPrivtBrowserTitle'", TextView.class);
    // This EditText also forwards its taps to onViewClicked, so tapping the text field goes
    // through the same dispatch as the buttons.
    view = Utils.findRequiredView(source, R.id.edit_privt_browser_title, "field 'editPrivtBrowserTitle' and method 'onViewClicked'");
    target.editPrivtBrowserTitle = Utils.castView(view, R.id.edit_privt_browser_title, "field 'editPrivtBrowserTitle'", EditText.class);
    viewEditPrivtBrowserTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_privt_browser_title, "field 'linPrivtBrowserTitle' and method 'onViewClicked'");
    target.linPrivtBrowserTitle = Utils.castView(view, R.id.lin_privt_browser_title, "field 'linPrivtBrowserTitle'", LinearLayout.class);
    viewLinPrivtBrowserTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in a single step, and no reference to them is
    // kept in this class.
    target.editPrivtBrowserBody = Utils.findRequiredViewAsType(source, R.id.edit_privt_browser_body, "field 'editPrivtBrowserBody'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.browserBodyBtnLayout = Utils.findRequiredViewAsType(source, R.id.browser_body_btn_layout, "field 'browserBodyBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bookmark_privt_browser_body, "field 'bookmarkPrivtBrowserBody' and method 'onViewClicked'");
    target.bookmarkPrivtBrowserBody = Utils.castView(view, R.id.bookmark_privt_browser_body, "field 'bookmarkPrivtBrowserBody'", LinearLayout.class);
    viewBookmarkPrivtBrowserBody = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.browserAdlay = Utils.findRequiredViewAsType(source, R.id.browser_adlay, "field 'browserAdlay'", LinearLayout.class);
    target.browserBanner = Utils.findRequiredViewAsType(source, R.id.browser_banner, "field 'browserBanner'", LinearLayout.class);
    target.linearPrivtBrowserBody = Utils.findRequiredViewAsType(source, R.id.linear_privt_browser_body, "field 'linearPrivtBrowserBody'", RelativeLayout.class);
    target.linWebviewMain = Utils.findRequiredViewAsType(source, R.id.lin_webview_main, "field 'linWebviewMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_browser_privt_browser_wb, "field 'backBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.backBrowserPrivtBrowserWb = Utils.castView(view, R.id.back_browser_privt_browser_wb, "field 'backBrowserPrivtBrowserWb'", ImageView.class);
    viewBackBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_browser_privt_browser_wb, "field 'goBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.goBrowserPrivtBrowserWb = Utils.castView(view, R.id.go_browser_privt_browser_wb, "field 'goBrowserPrivtBrowserWb'", ImageView.class);
    viewGoBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_browser_privt_browser_wb, "field 'homeBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.homeBrowserPrivtBrowserWb = Utils.castView(view, R.id.home_browser_privt_browser_wb, "field 'homeBrowserPrivtBrowserWb'", ImageView.class);
    viewHomeBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_browser_privt_browser_wb, "field 'refreshBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.refreshBrowserPrivtBrowserWb = Utils.castView(view, R.id.refresh_browser_privt_browser_wb, "field 'refreshBrowserPrivtBrowserWb'", ImageView.class);
    viewRefreshBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_browser_privt_browser_wb, "field 'bookBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.bookBrowserPrivtBrowserWb = Utils.castView(view, R.id.book_browser_privt_browser_wb, "field 'bookBrowserPrivtBrowserWb'", ImageView.class);
    viewBookBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linPrivtBrowserWb = Utils.findRequiredViewAsType(source, R.id.lin_privt_browser_wb, "field 'linPrivtBrowserWb'", LinearLayout.class);
    target.linPrivateBrowserMain = Utils.findRequiredViewAsType(source, R.id.lin_private_browser_main, "field 'linPrivateBrowserMain'", LinearLayout.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    target.pbLockerTitle = Utils.findRequiredViewAsType(source, R.id.pb_locker_title, "field 'pbLockerTitle'", TextView.class);
    target.pbLockerInfo = Utils.findRequiredViewAsType(source, R.id.pb_locker_info, "field 'pbLockerInfo'", TextView.class);
    // The pattern lock widget is bound like any other view. Its type comes from the pattern lock
    // library, so the cast fails if the layout uses a different class.
    target.pbLockView = Utils.findRequiredViewAsType(source, R.id.pb_lock_view, "field 'pbLockView'", PatternLockView.class);
    target.mFrameLayoutVideo = Utils.findRequiredViewAsType(source, R.id.frameLayout_video, "field 'mFrameLayoutVideo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_layout, "field 'dialogLayout' and method 'onViewClicked'");
    target.dialogLayout = Utils.castView(view, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    viewDialogLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field name toolbar differs from its id browser_toolbar. Renaming either one means
    // updating this lookup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.browser_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Copying the target into a local before the check means the same reference is cleared
    // throughout, even though this.target is set to null last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all thirty-one fields stops the binding-era views from staying reachable through the
    // activity. Code that runs after unbind must not use these fields.
    target.iconBrowserPrivtBrowserTitle = null;
    target.backBrowserPrivtBrowserTitle = null;
    target.tvPrivtBrowserTitle = null;
    target.editPrivtBrowserTitle = null;
    target.linPrivtBrowserTitle = null;
    target.editPrivtBrowserBody = null;
    target.ivSearch = null;
    target.browserBodyBtnLayout = null;
    target.bookmarkPrivtBrowserBody = null;
    target.browserAdlay = null;
    target.browserBanner = null;
    target.linearPrivtBrowserBody = null;
    target.linWebviewMain = null;
    target.backBrowserPrivtBrowserWb = null;
    target.goBrowserPrivtBrowserWb = null;
    target.homeBrowserPrivtBrowserWb = null;
    target.refreshBrowserPrivtBrowserWb = null;
    target.bookBrowserPrivtBrowserWb = null;
    target.linPrivtBrowserWb = null;
    target.linPrivateBrowserMain = null;
    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.llDialog = null;
    target.pbLockerTitle = null;
    target.pbLockerInfo = null;
    target.pbLockView = null;
    target.mFrameLayoutVideo = null;
    target.dialogLayout = null;
    target.toolbar = null;

    // Each anonymous listener captures the target, so removing it from the view breaks that link
    // as well as stopping any further calls to onViewClicked.
    viewBackBrowserPrivtBrowserTitle.setOnClickListener(null);
    viewBackBrowserPrivtBrowserTitle = null;
    viewEditPrivtBrowserTitle.setOnClickListener(null);
    viewEditPrivtBrowserTitle = null;
    viewLinPrivtBrowserTitle.setOnClickListener(null);
    viewLinPrivtBrowserTitle = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewBookmarkPrivtBrowserBody.setOnClickListener(null);
    viewBookmarkPrivtBrowserBody = null;
    viewBackBrowserPrivtBrowserWb.setOnClickListener(null);
    viewBackBrowserPrivtBrowserWb = null;
    viewGoBrowserPrivtBrowserWb.setOnClickListener(null);
    viewGoBrowserPrivtBrowserWb = null;
    viewHomeBrowserPrivtBrowserWb.setOnClickListener(null);
    viewHomeBrowserPrivtBrowserWb = null;
    viewRefreshBrowserPrivtBrowserWb.setOnClickListener(null);
    viewRefreshBrowserPrivtBrowserWb = null;
    viewBookBrowserPrivtBrowserWb.setOnClickListener(null);
    viewBookBrowserPrivtBrowserWb = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewDialogLayout.setOnClickListener(null);
    viewDialogLayout = null;

    // This is done last so that the null check at the top of unbind turns any repeat call into an
    // IllegalStateException.
    this.target = null;
  }
}

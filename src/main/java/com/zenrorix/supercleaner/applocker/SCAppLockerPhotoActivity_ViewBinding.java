/*
 * Binds the views of SCAppLockerPhotoActivity to its fields, in the form ButterKnife.bind expects.
 * The constructor finds each view by id in source, casts it to the field's type and assigns it on
 * target. The back arrow, the confirm text and the cancel text also get a listener that forwards
 * to target.onViewClicked, and they are kept in private fields. unbind nulls every bound field,
 * removes those three listeners and clears target, so calling it twice throws.
 */
package com.zenrorix.supercleaner.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCAppLockerPhotoActivity_ViewBinding<T extends SCAppLockerPhotoActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null at the end of unbind, which the next unbind checks.
   */
  protected T target;

  /**
   * This field and the next two exist only so unbind can detach the listener from each clickable
   * view.
   */
  private View viewTitlebarBack;

  private View viewTvSure;

  private View viewTvCancel;

  @UiThread
  public SCAppLockerPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the text names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Debounced, so a rapid second tap is dropped; onViewClicked then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The ad containers, list, empty notice, spinner and dialog texts are bound without listeners,
    // so unbind only nulls their fields.
    target.lockerPhotoAdLayout = Utils.findRequiredViewAsType(source, R.id.locker_photo_ad_layout, "field 'lockerPhotoAdLayout'", LinearLayout.class);
    target.lockerPhotoAdBanner = Utils.findRequiredViewAsType(source, R.id.locker_photo_ad_banner, "field 'lockerPhotoAdBanner'", LinearLayout.class);
    target.lockerPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.locker_photo_recyclerView, "field 'lockerPhotoRecyclerView'", RecyclerView.class);
    target.lockerPhotoNull = Utils.findRequiredViewAsType(source, R.id.locker_photo_null, "field 'lockerPhotoNull'", TextView.class);
    target.lockerPhotoLoading = Utils.findRequiredViewAsType(source, R.id.locker_photo_loading, "field 'lockerPhotoLoading'", ProgressBar.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // The confirm and cancel texts inside the delete dialog forward to the same onViewClicked as
    // the back arrow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dialog container is bound last; the activity shows and hides it through its visibility.
    target.lockerPhotoDelDialog = Utils.findRequiredViewAsType(source, R.id.locker_photo_del_dialog, "field 'lockerPhotoDelDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerPhotoAdLayout = null;
    target.lockerPhotoAdBanner = null;
    target.lockerPhotoRecyclerView = null;
    target.lockerPhotoNull = null;
    target.lockerPhotoLoading = null;
    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvSure = null;
    target.tvCancel = null;
    target.lockerPhotoDelDialog = null;

    // The stored views let unbind detach the listeners after the target fields have been cleared.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}

/*
 * Wires SCAppLockerSelfActivity's annotated fields and back-button click to the views in its
 * layout, and undoes that in unbind. The constructor looks up each view by id, stores it in the
 * activity's field, and routes debounced clicks on the back button to onViewClicked. unbind nulls
 * those fields and the click listener, and may be called only once.
 */
package com.zenrorix.supercleaner.applocker;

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

public class SCAppLockerSelfActivity_ViewBinding<T extends SCAppLockerSelfActivity> implements Unbinder {
  protected T target;

  private View titlebarBackView;

  @UiThread
  public SCAppLockerSelfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // Kept only so unbind can remove the click listener.
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lockerSelfAdLayout = Utils.findRequiredViewAsType(source, R.id.locker_self_ad_layout, "field 'lockerSelfAdLayout'", LinearLayout.class);
    target.lockerSelfAdBanner = Utils.findRequiredViewAsType(source, R.id.locker_self_ad_banner, "field 'lockerSelfAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerSelfAdLayout = null;
    target.lockerSelfAdBanner = null;

    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}

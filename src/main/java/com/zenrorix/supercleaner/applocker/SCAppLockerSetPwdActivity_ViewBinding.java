/*
 * Wires SCAppLockerSetPwdActivity's annotated fields and back-button click to the views in its
 * layout, and undoes that in unbind. The constructor finds each view by id, checks its type and
 * stores it in the activity, and routes debounced clicks on the back button to onViewClicked.
 * unbind nulls every bound field and the click listener, and may run only once. The activity's own
 * GuideView looks up the pattern and info views by id separately, so these fields are not its only
 * route to them.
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

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.patternlockview.PatternLockView;
import com.zenrorix.supercleaner.R;

public class SCAppLockerSetPwdActivity_ViewBinding<T extends SCAppLockerSetPwdActivity> implements Unbinder {
  protected T target;

  private View titlebarBackView;

  @UiThread
  public SCAppLockerSetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // Kept only so unbind can remove the listener later.
    titlebarBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the id is missing or the view is not the stated class, so layout
    // changes break binding at startup.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lockerSetpwdAnim = Utils.findRequiredViewAsType(source, R.id.locker_setpwd_anim, "field 'lockerSetpwdAnim'", LottieAnimationView.class);
    target.lockerSetpwdInfo1 = Utils.findRequiredViewAsType(source, R.id.locker_setpwd_info1, "field 'lockerSetpwdInfo1'", TextView.class);
    target.lockerSetpwdInfo2 = Utils.findRequiredViewAsType(source, R.id.locker_setpwd_info2, "field 'lockerSetpwdInfo2'", TextView.class);
    target.lockerSetpwdAdLayout = Utils.findRequiredViewAsType(source, R.id.locker_setpwd_ad_layout, "field 'lockerSetpwdAdLayout'", LinearLayout.class);
    target.lockerSetpwdPatternview = Utils.findRequiredViewAsType(source, R.id.locker_setpwd_patternview, "field 'lockerSetpwdPatternview'", PatternLockView.class);
    target.rootSetpwd = Utils.findRequiredViewAsType(source, R.id.root_setpwd, "field 'rootSetpwd'", LinearLayout.class);
    target.lockerSetpwdAdBanner = Utils.findRequiredViewAsType(source, R.id.locker_setpwd_ad_banner, "field 'lockerSetpwdAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerSetpwdAnim = null;
    target.lockerSetpwdInfo1 = null;
    target.lockerSetpwdInfo2 = null;
    target.lockerSetpwdAdLayout = null;
    target.lockerSetpwdPatternview = null;
    target.rootSetpwd = null;
    target.lockerSetpwdAdBanner = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    this.target = null;
  }
}

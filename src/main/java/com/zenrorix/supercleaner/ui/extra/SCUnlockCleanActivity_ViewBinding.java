/*
 * Connects the unlock-clean screen's layout to its activity: the constructor looks up sixteen
 * views in the inflated source and stores them in the target's fields, then puts debounced click
 * listeners on three buttons. The close button calls the target's no-argument onViewClicked, and
 * the cancel and OK buttons call onViewClicked(View). unbind undoes all of it and may run only
 * once per binding, and it must come after the constructor has finished.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.R;

public class SCUnlockCleanActivity_ViewBinding<T extends SCUnlockCleanActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind; unbind checks it for null to tell whether
   * the bindings have already been cleared.
   */
  protected T target;

  /**
   * The three button views are not stored on the activity, so they are kept here only to let
   * unbind remove their listeners.
   */
  private View closeView;

  private View boostView;

  private View cleanView;

  /**
   * Each required lookup throws if the id is not in source or the view has a different type, and
   * the quoted description is used in that error, so a layout change surfaces here instead of as a
   * later null field.
   */
  @UiThread
  public SCUnlockCleanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.unlockNum = Utils.findRequiredViewAsType(source, R.id.unlock_num, "field 'unlockNum'", TextView.class);
    target.unlockUnit = Utils.findRequiredViewAsType(source, R.id.unlock_unit, "field 'unlockUnit'", TextView.class);
    target.unlockAnimview = Utils.findRequiredViewAsType(source, R.id.unlock_animview, "field 'unlockAnimview'", LottieAnimationView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.flUnlockclean = Utils.findRequiredViewAsType(source, R.id.fl_unlockclean, "field 'flUnlockclean'", FrameLayout.class);
    target.rootviewUnlockclean = Utils.findRequiredViewAsType(source, R.id.rootview_unlockclean, "field 'rootviewUnlockclean'", LinearLayout.class);
    target.flUnlockcleanAnim = Utils.findRequiredViewAsType(source, R.id.fl_unlockclean_anim, "field 'flUnlockcleanAnim'", FrameLayout.class);
    target.tvUnlockNum = Utils.findRequiredViewAsType(source, R.id.tv_unlock_num, "field 'tvUnlockNum'", TextView.class);
    target.imgUnlock1 = Utils.findRequiredViewAsType(source, R.id.iv_unlock_img_1, "field 'imgUnlock1'", ImageView.class);
    target.imgUnlock2 = Utils.findRequiredViewAsType(source, R.id.iv_unlock_img_2, "field 'imgUnlock2'", ImageView.class);
    target.imgUnlock3 = Utils.findRequiredViewAsType(source, R.id.iv_unlock_img_3, "field 'imgUnlock3'", ImageView.class);
    target.imgUnlock4 = Utils.findRequiredViewAsType(source, R.id.iv_unlock_img_4, "field 'imgUnlock4'", ImageView.class);
    target.imgUnlock5 = Utils.findRequiredViewAsType(source, R.id.iv_unlock_img_5, "field 'imgUnlock5'", ImageView.class);
    target.llUnlockPop = Utils.findRequiredViewAsType(source, R.id.ll_unlock_pop, "field 'llUnlockPop'", LinearLayout.class);
    // No cast is needed because the activity has no field for this view; only its listener is
    // wired.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener drops a click that arrives before the reset from the previous click
    // has run on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unlock_cancel, "method 'onViewClicked'");
    // Despite its name, this field holds the view of btn_unlock_cancel.
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Cancel and OK share onViewClicked(View), which must tell them apart by the clicked
        // view.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unlock_ok, "method 'onViewClicked'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unlockNum = null;
    target.unlockUnit = null;
    target.unlockAnimview = null;
    target.cleanFinishInfo = null;
    target.baseCleanFinishLayout = null;
    target.llTitlebar = null;
    target.flUnlockclean = null;
    target.rootviewUnlockclean = null;
    target.flUnlockcleanAnim = null;
    target.tvUnlockNum = null;
    target.imgUnlock1 = null;
    target.imgUnlock2 = null;
    target.imgUnlock3 = null;
    target.imgUnlock4 = null;
    target.imgUnlock5 = null;
    target.llUnlockPop = null;

    // Each listener captures the target, so it is detached before the reference is dropped;
    // otherwise the views would still reach the activity through their listeners.
    closeView.setOnClickListener(null);
    closeView = null;
    boostView.setOnClickListener(null);
    boostView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;

    // Cleared last, so that any later call to unbind fails at the null check above.
    this.target = null;
  }
}

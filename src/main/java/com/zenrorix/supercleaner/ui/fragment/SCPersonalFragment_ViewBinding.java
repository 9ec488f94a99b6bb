/*
 * Connects an SCPersonalFragment to an inflated layout. The constructor finds each bound view by
 * id, checks its type and writes it into the target's field. The four cards also get a debouncing
 * listener that forwards to target.onViewClicked and are kept in private fields. unbind nulls the
 * target's fields, removes and forgets the card listeners, then drops the target, so calling it
 * twice throws.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCPersonalFragment_ViewBinding<T extends SCPersonalFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is what lets the guard there detect a repeated call.
   */
  protected T target;

  /**
   * The four card views are kept only so unbind can detach their click listeners.
   */
  private View btnSettingView;

  private View btnFeedbackView;

  private View btnPrivacyView;

  private View btnTermsView;

  @UiThread
  public SCPersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting this description, if the id is missing or the view is
    // not a TextView.
    target.personalNum = Utils.findRequiredViewAsType(source, R.id.personal_num, "field 'personalNum'", TextView.class);
    // Clickable cards are found first and cast separately, so the same view can be both stored in
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", CardView.class);
    btnSettingView = view;
    // The debouncing listener drops clicks on any view using it until its posted re-enable runs,
    // so one quick double tap on a card reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", CardView.class);
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy' and method 'onViewClicked'");
    target.btnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'btnPrivacy'", CardView.class);
    btnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms, "field 'btnTerms' and method 'onViewClicked'");
    target.btnTerms = Utils.castView(view, R.id.btn_terms, "field 'btnTerms'", CardView.class);
    btnTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ad containers have no click handling and are only found and type-checked.
    target.personalAdlayout = Utils.findRequiredViewAsType(source, R.id.personal_adlayout, "field 'personalAdlayout'", LinearLayout.class);
    target.personalBanner = Utils.findRequiredViewAsType(source, R.id.personal_banner, "field 'personalBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personalNum = null;
    target.btnSetting = null;
    target.btnFeedback = null;
    target.btnPrivacy = null;
    target.btnTerms = null;
    target.personalAdlayout = null;
    target.personalBanner = null;

    // Detaching the listeners stops the cards from holding anonymous listeners that capture the
    // fragment.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
    btnTermsView.setOnClickListener(null);
    btnTermsView = null;

    // Cleared last, so the guard above holds for any later call.
    this.target = null;
  }
}

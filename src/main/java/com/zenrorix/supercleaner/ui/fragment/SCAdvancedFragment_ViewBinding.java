/*
 * Binds the advanced fragment's four feature cards and two ad containers from the inflated view
 * onto the fragment's fields. Every card gets a debounced listener that passes the clicked view to
 * the same onViewClicked(View), which chooses the action by the view's id. unbind clears the
 * fields, detaches the four listeners and drops the target, and a second call throws.
 */
package com.zenrorix.supercleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCAdvancedFragment_ViewBinding<T extends SCAdvancedFragment> implements Unbinder {
  protected T target;

  /**
   * One field for each card, kept only so unbind can remove that card's listener; the cards are
   * also stored on the fragment, but those fields are cleared first.
   */
  private View applockerView;

  private View clipboardView;

  private View noticeView;

  private View browseView;

  @UiThread
  public SCAdvancedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each card is looked up once, type-checked as a CardView, stored on the fragment, and then
    // given its listener; a missing id or wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_applocker, "field 'btnApplocker' and method 'onViewClicked'");
    target.btnApplocker = Utils.castView(view, R.id.btn_applocker, "field 'btnApplocker'", CardView.class);
    applockerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing clickedView lets the single handler tell the four cards apart by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clipboard, "field 'btnClipboard' and method 'onViewClicked'");
    target.btnClipboard = Utils.castView(view, R.id.btn_clipboard, "field 'btnClipboard'", CardView.class);
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onViewClicked'");
    target.btnNotice = Utils.castView(view, R.id.btn_notice, "field 'btnNotice'", CardView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_browse, "field 'btnBrowse' and method 'onViewClicked'");
    target.btnBrowse = Utils.castView(view, R.id.btn_browse, "field 'btnBrowse'", CardView.class);
    browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The ad containers have no click handling, so a typed lookup is enough.
    target.advancedAdlayout = Utils.findRequiredViewAsType(source, R.id.advanced_adlayout, "field 'advancedAdlayout'", LinearLayout.class);
    target.advancedBanner = Utils.findRequiredViewAsType(source, R.id.advanced_banner, "field 'advancedBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnApplocker = null;
    target.btnClipboard = null;
    target.btnNotice = null;
    target.btnBrowse = null;
    target.advancedAdlayout = null;
    target.advancedBanner = null;

    // Each listener captures the fragment, so it is detached before the view reference is dropped,
    // leaving the views no path back to the fragment.
    applockerView.setOnClickListener(null);
    applockerView = null;
    clipboardView.setOnClickListener(null);
    clipboardView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    browseView.setOnClickListener(null);
    browseView = null;

    // Cleared last, so the check at the top catches any later call.
    this.target = null;
  }
}

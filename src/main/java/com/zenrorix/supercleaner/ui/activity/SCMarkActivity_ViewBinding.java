/*
 * Binds the views of a bookmark layout into an SCMarkActivity and routes clicks on five of them to
 * its onViewClicked, then undoes both on unbind. The constructor looks up each id in source, casts
 * it to the field's type and stores it on the target. For clickable views it also keeps the uncast
 * view in a private field and attaches a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind clears the target's fields, detaches the listeners through the
 * saved views and drops the target, so it must come after the constructor and may run only once.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCMarkActivity_ViewBinding<T extends SCMarkActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null at the end of unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can still detach its
   * listener after the target's fields have been nulled.
   */
  private View markBottomLeftBtnView;

  private View markBottomRightBtnView;

  private View tvSaveMarkView;

  private View titlebarBackView;

  private View titlebtnView;

  /**
   * Every lookup is required, so the layout passed as source must contain every id used below with
   * a matching view type. Otherwise Butter Knife throws, naming the field from the quoted
   * description.
   */
  @UiThread
  public SCMarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcvBookmarkList = Utils.findRequiredViewAsType(source, R.id.rcv_bookmark_list, "field 'rcvBookmarkList'", RecyclerView.class);
    target.markNocontent = Utils.findRequiredViewAsType(source, R.id.mark_nocontent, "field 'markNocontent'", LinearLayout.class);
    // A clickable view is looked up and cast in two steps because the uncast view is needed again
    // below for the saved field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.mark_bottom_left_btn, "field 'markBottomLeftBtn' and method 'onViewClicked'");
    target.markBottomLeftBtn = Utils.castView(view, R.id.mark_bottom_left_btn, "field 'markBottomLeftBtn'", TextView.class);
    this.markBottomLeftBtnView = view;
    // All five listeners call the same target.onViewClicked, which must tell them apart by the
    // view's id. The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_bottom_right_btn, "field 'markBottomRightBtn' and method 'onViewClicked'");
    target.markBottomRightBtn = Utils.castView(view, R.id.mark_bottom_right_btn, "field 'markBottomRightBtn'", TextView.class);
    this.markBottomRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.markListLayout = Utils.findRequiredViewAsType(source, R.id.mark_list_layout, "field 'markListLayout'", RelativeLayout.class);
    target.markEditTitle = Utils.findRequiredViewAsType(source, R.id.mark_edit_title, "field 'markEditTitle'", EditText.class);
    target.markEditUrl = Utils.findRequiredViewAsType(source, R.id.mark_edit_url, "field 'markEditUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_mark, "field 'tvSaveMark' and method 'onViewClicked'");
    target.tvSaveMark = Utils.castView(view, R.id.tv_save_mark, "field 'tvSaveMark'", TextView.class);
    this.tvSaveMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.markEditLayout = Utils.findRequiredViewAsType(source, R.id.mark_edit_layout, "field 'markEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    this.titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_btn, "field 'titlebarBtn' and method 'onViewClicked'");
    target.titlebarBtn = Utils.castView(view, R.id.titlebar_btn, "field 'titlebarBtn'", TextView.class);
    // The saved field is titlebtnView while the target field is titlebarBtn; unbind uses the saved
    // name.
    this.titlebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of reaching the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields means the activity no longer holds the view tree once unbinding
    // is done.
    target.rcvBookmarkList = null;
    target.markNocontent = null;
    target.markBottomLeftBtn = null;
    target.markBottomRightBtn = null;
    target.markListLayout = null;
    target.markEditTitle = null;
    target.markEditUrl = null;
    target.tvSaveMark = null;
    target.markEditLayout = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarBtn = null;

    // These saved views are non-null only after the constructor has finished, which unbind relies
    // on.
    this.markBottomLeftBtnView.setOnClickListener(null);
    this.markBottomLeftBtnView = null;
    this.markBottomRightBtnView.setOnClickListener(null);
    this.markBottomRightBtnView = null;
    this.tvSaveMarkView.setOnClickListener(null);
    this.tvSaveMarkView = null;
    this.titlebarBackView.setOnClickListener(null);
    this.titlebarBackView = null;
    this.titlebtnView.setOnClickListener(null);
    this.titlebtnView = null;

    // Cleared last, so the null check above fails only after a complete unbind.
    this.target = null;
  }
}

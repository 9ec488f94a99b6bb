/*
 * Binds SCClipboardActivity's view fields to views found in an inflated layout, and sends taps on
 * four views to the activity's onViewClicked(View). That method picks its action from the tapped
 * view's id. The constructor looks up each view by id in source and casts it to the field's type.
 * It keeps the four clickable views in fields so that unbind() can take their listeners off again.
 * unbind() nulls every bound field and target, so it must come after the constructor and can run
 * only once.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SCClipboardActivity_ViewBinding<T extends SCClipboardActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next three keep the clickable views only so that unbind() can remove their
   * click listeners.
   */
  private View viewTitlebarBack;

  private View viewFragmentClipCheckbox;

  private View viewFragmentClipDelBtn;

  private View viewClipInfoDelBtn;

  @UiThread
  public SCClipboardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id, and the description text is used in that
    // error message.
    view = Utils.findRequiredView(source, 2131231578, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, 2131231578, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Each listener passes the tapped view on, so onViewClicked(View) can tell the four sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, 2131231579, "field 'titlebarTitle'", TextView.class);
    target.template2AdContainer = Utils.findRequiredViewAsType(source, 2131231561, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, 2131231023, "field 'insAdCard'", CardView.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, 2131231560, "field 'template2AdBanner'", LinearLayout.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, 2131231562, "field 'template2AdFrameLay'", LinearLayout.class);
    // The CheckBox toggles itself before its click listener runs, so toggleSelectAll() reads the
    // new state when this fires.
    view = Utils.findRequiredView(source, 2131230978, "field 'fragmentClipCheckbox' and method 'onViewClicked'");
    target.fragmentClipCheckbox = Utils.castView(view, 2131230978, "field 'fragmentClipCheckbox'", CheckBox.class);
    viewFragmentClipCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragmentFinishSelectinfoLayout = Utils.findRequiredViewAsType(source, 2131230981, "field 'fragmentFinishSelectinfoLayout'", LinearLayout.class);
    target.fragmentClipRecycleView = Utils.findRequiredViewAsType(source, 2131230980, "field 'fragmentClipRecycleView'", RecyclerView.class);
    target.clipContentLayout = Utils.findRequiredViewAsType(source, 2131230915, "field 'clipContentLayout'", LinearLayout.class);
    target.clipNoContentLayout = Utils.findRequiredViewAsType(source, 2131230924, "field 'clipNoContentLayout'", LinearLayout.class);
    // The bulk-delete button is wired the same way as the back button, and it leads to
    // deleteSelectedClips().
    view = Utils.findRequiredView(source, 2131230979, "field 'fragmentClipDelBtn' and method 'onViewClicked'");
    target.fragmentClipDelBtn = Utils.castView(view, 2131230979, "field 'fragmentClipDelBtn'", TextView.class);
    viewFragmentClipDelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLay = Utils.findRequiredViewAsType(source, 2131230862, "field 'bottomLay'", CardView.class);
    target.clipListLayout = Utils.findRequiredViewAsType(source, 2131230914, "field 'clipListLayout'", RelativeLayout.class);
    target.clipInfoTime = Utils.findRequiredViewAsType(source, 2131230920, "field 'clipInfoTime'", TextView.class);
    target.clipInfoContent = Utils.findRequiredViewAsType(source, 2131230917, "field 'clipInfoContent'", TextView.class);
    // This is the delete button of the single-clip detail view, which leads to
    // deleteCurrentClip().
    view = Utils.findRequiredView(source, 2131230918, "field 'clipInfoDelBtn' and method 'onViewClicked'");
    target.clipInfoDelBtn = Utils.castView(view, 2131230918, "field 'clipInfoDelBtn'", TextView.class);
    viewClipInfoDelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are only looked up and cast, with no listener attached.
    target.clipInfoLayout = Utils.findRequiredViewAsType(source, 2131230919, "field 'clipInfoLayout'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, 2131230913, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, 2131230753, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, 2131230754, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, 2131231300, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, 2131230848, "field 'baseCleanFinishLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target being null means unbind() already ran, so a repeat call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's bound fields are null, so any later use of them in the activity
    // throws NullPointerException.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdBanner = null;
    target.template2AdFrameLay = null;
    target.fragmentClipCheckbox = null;
    target.fragmentFinishSelectinfoLayout = null;
    target.fragmentClipRecycleView = null;
    target.clipContentLayout = null;
    target.clipNoContentLayout = null;
    target.fragmentClipDelBtn = null;
    target.bottomLay = null;
    target.clipListLayout = null;
    target.clipInfoTime = null;
    target.clipInfoContent = null;
    target.clipInfoDelBtn = null;
    target.clipInfoLayout = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener, and then the saved view is dropped.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewFragmentClipCheckbox.setOnClickListener(null);
    viewFragmentClipCheckbox = null;
    viewFragmentClipDelBtn.setOnClickListener(null);
    viewFragmentClipDelBtn = null;
    viewClipInfoDelBtn.setOnClickListener(null);
    viewClipInfoDelBtn = null;

    // Nulling target is what makes a second unbind() call throw.
    this.target = null;
  }
}

/*
 * Binds the Wi-Fi speed screen's seven view fields from the inflated source and sends clicks on
 * the close icon to the activity's onViewClicked. unbind clears the fields and the listener, and
 * it throws if it is called a second time.
 */
package com.zenrorix.supercleaner.ui.extra;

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

public class SCWifiActivity_ViewBinding<T extends SCWifiActivity> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public SCWifiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The close icon is both a field and a click target, so it is looked up once, and the
    // description names both uses in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    // castView checks that the view is an ImageView and throws with the field description if it is
    // not.
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // Kept so that unbind can detach the listener, which captures the activity.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.ivNetIcon = Utils.findRequiredViewAsType(source, R.id.iv_net_icon, "field 'ivNetIcon'", ImageView.class);
    target.tvNetName = Utils.findRequiredViewAsType(source, R.id.tv_net_name, "field 'tvNetName'", TextView.class);
    target.tvSpeedtx = Utils.findRequiredViewAsType(source, R.id.tv_speedtx, "field 'tvSpeedtx'", TextView.class);
    target.tvSpeedrx = Utils.findRequiredViewAsType(source, R.id.tv_speedrx, "field 'tvSpeedrx'", TextView.class);
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_adContainer, "field 'llAdContainer'", LinearLayout.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivNetIcon = null;
    target.tvNetName = null;
    target.tvSpeedtx = null;
    target.tvSpeedrx = null;
    target.llAdContainer = null;
    target.llBanner = null;

    // The listener is removed before the reference is dropped, so the view no longer keeps the
    // activity reachable.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}

/*
 * Connects SCUnInsPkgActivity's annotated fields to views in its layout and sends clicks on the
 * close and clean views to onViewClicked(View). The constructor fills every field by id and
 * attaches debounced listeners. unbind reverses this by nulling the fields and removing the
 * listeners, and it can succeed only once per binding.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrorix.supercleaner.R;

public class SCUnInsPkgActivity_ViewBinding<T extends SCUnInsPkgActivity> implements Unbinder {
	/**
	 * This is the activity being bound. unbind clears it, which is how a second unbind is
	 * detected.
	 */
	protected T target;

	/**
	 * The clickable views are kept here so unbind can remove their listeners after the target's
	 * fields are cleared.
	 */
	private View closeView;
	private View cleanButtonView;

	@UiThread
	public SCUnInsPkgActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// A required lookup throws if the id is missing or the view has another type, so a layout
		// mismatch shows up at bind time.
		target.ivSelficon = Utils.findRequiredViewAsType(source, R.id.iv_selficon, "field 'ivSelficon'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
		target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", ImageView.class);
		closeView = view;
		// The debouncing listener ignores further clicks until it re-enables itself on a later
		// main-thread pass, so a rapid double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.llUninstallInfo = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_info, "field 'llUninstallInfo'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.bt_uninstall_clean, "field 'btUninstallClean' and method 'onViewClicked'");
		target.btUninstallClean = Utils.castView(view, R.id.bt_uninstall_clean, "field 'btUninstallClean'", Button.class);
		cleanButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.ll_uninstall_item_memory = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_item_memory, "field 'll_uninstall_item_memory'", LinearLayout.class);
		target.ll_uninstall_item_ad = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_item_ad, "field 'll_uninstall_item_ad'", LinearLayout.class);
		target.ll_uninstall_item_app = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_item_app, "field 'll_uninstall_item_app'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call throws because the first call set target to null at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivSelficon = null;
		target.tvClose = null;
		target.llUninstallInfo = null;
		target.btUninstallClean = null;
		target.ll_uninstall_item_memory = null;
		target.ll_uninstall_item_ad = null;
		target.ll_uninstall_item_app = null;

		closeView.setOnClickListener(null);
		closeView = null;
		cleanButtonView.setOnClickListener(null);
		cleanButtonView = null;

		this.target = null;
	}
}

/*
 * Binds SCUnInsPkgDetailActivity's animation view, uninstall frame and finish layout by id, and
 * sends home-button clicks to the no-argument onViewClicked. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.R;

public class SCUnInsPkgDetailActivity_ViewBinding<T extends SCUnInsPkgDetailActivity> implements Unbinder {
	protected T target;

	/**
	 * The home button has no field on the activity, so this reference is the only way unbind can
	 * detach its listener.
	 */
	private View homeButtonView;

	@UiThread
	public SCUnInsPkgDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.lottieAnim = Utils.findRequiredViewAsType(source, R.id.lottie_anim, "field 'lottieAnim'", LottieAnimationView.class);
		target.flUninstallPage = Utils.findRequiredViewAsType(source, R.id.fl_uninstall_page, "field 'flUninstallPage'", FrameLayout.class);
		target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.baseCleanFinishLayout, "field 'baseCleanFinishLayout'", LinearLayout.class);
		// The button is looked up only for its click, but a missing id still throws here rather
		// than on the first tap.
		view = Utils.findRequiredView(source, R.id.btn_goto_home, "method 'onViewClicked'");
		homeButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.lottieAnim = null;
		target.flUninstallPage = null;
		target.baseCleanFinishLayout = null;

		homeButtonView.setOnClickListener(null);
		homeButtonView = null;

		this.target = null;
	}
}

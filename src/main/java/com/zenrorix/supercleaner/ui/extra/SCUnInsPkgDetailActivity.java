/*
 * Plays the junk_clean.json Lottie animation over the uninstall frame, then switches to the shared
 * clean-finish page. The animation's end callback hides the frame and posts message 10 to a
 * main-looper handler, and that handler calls showCleanFinishPage. Leaving by the home button or
 * the back key goes to MainActivity through the overridden startActivityAndFinish, which also
 * calls resetAndShowAd.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class SCUnInsPkgDetailActivity extends BaseActivity{

	@BindView(R.id.lottie_anim)
	LottieAnimationView lottieAnim;
	@BindView(R.id.fl_uninstall_page)
	FrameLayout flUninstallPage;
	@BindView(R.id.baseCleanFinishLayout)
	LinearLayout baseCleanFinishLayout;

	/**
	 * Only the end event has an effect. With the repeat count set in onCreate, it fires after the
	 * last pass.
	 */
	private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			showFinishPage();
		}

		@Override
		public void onAnimationCancel(Animator animator) {
		}

		@Override
		public void onAnimationRepeat(Animator animator) {
		}
	};
	/**
	 * The handler is bound to the main looper, so showCleanFinishPage runs on the UI thread
	 * whatever thread sends the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 10) {
				showCleanFinishPage(baseCleanFinishLayout);
			}
		}
	};

	// Stops the animation and switches to the finish page
	private void showFinishPage() {
		try {
			// The message is only queued, so the finish page appears on a later main-loop pass,
			// after the frame below has been hidden.
			handler.sendEmptyMessage(10);
			lottieAnim.cancelAnimation();
            lottieAnim.clearAnimation();
            flUninstallPage.setVisibility(View.GONE);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uninstall_package_detail);
		ButterKnife.bind(this);
		initViews(baseCleanFinishLayout);
		flUninstallPage.setVisibility(View.VISIBLE);
		lottieAnim.setAnimation("junk_clean.json");
		lottieAnim.addAnimatorListener(animationListener);
		// A repeat count of 1 plays the animation twice before onAnimationEnd fires.
		lottieAnim.setRepeatCount(1);
		lottieAnim.playAnimation();
	}

	@OnClick(R.id.btn_goto_home)
	public void onViewClicked() {
		startActivityAndFinish(this, MainActivity.class);
	}

	@Override
	protected void startActivityAndFinish(Context context, Class<?> cls) {
		// Both parameters are ignored, and the base method always gets this activity and
		// MainActivity.
		super.startActivityAndFinish(this, MainActivity.class);
		resetAndShowAd();
	}

	//返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MainActivity, and the event is still passed to the base handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivityAndFinish(this, MainActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows a screen for the package named in the launching intent, with three rows. One row shows the
 * package's size, read from SdcardMediaCleaner. The other two show random floats drawn with bounds
 * 1 and 10. onCreate stores the package name, starts the background size read, sets the badge icon
 * and fills the rows. The read finishes later and refreshes the app row on the UI thread through
 * updateAppSize. The clean button closes this screen, opens SCUnInsPkgDetailActivity with the
 * three sizes as extras, and asks SdcardMediaCleaner to delete the package's data in the
 * background.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.scan.SdcardMediaCleaner;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.BitmapUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

public class SCUnInsPkgActivity extends BaseActivity{

	@BindView(R.id.iv_selficon)
	ImageView ivSelficon;
	@BindView(R.id.tv_close)
	ImageView tvClose;
	@BindView(R.id.ll_uninstall_info)
	LinearLayout llUninstallInfo;
	@BindView(R.id.bt_uninstall_clean)
	Button btUninstallClean;
	@BindView(R.id.ll_uninstall_item_memory)
	LinearLayout ll_uninstall_item_memory;
	@BindView(R.id.ll_uninstall_item_ad)
	LinearLayout ll_uninstall_item_ad;
	@BindView(R.id.ll_uninstall_item_app)
	LinearLayout ll_uninstall_item_app;

	/**
	 * These row views are looked up inside the included item layouts in initItems. tvAppSize stays
	 * null until then, which is why updateAppSize checks it.
	 */
	TextView tvAppTitle;
	TextView tvAppSize;
	TextView tvAdTitle;
	TextView tvMemoryTitle;
	/**
	 * Written on the background thread in loadAppSize and read on the UI thread. It stays 0
	 * until that read finishes.
	 */
	private long appSize;
	/**
	 * The same shared instance both reads the package size and, on the clean click, starts the
	 * background delete.
	 */
	SdcardMediaCleaner sizeReader;
	/**
	 * These random sizes are picked once in initItems and passed on unchanged to the detail
	 * screen.
	 */
	private float adSize,memorySize;
	/**
	 * Taken from EXTRA_PACKAGE_NAME and handed to both SdcardMediaCleaner calls as it stands.
	 */
	private String packageName;

	// Reads the package size in the background, then shows it on the UI thread
	private void loadAppSize() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                appSize = sizeReader.getMatchingSize(packageName);
                // The value was written off the UI thread, so the text update is posted back
                // before any view is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAppSize();
                    }
                });
            }
        });
    }
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uninstall_package);
		// Binding must come before initItems, which reads the bound row containers.
		ButterKnife.bind(this);
		sizeReader = SdcardMediaCleaner.getInstance(this);
		Intent intent = getIntent();
		String packageName = intent.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
		this.packageName = packageName;

		// The read starts before initItems runs. Its posted update can only run after onCreate
		// returns, and by then tvAppSize is set.
		loadAppSize();

		showSelfIcon();

		initItems();
	}
	private void showSelfIcon() {
		try {
			// A failure while decoding or rounding the badge is logged, and the image view keeps
			// whatever the layout gave it.
			Bitmap bitmap =	BitmapFactory.decodeResource(getResources(), R.drawable.mobile_badge_clean);
			Bitmap roundCorners = BitmapUtils.roundCorners(bitmap, 30, BitmapUtils.HalfType.ALL);
			ivSelficon.setImageBitmap(roundCorners);

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Every row layout reuses the same child ids, so each lookup is scoped to that row's
	 * container. One exception stops the rest of the setup and is only logged.
	 */
	private void initItems() {
		try {
			tvAppTitle = ll_uninstall_item_app.findViewById(R.id.tv_item_cleaner_title);
			tvAppTitle.setText(getString(R.string.uninstall_app));
			tvAppSize = ll_uninstall_item_app.findViewById(R.id.tv_item_cleaner_size);
			ImageView statusIcon = ll_uninstall_item_app.findViewById(R.id.iv_item_cleaner_icon);
			statusIcon.setImageResource( R.drawable.clean_one);
			// This shows 0M unless the background read has already finished.
			updateAppSize();

			tvAdTitle = ll_uninstall_item_ad.findViewById(R.id.tv_item_cleaner_title);
			tvAdTitle.setText(getString(R.string.delete_ad));
			TextView adSizeInfo = ll_uninstall_item_ad.findViewById(R.id.tv_item_cleaner_size);
			adSize = NumberUtils.randomFloat(1.0F, 10.0F);
			// The text uses the float's Java string form, so 4.25F shows as 4.25M, with no
			// rounding.
			adSizeInfo.setText(adSize  + "M");
			ImageView adStatusIcon = ll_uninstall_item_ad.findViewById(R.id.iv_item_cleaner_icon);
			adStatusIcon.setImageResource(R.drawable.clean_two);

			tvMemoryTitle = ll_uninstall_item_memory.findViewById(R.id.tv_item_cleaner_title);
			tvMemoryTitle.setText(getString(R.string.release_memory));
			TextView memorySizeInfo = ll_uninstall_item_memory.findViewById(R.id.tv_item_cleaner_size);
			memorySize = NumberUtils.randomFloat(1.0F, 10.0F);
			memorySizeInfo.setText(memorySize + "M");
			ImageView memoryStatusIcon = ll_uninstall_item_memory.findViewById(R.id.iv_item_cleaner_icon);
			memoryStatusIcon.setImageResource(R.drawable.clean_three);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({R.id.tv_close, R.id.bt_uninstall_clean})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_close:
				finish();
				break;
			case R.id.bt_uninstall_clean:
				// finish() only schedules the close, so the steps below still run. appSize is sent
				// as it is at this moment, which is 0 if the background read hasn't returned yet.
				finish();
				Intent intent = new Intent(getApplicationContext(), SCUnInsPkgDetailActivity.class);
				intent.putExtra(AppConstants.EXTRA_CLEAN_TYPE, 6);
				intent.putExtra(AppConstants.EXTRA_APP_SIZE, appSize);
				intent.putExtra(AppConstants.EXTRA_AD_SIZE, adSize);
				intent.putExtra(AppConstants.EXTRA_MEMORY_SIZE, memorySize);
				startActivity(intent);
				// The delete starts after the detail screen is requested, and nothing waits for
				// it.
				sizeReader.deleteInBackground(packageName);
				break;
		}
	}

	/**
	 * This is called from initItems and from the background read's UI callback. For example,
	 * appSize 0 gives the literal 0M. Any positive size becomes the formatted value followed
	 * directly by its label.
	 */
	private void updateAppSize() {
		try {
			String msg = "0M";
			if (appSize  > 0) {
				LabeledValue formatted = NumberUtils.formatSize(appSize);
				msg = formatted.value + formatted.label;
			}
			if (tvAppSize != null) {
				tvAppSize.setText(msg);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}

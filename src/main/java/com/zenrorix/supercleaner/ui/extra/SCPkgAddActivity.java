/*
 * Shows a dialog-style screen about a package named in the launching intent: its label, its icon
 * and how many permissions it declares. readIntentExtras fills packageName and permissionList and
 * counts the permissions. bindPackageInfo then writes those values into the views, so it must run
 * after the extras are read. The install-view button forwards the same extras to
 * SCPkgPermissionActivity and closes this screen; the close icon just closes it.
 */
package com.zenrorix.supercleaner.ui.extra;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.ui.activity.SCPkgPermissionActivity;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.BitmapUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;

public class SCPkgAddActivity extends BaseActivity {

    @BindView(R.id.iv_selficon)
    ImageView ivSelficon;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivInstall_app)
    ImageView ivInstallApp;
    @BindView(R.id.tvInstall_app_name)
    TextView tvInstallAppName;
    @BindView(R.id.tvInstall_permission_des)
    TextView tvInstallPermissionDes;
    @BindView(R.id.ll_uninstall_info)
    LinearLayout llUninstallInfo;
    @BindView(R.id.bt_install_view)
    Button btInstallView;

    private String packageName;
    /**
     * Kept as a String because it goes straight into the permission_detail_count format; it stays
     * "0" when no permissions arrive.
     */
    private String permissionCount = "0";
    /**
     * The raw '_'-joined permission text, forwarded unchanged to SCPkgPermissionActivity.
     */
    private String permissionList;

    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            // With no intent, both fields stay null and the count stays "0".
            if (intent == null) {
                return;
            }
            packageName = intent.getStringExtra(AppConstants.EXTRA_PKG_NAME);
            permissionList = intent.getStringExtra(AppConstants.EXTRA_PERMISSIONS);
            // permissions arrive joined with '_'
            if (!TextUtils.isEmpty(permissionList)) {
                // Example: "A_B_C" splits into three parts, giving "3".
                permissionCount = "" + permissionList.split("_").length;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void bindPackageInfo() {
        try {
            tvInstallPermissionDes.setText(getString(R.string.permission_detail_count, permissionCount));
            // When getPackageInfo finds nothing and returns null, the label stays empty.
            PackageInfo packageInfo = AppUtils.getPackageInfo(getApplicationContext(), packageName);
            String appName = "";
            if (packageInfo != null) {
                appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
            }
            Bitmap appIcon = AppUtils.getAppIcon(getApplicationContext(), packageName);
            if (appIcon != null) {
                // The icon is set only when one is found, so otherwise the view keeps its layout
                // default; it gets the same applyHalfType treatment (30, HalfType.ALL) as the
                // bundled icon below.
                Bitmap resizeIcon = BitmapUtils.applyHalfType(appIcon, 30, BitmapUtils.HalfType.ALL);
                ivInstallApp.setImageBitmap(resizeIcon);
            }
            tvInstallAppName.setText(appName);

            // The second icon comes from the app's bundled default_appicon drawable, not from the
            // named package.
            Bitmap selficon = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_appicon);
            Bitmap selficonResize = BitmapUtils.applyHalfType(selficon, 30, BitmapUtils.HalfType.ALL);
            ivSelficon.setImageBitmap(selficonResize);
        } catch (Exception e) {
            // Any failure is logged and leaves the remaining views unfilled.
            ErrorLogger.log(e);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_permission_dialog);
        ButterKnife.bind(this);

        readIntentExtras();
        bindPackageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.bt_install_view, R.id.ivClose})
    public void onViewClicked(View view) {
        final int viewId = view.getId();
        switch (viewId) {
            case R.id.bt_install_view:
                Intent permissionIntent = new Intent(getApplicationContext(), SCPkgPermissionActivity.class);
                // permissionList may be null here and is forwarded as it is.
                permissionIntent.putExtra(AppConstants.EXTRA_PERMISSIONS, permissionList);
                permissionIntent.putExtra(AppConstants.EXTRA_PKG_NAME, packageName);
                startActivity(permissionIntent);
                // finish follows startActivity so this screen is removed from the back stack.
                finish();
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }
}

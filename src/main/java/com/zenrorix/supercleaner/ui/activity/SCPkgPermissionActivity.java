/*
 * Shows the permissions requested by one app: its name and icon, a three-column grid of readable
 * permission names, and a native ad. The caller passes a package name and an underscore-separated
 * list of indexes into AppConstants.PERMISSION_NAMES, and readPermissionExtras turns these into
 * permissionNames, which showPermissionGrid hands to TextAdapter. Leaving by the back arrow or the
 * back key goes to MainActivity through startActivityAndFinish, which also calls resetAndShowAd.
 * The details text hands the package name to AppUtils.openAppDetails.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.constants.AppConstants;
import com.zenrorix.supercleaner.adapter.TextAdapter;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class SCPkgPermissionActivity extends BaseActivity {
    @BindView(R.id.ll_install_permissioninfo)
    LinearLayout llInstallPermissioninfo;
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.iv_app_icon)
    ImageView ivAppIcon;
    @BindView(R.id.iv_app_name)
    TextView ivAppName;
    @BindView(R.id.tv_installDetail)
    TextView tvInstallDetail;
    @BindView(R.id.recycleView_installpermission)
    RecyclerView recycleViewInstallpermission;
    @BindView(R.id.ins_permission_adlay)
    LinearLayout insPermissionAdlay;
    private Context context;
    private String pkgName;
    /**
     * 包名对应的权限名
     */
    List<String> permissionNames = null;

    /**
     * Shows the permission names in a three-column grid. Must run after readPermissionExtras, which builds
     * permissionNames.
     */
    private void showPermissionGrid() {
        TextAdapter adapter = new TextAdapter(context, permissionNames);
        recycleViewInstallpermission.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(SCPkgPermissionActivity.this, 3);
        recycleViewInstallpermission.setLayoutManager(layoutManager);
    }

    private void readPermissionExtras() {
        try {
            Intent intent = getIntent();
            String permisssionString = intent.getStringExtra(AppConstants.EXTRA_PERMISSIONS);
            pkgName = intent.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
            // For example, "0_3_7" splits into three pieces, each parsed and used as an index into
            // PERMISSION_NAMES, giving three display names in that order; a null extra or a
            // non-numeric or out-of-range piece throws here.
            String[] strings = permisssionString.split("_");
            if (strings != null && strings.length > 0) {
                permissionNames = new ArrayList<>();
                for (int i = 0; i < strings.length; i++) {
                    String pos = strings[i];
                    String s = getString(AppConstants.PERMISSION_NAMES[Integer.parseInt(pos)]);
                    permissionNames.add(s);
                }
            }
            // Reached only if parsing succeeded; any earlier exception leaves the name and icon
            // unset.
            ivAppName.setText(AppUtils.getAppName(SCPkgPermissionActivity.this, pkgName));
            ivAppIcon.setImageBitmap(AppUtils.getAppIcon(SCPkgPermissionActivity.this, pkgName));

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void startActivityAndFinish(Context context, Class<?> cls) {
        // Ignores its arguments, always returning to MainActivity, and then calls resetAndShowAd.
        super.startActivityAndFinish(SCPkgPermissionActivity.this, MainActivity.class);
        resetAndShowAd();
    }

    @Override
    protected void onAdShown() {
        onInterstitialLoaded();
    }

    @Override
    protected void onAdRequested() {
        // Refills insPermissionAdlay with a native ad, as onCreate does.
        showNativeAd(null, insPermissionAdlay);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsEnabled = true;
        setContentView(R.layout.activity_sc_pkg_permission_item);
        ButterKnife.bind(SCPkgPermissionActivity.this);
        context = SCPkgPermissionActivity.this;
        // Order matters: readPermissionExtras parses the extras into permissionNames, which showPermissionGrid
        // passes to the adapter.
        readPermissionExtras();
        showPermissionGrid();
        showNativeAd(null, insPermissionAdlay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also leads to MainActivity, and the event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的是返回键
            startActivityAndFinish(SCPkgPermissionActivity.this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.titlebar_back, R.id.tv_installDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                startActivityAndFinish(SCPkgPermissionActivity.this, MainActivity.class);
                break;
            case R.id.tv_installDetail:
                // Hands pkgName to AppUtils.openAppDetails using the application context rather
                // than the activity.
                Context context = getApplicationContext();
                AppUtils.openAppDetails(context, pkgName);
                break;
        }
    }
}

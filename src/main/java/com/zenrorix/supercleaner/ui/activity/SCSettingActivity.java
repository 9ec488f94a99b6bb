/*
 * Shows the settings screen and keeps its controls in step with stored preferences. onCreate binds
 * views with ButterKnife; loadSettings then fills labels and check boxes from PrefUtils and
 * AppSettings, and only after that attaches the listeners that write changes back. Tapping the
 * temperature row opens SCSetTempActivity with request code 2, and the new label comes back
 * through onActivityResult. Tapping the lock-screen background row goes through a runtime
 * permission check (request code 1) to an image picker (request code 10), whose result is resolved
 * to a file path and stored as the locker background. Ad views are handed to base-class ad
 * helpers.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

import app.settings.AppSettings;

public class SCSettingActivity extends BaseActivity {

  @BindView(R.id.titlebar_back)
  ImageView titlebarBack;
  @BindView(R.id.titlebar_title)
  TextView titlebarTitle;
  @BindView(R.id.ll_titlebar)
  LinearLayout llTitlebar;
  @BindView(R.id.tv_temperature_select)
  TextView tvTemperatureSelect;
  @BindView(R.id.tv_background_select)
  TextView tvBackgroundSelect;
  @BindView(R.id.ll_setting_temperature)
  LinearLayout llSettingTemperature;
  @BindView(R.id.template2_ad_container)
  LinearLayout template2AdContainer;
  @BindView(R.id.ins_ad_card)
  CardView insAdCard;
  @BindView(R.id.template2_ad_frame)
  LinearLayout template2AdFrameLay;
  @BindView(R.id.set_apk_clean_checkbox)
  CheckBox setApkCleanCheckbox;
  @BindView(R.id.set_uninstall_checkbox)
  CheckBox setUninstallCheckbox;
  @BindView(R.id.template2_ad_banner)
  LinearLayout template2AdBanner;

  @BindView(R.id.cb_charge)
  CheckBox cbCharge;

  @BindView(R.id.cb_smart)
  CheckBox cbSmart;

  @BindView(R.id.cb_lock_screen)
  CheckBox cbLockScreen;

  /**
   * Set to this activity in onCreate before loadSettings runs; the listeners and click handling
   * use it for preference access.
   */
  private Context context;

  /** What lets the app read the picked image: from Android 13 on, the media permission. */
  private static final String STORAGE_PERMISSION = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
      ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;

  /**
   * Resolves the picked image to a file path on API 19 and later, where the picker may return a
   * document Uri. For a media document, an id such as image:42 is split at the colon and queried
   * as _id=42 against the external images table. For a downloads document, the whole id must parse
   * as a long and is appended to the public downloads Uri. A plain content Uri is queried as is,
   * and any other Uri yields null. A malformed id throws, and onActivityResult catches and logs
   * that.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private String getPathFromDocumentIntent(Intent data) {
    String path = null;
    // 如果是 document 类型的 Uri , 则通过 document id 进行处理
    Uri uri = data.getData();
    if (DocumentsContract.isDocumentUri(this, uri)) {
      String docId = DocumentsContract.getDocumentId(uri);
      if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
        String id = docId.split(":")[1];
        String selection = MediaStore.Images.Media._ID + "=" + id;
        path = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
      } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
        Uri contentUri = ContentUris.withAppendedId(
            Uri.parse("content://downloads/public_downloads"),
            Long.valueOf(docId));
        path = queryDataPath(contentUri, null);
      }
    }
    // 如果是 content 类型的 Uri
    else if ("content".equalsIgnoreCase(uri.getScheme())) {
      path = queryDataPath(uri, null);
    }
    return path;
  }

  /**
   * Used below API 19, where the returned Uri is queried directly.
   */
  private String getPathFromLegacyIntent(Intent data) {
    String path = queryDataPath(data.getData(), null);
    return path;
  }

  /**
   * Reads the DATA column of the first row matching selection, or of the Uri's own row when
   * selection is null. Returns null when the query gives no cursor or no rows; the cursor is
   * closed both when a row is found and when none is.
   */
  public String queryDataPath(Uri uri, String selection) {
    Cursor cursor = getContentResolver().query(uri, null, selection, null, null);

    String path = null;
    if (null != cursor && cursor.moveToFirst()) {
      int i = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
      path = cursor.getString(i);
    }
    if (null != cursor) {
      cursor.close();
    }
    return path;
  }

  /**
   * Fills the screen from stored values. The temperature label shows Celsius only when the stored
   * unit equals the Celsius constant, and Fahrenheit for any other value. The background label
   * shows custom for any non-empty stored path. Every check box defaults to checked when nothing
   * is stored. Any exception is logged rather than thrown.
   */
  private void loadSettings() {
    try {
      String temperatureStr =
          PrefUtils.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
      boolean isApkClean =
          PrefUtils.getBoolean(context, AppConstants.APK_CLEAN_KEY, true);
      boolean isUninstall =
          PrefUtils.getBoolean(context, AppConstants.UNINSTALL_KEY, true);
      if (temperatureStr.equals(AppConstants.TEMP_UNIT_CELSIUS)) {
        tvTemperatureSelect.setText(getString(R.string.celsius));
      } else {
        tvTemperatureSelect.setText(getString(R.string.fahrenheit));
      }
      String origin = AppSettings.getScLockerBackground(this, "");
      Log.i("fuck", "origin" + origin);
      if (origin.equals("")) {
        tvBackgroundSelect.setText(getString(R.string.setting_lockerBg_default));
      } else {
        tvBackgroundSelect.setText(getString(R.string.setting_lockerBg_custom));
      }
      setApkCleanCheckbox.setChecked(isApkClean);
      setUninstallCheckbox.setChecked(isUninstall);

      cbCharge.setChecked(PrefUtils.getBoolean(context, "sha_charge_monitor", true));
      cbSmart.setChecked(PrefUtils.getBoolean(context, "sha_smart_reminder", true));
      cbLockScreen.setChecked(PrefUtils.getBoolean(context, "sha_lock_screen", true));

      // Attached after the setChecked calls above, so loading the stored values does not fire the
      // listeners and write those values straight back.
      bindSettingListeners();

    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
  }

  /**
   * The APK clean and uninstall boxes save on every checked-state change, including changes made
   * in code; the charge, smart and lock-screen boxes save through onViewClicked instead.
   */
  private void bindSettingListeners() {
    try {
      setApkCleanCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          PrefUtils.setBoolean(context, AppConstants.APK_CLEAN_KEY, isChecked);
        }
      });
      setUninstallCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          PrefUtils.setBoolean(context, AppConstants.UNINSTALL_KEY, isChecked);
        }
      });
    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
  }

  @Override
  protected void onAdWaitDone() {
    //当前页面显示广告
    loadNativeAd(template2AdFrameLay, template2AdBanner);
  }

  @Override
  protected void onAdRequested() {
    super.onAdRequested();
    showNativeAd(template2AdFrameLay, template2AdContainer);
  }

  /**
   * Request code 1 is matched in onRequestPermissionsResult, which opens the picker once the
   * permission is granted; if the permission is already held, the picker opens directly.
   */
  public void pickLockerBackground() {
    if (ContextCompat.checkSelfPermission(this,
        STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this,
          new String[]{STORAGE_PERMISSION}, 1);
    } else {
      openImagePicker();
    }
  }

  /**
   * Request code 10 is matched in onActivityResult, which resolves and stores the chosen image.
   */
  public void openImagePicker() {
    Intent dataTypeIntent = new Intent(Intent.ACTION_PICK, null);
    dataTypeIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(dataTypeIntent, 10);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      // Request 2 is the temperature screen; its label is applied only when the result code is
      // also 2, so a cancelled return leaves the label unchanged.
      if (requestCode == 2 && resultCode == 2) {
        String tempStr = data.getStringExtra(AppConstants.TEMP_RESULT_EXTRA);
        tvTemperatureSelect.setText(tempStr);
      }
      if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
        String path;
        if (Build.VERSION.SDK_INT >= 19) {  // 4.4 及以上系统使用这个方法处理图片
          path = getPathFromDocumentIntent(data);
        } else { // 4.4 以下系统使用这个方法处理图片
          path = getPathFromLegacyIntent(data);
        }
        // The resolved path is stored as it is; an empty or null path switches the label back to
        // default, matching how loadSettings treats an empty stored value.
        AppSettings.setScLockerBackground(SCSettingActivity.this, path);
        tvBackgroundSelect.setText(getString(TextUtils.isEmpty(path)
            ? R.string.setting_lockerBg_default : R.string.setting_lockerBg_custom));
        Toast.makeText(getApplicationContext(), "checkPermission: " + path, Toast.LENGTH_LONG).show();
      }
    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind must follow setContentView so that the ids exist, and context must be set
    // before loadSettings reads preferences.
    setContentView(R.layout.sc_activity_setting);
    ButterKnife.bind(this);
    context = this;
    titlebarTitle.setText(getString(R.string.setting_title));
    loadSettings();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only code 1, the storage request from pickLockerBackground, is handled.
    switch (requestCode) {
      case 1:
        // An empty result array, as when the request is interrupted, counts as denied and shows a
        // short failure toast.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openImagePicker();
        } else {
          Toast.makeText(this, "授权失败，无法操作", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.titlebar_back, R.id.ll_setting_temperature, R.id.cb_charge, R.id.cb_smart,
      R.id.cb_lock_screen, R.id.ll_newfuction})
  public void onViewClicked(View view) {
    // A check box toggles before its click listener runs, so isChecked here already gives the new
    // state, and that state is saved.
    switch (view.getId()) {
      case R.id.titlebar_back:
        finish();
        break;
      case R.id.ll_setting_temperature:
        // Request code 2 must match the check in onActivityResult.
        startActivityForResult(new Intent(context, SCSetTempActivity.class), 2);
        break;
      case R.id.ll_newfuction:
        pickLockerBackground();
        break;
      case R.id.cb_charge:
        //充电保护
        PrefUtils.setBoolean(context, "sha_charge_monitor", cbCharge.isChecked());
        break;
      case R.id.cb_smart:
        //智能助手
        PrefUtils.setBoolean(context, "sha_smart_reminder", cbSmart.isChecked());
        break;
      case R.id.cb_lock_screen:
        PrefUtils.setBoolean(context, "sha_lock_screen", cbLockScreen.isChecked());
        break;

    }
  }
}

/*
 * Splash screen that gates the app. It saves the installed-app list, preloads an ad and refreshes
 * the running-app list, then makes sure the user terms are accepted, then asks for runtime
 * permissions, and only then routes on. Terms use SCUserTermActivity with request 3, permissions
 * use request 1 and the app settings page uses request 2. startNextScreen is the common exit:
 * after a short delay it picks SCGuideAcitivty or MainActivity and finishes. A permanently refused
 * storage permission leads to a dialog instead of that exit.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adhelper.AdValues;
import com.zenrorix.supercleaner.adhelper.AdManager2;
import com.zenrorix.supercleaner.scan.RunningAppCollector;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.DeviceUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;
import com.zenrorix.supercleaner.receiver.PackageReceiver;

public class SCLoadingActivity extends Activity {
    private Handler handler = new Handler();
    private Context context;

    /**
     * Posts the routing on handler with a 500 ms delay, and onDestroy removes it, so a screen
     * closed within that time never launches the next one. The guide opens only while
     * sha_first_guide is still true and DeviceUtils.isFirstRun also returns true; true is also the
     * default when the preference is unset. Every other case goes to MainActivity.
     */
    private void startNextScreen(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                boolean isfirst = PrefUtils.getBoolean(context, "sha_first_guide",true);
                if(isfirst){
                    ErrorLogger.logInfo("true");
                    if(DeviceUtils.isFirstRun(getApplicationContext())){
                        intent = new Intent(context, SCGuideAcitivty.class);
                        startActivity(intent);
                    }else{
                        intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    }
                }else{
                    ErrorLogger.logInfo("false");
                    intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
                // Closes the splash so that back from the next screen does not come here again.
                finish();
            }
        },500);
    }

    TextView versionText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.screen_loading);
        ImmersionBar.with(this).init();
        // 기본 환경정비
        context = SCLoadingActivity.this;
        PackageReceiver.saveInstalledApps(getApplicationContext());
        versionText = this.findViewById(R.id.text_ver);
        // Shows the version name with a leading V, so a version name of 2.1 is shown as V2.1.
        versionText.setText("V"+AppUtils.getVersionName(this));
        // 미리적재
        AdManager2.getInstance(getApplicationContext()).preloadInterstitial(AdValues.PAGES.HOME,1,this);
        // The apps running in the background, for the boost, CPU and battery screens.
        RunningAppCollector.getInstance(getApplicationContext()).refresh();

        // An unset preference counts as not accepted, so a first launch always passes the terms
        // screen before any permission prompt.
        boolean isAccept = PrefUtils.getBoolean(context, "sha_user_term_accept", false);
        if(!isAccept){
            Intent termIntent = new Intent(context, SCUserTermActivity.class);
            startActivityForResult(termIntent, 3);
        }else{
            // Runtime prompts exist only from Android 6.0 (M); older releases grant at install, so
            // they route on at once. A null or empty list from getRequiredPermissions also skips
            // the prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] requiredPermissions = AppUtils.getRequiredPermissions(getApplicationContext());
                if(requiredPermissions != null && requiredPermissions.length > 0) {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                }else{
                    startNextScreen();
                }
            }else{
                startNextScreen();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Drops the pending delayed routing so it cannot start an activity after this one is gone.
        if(handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Blocks routing only for WRITE_EXTERNAL_STORAGE refused while
     * shouldShowRequestPermissionRationale returns false, which Android reports after "don't ask
     * again". That case shows the settings dialog and holds back startNextScreen. Any other
     * refusal is only logged and routing goes on. For example, storage granted and another
     * permission refused leads to the next screen, while storage refused for good shows only the
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1){
            boolean deniedFlag = false;
            for (int index = 0; index < permissions.length; index ++) {
                // grantResults lines up with permissions index for index.
                boolean isAccepted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                String permission = permissions[index];
                if(!isAccepted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(!shouldShowRequestPermissionRationale(permissions[index])){
                        if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            showPermissionDeniedDialog();
                            deniedFlag = true;
                        }
                    }
                }
                ErrorLogger.logDebug(permissions[index] + " state is " + isAccepted);
            }
            if(!deniedFlag){
                startNextScreen();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. The positive button opens
     * this app's settings page. The negative one opens MainActivity without the permission and
     * closes the splash. If building or showing the dialog throws, the error is logged and nothing
     * routes onward.
     */
    public void showPermissionDeniedDialog(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setTitle(this.getString(R.string.alert_msg_al_7));
            builder.setMessage(this.getString(R.string.alert_msg_al_6));
            builder.setPositiveButton(this.getString(R.string.alert_msg_al_8),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openAppSettings();
                        }
                    });
            final Intent defScanActivtiy = new Intent(this, MainActivity.class);
            builder.setNegativeButton(this.getString(R.string.msg_al_3),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();
                            startActivity(defScanActivtiy);
                            finish();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Opens the system details page for this package with request code 2, which onActivityResult
     * handles.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        this.startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2) {
            boolean isFirst = PrefUtils.getBoolean(this, "sha_first_guide",true);
            if(isFirst){
                startActivity(new Intent(this, MainActivity.class));
            }else{
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }else if(requestCode == 3){
            boolean isAccepted = PrefUtils.getBoolean(context, "sha_user_term_accept", false);
            if(!isAccepted){
                finish();
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] requiredPermissions = AppUtils.getRequiredPermissions(getApplicationContext());
                    if(requiredPermissions != null && requiredPermissions.length > 0) {
                        ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                    }else{
                        startNextScreen();
                    }
                }else{
                    startNextScreen();
                }
            }
        }
    }
}

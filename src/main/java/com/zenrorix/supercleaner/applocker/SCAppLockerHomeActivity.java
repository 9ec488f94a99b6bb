/*
 * Shows the app-lock home screen: a list of apps read from the LitePal database with locked apps
 * moved to the top, plus a banner and a dialog that lead the user to grant authorization. onCreate
 * builds the auth dialog and the adapter. loadLockedApps then sorts the rows on a worker thread
 * and posts them as message 100 to uiHandler2, which copies them into appModels and starts
 * loadAppIcons. That icon loader sets each model's icon off the main thread and posts message 110
 * with the row index, so only that row redraws. onResume refreshes the lock manager and shows or
 * hides the no-authorization banner each time the screen comes back.
 */
package com.zenrorix.supercleaner.applocker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adapter.AppListAdapter2;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.scan.AppLockManager;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.ui.activity.SCAuthDialogActivity;
import com.zenrorix.supercleaner.ui.view.AuthDialogView;
import com.zenrorix.supercleaner.utils.AppLockRecordUtil;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.BackgroundTaskUtil;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SCAppLockerHomeActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.locker_home_noauth_lay)
    LinearLayout lockerHomeNoauthLay;
    @BindView(R.id.locker_issuetext)
    TextView lockerIssuetext;
    @BindView(R.id.locker_home_intruder_lay)
    LinearLayout lockerHomeIntruderLay;
    @BindView(R.id.locker_home_resetPwda)
    Button lockerHomeResetPwda;
    @BindView(R.id.locker_home_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.auth_dialog_rootview)
    LinearLayout authDialogRootview;

    /**
     * Created in initRecyclerView over appModels; the handler checks it for null before notifying
     * it.
     */
    private AppListAdapter2 appAdapter;
    private AuthDialogView authDialog;
    /**
     * The one list the adapter is given; the handler replaces its contents on the main thread, and
     * loadAppIcons reads it on a background thread to set icons in place.
     */
    private List<AppModel> appModels = new ArrayList<AppModel>();

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates the activity, the main thread; every list swap and row refresh passes through it,
     * and launchAuthActivityDelayed also posts its delayed start here.
     */
    private Handler uiHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {

                // Message 100 carries a full list from loadLockedApps; message 110 carries in arg1
                // the index of a row whose icon loadAppIcons has just set.
                switch (msg.what) {

                    case 100:
                        // The worker's list replaces the one the adapter reads, here on the main
                        // thread, right before the adapter hears of it.
                        appModels.clear();
                        appModels.addAll((List<AppModel>) msg.obj);
                        if (null != appAdapter) {
                            appAdapter.notifyDataSetChanged();
                        }
                        // Icons load only after the new rows are in place, so the indices sent
                        // back with message 110 match the adapter's rows.
                        loadAppIcons();
                        break;

                    case 110:
                        if (null != appAdapter) {
                            // Redraws only the one row whose icon changed, not the whole list.
                            appAdapter.notifyItemChanged(msg.arg1);
                        }
                        break;

                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /*-------------初始化view以及初始化数据操作逻辑方法等-------------*/

    private void showAuthDialogIfNeeded() {

        try {
            // The dialog shows only when not authorized; when authorized, nothing happens here.
            if (AppLockRecordUtil.isAuthorized(this)) {

            } else {
                // authDialog stays null until initAuthView has run.
                if (null != authDialog) {
                    authDialog.show();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void initRecyclerView() {
        try {
            // The adapter is given the appModels field itself, so the handler refills that same
            // list instead of assigning a new one, then notifies the adapter.
            appAdapter = new AppListAdapter2(this, appModels);
            mRecyclerView.setAdapter(appAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void loadLockedApps() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                // Built here and handed over whole: the list the adapter reads changes only on the
                // main thread.
                final List<AppModel> appModels = new ArrayList<AppModel>();
                try {

                    // This local list shadows the field of the same name, so every lock and change
                    // below touches only the worker's own new list.
                    synchronized (appModels) {
                        appModels.clear();
                    }

                    // Reads every AppModel row; a null or empty result leaves the list empty, and
                    // the handler then shows no rows.
                    List<AppModel> appModelList = LitePal.findAll(AppModel.class);
                    if (null != appModelList && appModelList.size() > 0) {
                        appModels.addAll(appModelList);
                        appModelList.clear();
                    }

                    List<AppModel> appModelList2 = new ArrayList<AppModel>();

                    int appSize = 0;
                    synchronized (appModels) {
                        appSize = appModels.size() - 1;
                    }

                    // Walks from the end so that remove(i) only shifts entries already visited.
                    // With rows [A unlocked, B locked, C locked]: i=2 moves C and i=1 moves B,
                    // giving appModelList2 [C, B] and leaving [A].
                    for (int i = appSize; i >= 0; i--) {
                        AppModel appModel = null;
                        synchronized (appModels) {
                            appModel = appModels.get(i);
                        }

                        if (appModel.isLocked()) {
                            appModelList2.add(appModel);

                            synchronized (appModels) {
                                appModels.remove(i);
                            }

                            // Each locked app found is registered with the lock manager while the
                            // list is built.
                            AppLockManager.getInstance(getApplicationContext()).addLockedPackage(appModel.getPname());

                        }
                    }

                    if (appModelList2.size() > 0) {
                        // Prepends the locked apps, so the example above ends as [C, B, A]: locked
                        // apps lead, in reverse of their database order.
                        appModels.addAll(0, appModelList2);
                        appModelList2.clear();
                    }

                    // Hands the finished list to the main thread; nothing is posted if any step
                    // above throws.
                    uiHandler2.obtainMessage(100, appModels).sendToTarget();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

            }
        });
    }

    private void initAuthView() {
        // Wraps the dialog root bound as authDialogRootview; setContentView must already have run
        // for findViewById to find it.
        authDialog = new AuthDialogView((LinearLayout) findViewById(R.id.auth_dialog_rootview));

        authDialog.setType(10);
        authDialog.setListener(new AuthDialogView.AuthDialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onConfirm() {
                // Confirming asks for authorization, then opens the auth activity two seconds
                // later through launchAuthActivityDelayed; closing does nothing.
                NumberUtils.requestAuth(getApplicationContext());
                launchAuthActivityDelayed();

            }
        });
    }

    /*-------------通用方法以及内部类等-------------*/


    private void loadAppIcons() {
        BackgroundTaskUtil.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Goes through the list the adapter reads and sets each model's icon in place;
                    // the adapter learns of each change through message 110, with the row index in
                    // arg1.
                    for (int i = 0; i < appModels.size(); i++) {
                        final AppModel appModel = appModels.get(i);
                        android.graphics.Bitmap appIcon = AppUtils.getAppIcon(getApplicationContext(), appModel.getPname());
                        appModel.setIcon(appIcon);

                        if (null != uiHandler2) {
                            Message msg = new Message();
                            msg.what = 110;
                            msg.arg1 = i;
                            uiHandler2.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }


            }
        });
    }

    private void launchAuthActivityDelayed() {
        if (null == uiHandler2) {
            return;
        }
        // Posting on uiHandler2 runs the start on the main thread after 2000 ms; the intent is
        // built from the application context and carries FLAG_ACTIVITY_NEW_TASK.
        uiHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), SCAuthDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, 2000);

    }

    /*-------------生命周期方法-------------*/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind and before initAuthView looks up the
        // dialog root.
        setContentView(R.layout.activity_lock_home_sclocker);

        ButterKnife.bind(this);

        titlebarTitle.setText(R.string.txt_av_2);

        // Runs before showAuthDialogIfNeeded so the dialog exists when it may be shown.
        initAuthView();

        // The adapter is attached before the worker starts, so its list is already wired up when
        // message 100 arrives.
        initRecyclerView();
        loadLockedApps();
        showAuthDialogIfNeeded();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the lock manager every time the screen comes to the foreground, for example
        // after the auth or password screens close.
        AppLockManager.getInstance(this).refresh();

        try {
            // Returns early if the views are not bound.
            if (null == lockerHomeNoauthLay) {
                return;
            }

            // Checked again on every resume, so the banner goes away once authorization has been
            // granted elsewhere.
            if (AppLockRecordUtil.isAuthorized(this)) {
                lockerHomeNoauthLay.setVisibility(View.GONE);
            } else {
                lockerHomeNoauthLay.setVisibility(View.VISIBLE);
                // 0xaa000000 is an ARGB color: black at alpha 0xaa, a translucent dim behind the
                // dialog.
                authDialogRootview.setBackgroundColor(0xaa000000);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /*-------------控件点击事件操作方法-------------*/

    @OnClick({R.id.titlebar_back, R.id.locker_home_noauth_lay, R.id.locker_home_intruder_lay, R.id.locker_home_resetPwda})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            // A banner click runs the same path as confirming the dialog.
            case R.id.locker_home_noauth_lay:

                NumberUtils.requestAuth(getApplicationContext());

                launchAuthActivityDelayed();

                break;
            case R.id.locker_home_intruder_lay:
                Intent intent = new Intent(this, SCAppLockerPhotoActivity.class);
                startActivity(intent);
                break;
            case R.id.locker_home_resetPwda:
                Intent intent2 = new Intent(this, SCAppLockerSetPwdActivity.class);
                // Passes 20 under EXTRA_TYPE to the password screen.
                intent2.putExtra(AppConstants.IntentKeys.EXTRA_TYPE, 20);
                startActivity(intent2);
                break;
        }
    }
}

/*
 * Lists the apps stored in the LitePal database with isSystemApp "0", lets the user tick rows and
 * uninstall the ticked packages in one go, and opens the system info page for a tapped row.
 * Loading runs in two background passes that report to a main-looper handler. The first pass
 * queries the rows and sends message 10, which appends them to appList and starts the icon pass.
 * The icon pass sets each row's bitmap and sends message 20 with that row's index. appList is
 * shared by the adapter, both listeners and both background tasks, while selectedPackages is
 * shared by the check listener and the uninstall action.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import com.zenrorix.supercleaner.adapter.AppListAdapter;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SCAppManagerActivity extends BaseActivity {

    /**
     * Set to this in onCreate before initAppList, because the adapter, both listeners and the icon
     * task all read it.
     */
    private Context context;

    /**
     * ButterKnife.bind in onCreate fills these views through SCAppManagerActivity_ViewBinding.
     * They are null before that call and after unbind.
     */
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.template2_ad_banner)
    LinearLayout template2AdBanner;
    @BindView(R.id.template2_ad_container)
    LinearLayout template2AdContainer;
    @BindView(R.id.ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_ad_frame_lay)
    LinearLayout template2AdFrameLay;

    @BindView(R.id.rcv_installapp)
    RecyclerView rcvInstallapp;
    @BindView(R.id.tv_uninstallapp)
    Button tvUninstallapp;

    /**
     * The adapter holds this same list object. Message 10 adds the loaded rows into it later, so it
     * must not be reassigned after the adapter is built.
     */
    private List<AppModel> appList;
    private AppListAdapter adapter;
    /**
     * Package names of the ticked rows. The check listener only adds a name when it is absent, so
     * each name appears at most once.
     */
    private List<String> selectedPackages = new ArrayList<>();

    /**
     * position indexes appList, so it must match the adapter's current row order. A repeated check
     * event on the same row toggles its package back out.
     */
    private AppListAdapter.ItemCheckListener itemCheckListener = new AppListAdapter.ItemCheckListener() {
        @Override
        public void onCheckChanged(int position) {
            try {
                AppModel item = appList.get(position);
                if (!selectedPackages.contains(item.getPname())) {
                    selectedPackages.add(item.getPname());
                }
                else {
                    selectedPackages.remove(item.getPname());
                }

                // Example: tick app A and the size becomes 1, so the button gets
                // uninstall_btn_checked. Untick A and the size is 0, so the button returns to the
                // fixed hex color.
                if (selectedPackages.size() > 0) {
                    tvUninstallapp.setBackgroundColor(context.getResources().getColor(R.color.uninstall_btn_checked));
                }
                else {
                    tvUninstallapp.setBackgroundColor(Color.parseColor("#AFBBB3"));
                }

            }
            catch (Exception ex) {
                ErrorLogger.logError(ex);
            }
        }
    };

    /**
     * A tap on the row body, as opposed to its checkbox, opens the package's system settings page
     * through AppUtils.openAppInfo.
     */
    private AppListAdapter.ItemClickListener itemClickListener = new AppListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            AppModel appModel = appList.get(position);
            String pkgName = appModel.getPname();
            AppUtils.openAppInfo(context, pkgName);
        }
    };

    /**
     * Must run before loadInstalledApps, because message 10 of the background load adds into appList and
     * notifies this adapter.
     */
    private void initAppList() {
        try {
            appList = new ArrayList<>();
            adapter = new AppListAdapter(context, appList);
            adapter.setOnItemCheckListener(itemCheckListener);
            adapter.setOnItemClickListener(itemClickListener);
            rcvInstallapp.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rcvInstallapp.setLayoutManager(layoutManager);
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * The database query runs off the main thread. The result is handed over as msg.obj, and all
     * changes to appList and the adapter happen on the main thread.
     */
    private void loadInstalledApps() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<AppModel> list = LitePal.where("isSystemApp=?", "0").find(AppModel.class);
                // Message 10 returns control to the main thread, which adds the rows to appList,
                // refreshes the list and then starts icon loading.
                handler.obtainMessage(10, list).sendToTarget();

            }
        });
    }

    /**
     * Calls AppUtils.uninstallApp once for each selected package, in the order the packages were
     * ticked. An empty selection does nothing, and the method does not change selectedPackages.
     */
    private void uninstallSelectedApps() {
        try {
            if (selectedPackages.size() > 0) {
                for (int index = 0; index < selectedPackages.size(); index++) {
                    String pkgName = selectedPackages.get(index);
                    AppUtils.uninstallApp(context, pkgName);
                }
            }
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Goes through appList in order, stores each bitmap on its AppModel and then sends message 20
     * with arg1 set to the row index. Example: three rows give three messages, with arg1 0, 1 and
     * 2, so each row is redrawn once its icon is ready.
     */
    private void loadAppIcons() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                for (int index = 0; index < appList.size(); index++) {
                    AppModel item = appList.get(index);
                    String pkgName = item.getPname();
                    Bitmap bitmap = AppUtils.getAppIcon(context, pkgName);
                    item.setIcon(bitmap);
                    Message message = new Message();
                    message.what = 20;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so whichever thread sends a message, its handling runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 10:
                        // addAll appends the loaded rows to the list the adapter already holds.
                        // The icon pass starts only after this line, so it sees every loaded row.
                        appList.addAll((List<AppModel>) msg.obj);
                        adapter.notifyDataSetChanged();
                        loadAppIcons();
                        break;
                    case 20:
                        int position = msg.arg1;
                        // Only the row at arg1 is rebound, which lets it pick up the icon just
                        // stored on its model.
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
            catch (Exception ex) {
                ErrorLogger.logError(ex);
            }
        }
    };

    /**
     * Places the native ad into the frame layout and ad container when the base activity reports
     * an ad request.
     */
    @Override
    protected void onAdRequested() {
        super.onAdRequested();
        showNativeAd(template2AdFrameLay, template2AdContainer);
    }

    /**
     * After the base activity's ad wait, loads a native ad into the frame layout and banner.
     */
    @Override
    protected void onAdWaitDone() {
        super.onAdWaitDone();
        loadNativeAd(template2AdFrameLay, template2AdBanner);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_manager);
        ButterKnife.bind(this);
        // Must come before initAppList, which passes context to the adapter.
        this.context = this;
        titlebarTitle.setText(getString(R.string.app_manager));
        initAppList();
        loadInstalledApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single handler serves both bound views and dispatches on the view id.
     */
    @OnClick({R.id.titlebar_back, R.id.tv_uninstallapp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_uninstallapp:
                uninstallSelectedApps();
                break;
        }
    }
}

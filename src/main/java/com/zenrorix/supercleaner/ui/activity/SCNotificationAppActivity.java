/*
 * Lists the apps stored in the LitePal database as checkable rows, with apps on the stored ignore
 * list added first and unchecked and every other app added checked. onCreate builds the adapter
 * over rows and then calls loadApps, whose worker thread runs loadIgnoredApps, appends the
 * remaining apps to appModels and, after the last one, starts loadAppIcons on a second worker. The
 * workers never touch the adapter; they post messages to handler on the main looper, which either
 * copies a snapshot into rows or refreshes one row. appModels is shared by both workers and is the
 * source of every snapshot.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adapter.AppListAdapter3;
import com.zenrorix.supercleaner.repository.AppModelStore;
import com.zenrorix.supercleaner.model.AppModel;
import com.zenrorix.supercleaner.model.NotifiIngoreModel;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 通知免打扰应用列表
 */
public class SCNotificationAppActivity extends BaseActivity {
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcv_notifi_hidden_applist)
    RecyclerView rcvNotifiHiddenApplist;
    private Context context;
    /**
     * Working list filled by the worker threads; created empty in initAppList and only appended
     * to, never cleared.
     */
    private ArrayList<AppModel> appModels;
    /**
     * The adapter's rows: a copy of appModels, which the worker thread fills, taken over on the main
     * thread by message 10.
     */
    private final List<AppModel> rows = new ArrayList<>();
    private AppListAdapter3 adapter;
    /**
     * Ignore-list entries read by loadIgnoredApps; null or empty means no app is ignored, and
     * isIgnored compares package names against it.
     */
    private List<NotifiIngoreModel> ignoredList;

    /**
     * 加载应用信息
     */
    private void loadApps() {
        // The database reads and icon decoding run off the main thread, and their results reach
        // the screen only through handler.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs first so ignored apps come first in appModels, and so ignoredList is set
                // before isIgnored reads it below.
                loadIgnoredApps();//加载被忽略的应用列表
                AppModel appMode;
                List<AppModel> appModels;

                // This local list holds every stored AppModel, while the field of the same name,
                // reached through SCNotificationAppActivity.this, collects only the rows to show.
                appModels = LitePal.findAll(AppModel.class);
                try {
                    for (int i = 0; i < appModels.size(); i++) {
                        appMode = appModels.get(i);

                        // With no ignored entries every stored app is added, marked checked. Otherwise
                        // only apps not on the ignored list are added, marked checked, so no
                        // package is listed twice.
                        if (ignoredList == null || ignoredList.size() <= 0) {
                            appMode.setCheck(true);
                            SCNotificationAppActivity.this.appModels.add(appMode);
                        } else {
                            if (!isIgnored(appMode.getPname())) {
                                appMode.setCheck(true);
                                SCNotificationAppActivity.this.appModels.add(appMode);
                            }
                        }

                        // Starts icon loading once, after the last stored app has been handled;
                        // for example, with 5 stored apps it fires at i == 4, and with none the
                        // loop body never runs and no icons load.
                        if (i == appModels.size() - 1) {
                            loadAppIcons();
                        }
                    }
                } catch (Exception e) {
                    // A failure stops the loop, but the snapshot below is still posted with
                    // whatever was collected.
                    ErrorLogger.log(e);
                }
                // Posts a copy rather than the live list, so rows on the main thread does not
                // share storage with the list the workers keep appending to.
                handler.obtainMessage(10, new ArrayList<>(SCNotificationAppActivity.this.appModels)).sendToTarget();
            }
        });

    }


    /**
     * 初始化列表
     */
    private void initAppList() {
        try {
            appModels = new ArrayList<>();
            // The adapter is bound to rows, which only handler changes, not to appModels.
            adapter = new AppListAdapter3(context, rows);
            rcvNotifiHiddenApplist.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rcvNotifiHiddenApplist.setLayoutManager(layoutManager);

        } catch (Resources.NotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 重新加载应用图标
     */
    private void loadAppIcons() {
        // Walks appModels by index on its own worker and, after each icon is set, asks the main
        // thread to redraw that row.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String pname;
                for (int i = 0; i < appModels.size(); i++) {
                    AppModel appModel = appModels.get(i);
                    pname = appModel.getPname();
                    Bitmap bitmap = AppUtils.getAppIcon(context, pname);
                    appModel.setIcon(bitmap);

                    Message message = new Message();
                    message.what = 20;
                    message.arg1 = i;
                    // arg1 carries the index into appModels, which handler passes straight to
                    // notifyItemChanged.
                    handler.sendMessage(message);
                }

            }
        });
    }

    /**
     * 从数据库中加载被忽略的应用的包名
     */
    private void loadIgnoredApps() {
        //寻找通知免打扰的白名单列表
        try {
            // Each entry is resolved to an AppModel by package name through AppModelStore; entries
            // with no match are skipped.
            ignoredList = LitePal.findAll(NotifiIngoreModel.class);
            AppModel appMode;
            if (ignoredList != null && ignoredList.size() > 0) {
                for (int i = 0; i < ignoredList.size(); i++) {
                    appMode = AppModelStore.findByPackage(ignoredList.get(i).getPname());
                    if (appMode != null) {
                        // Ignored apps are shown unchecked, the opposite of the apps that loadApps
                        // adds.
                        appMode.setCheck(false);
                        this.appModels.add(appMode);
                        // A snapshot is posted after each ignored app is added, so these rows
                        // appear one at a time before the full list arrives.
                        handler.obtainMessage(10, new ArrayList<>(this.appModels)).sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    //包名从名单中是否存在
    private boolean isIgnored(String packageName) {
        try {
            // Linear scan using equals on package names; for ignored packages a and b,
            // isIgnored("b") returns true on the second entry. A null list throws, is logged, and
            // gives false.
            for (int i = 0; i < ignoredList.size(); i++) {
                if (ignoredList.get(i).getPname().equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * Bound to the main looper so adapter notifications run on the UI thread. 10 means the whole
     * list changed, and msg.obj holds it; 20 means only the row at arg1 changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    rows.clear();
                    // The unchecked cast holds because both places that send message 10 pass a
                    // List of AppModel as obj.
                    rows.addAll((List<AppModel>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                case 20:
                    int i = msg.arg1;
                    adapter.notifyItemChanged(i);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_notification_listitem);
        ButterKnife.bind(SCNotificationAppActivity.this);
        context = SCNotificationAppActivity.this;
        // Must come before loadApps, whose worker thread and handler use appModels and
        // adapter.
        initAppList();
        loadApps();
        titlebarTitle.setText(getString(R.string.hidden_notifi_msg_title_system_apps));
    }

    /**
     * The back arrow closes this screen; the click is wired up in the _ViewBinding class.
     */
    @OnClick({R.id.titlebar_back})
    public void onViewClicked() {
        finish();
    }
}

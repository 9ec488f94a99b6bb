/*
 * Shows intercepted notifications stored in the LitePal NotifiInterModel table and clears them in
 * animated batches. onCreate binds the views, reads the table on a worker thread in
 * loadNotifications, checks listener access and starts ads. The worker posts code 10 to the
 * main-thread handler, which fills the RecyclerView. A btn_notilist tap starts a loop:
 * cleanNextBatch marks the leading items to animate and posts 20 after 200 ms, and code 20 removes
 * them and calls cleanNextBatch again. When the list is empty, the HideNotification instance is
 * cancelled, all rows are deleted and code 30 shows the finish page.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adapter.NotifiAdapter;
import com.zenrorix.supercleaner.adhelper.AdValues;
import com.zenrorix.supercleaner.adhelper.AdManager;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.model.NotifiInterModel;
import com.zenrorix.supercleaner.notification.HideNotification;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * @ClassName: SCNotificationActivit
 * @Package: com.zenrorix.supercleaner.ui.activity
 * @Descr: 通知管理类
 */
public class SCNotificationActivit extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.template2_ad_container)
    LinearLayout template2AdContainer;
    @BindView(R.id.ins_ad_card)
    CardView insAdCard;
    @BindView(R.id.template2_ad_fram_lay)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.template2_ad_banner)
    LinearLayout template2AdBanner;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_include_notilist)
    TextView tvIncludeNotilist;
    @BindView(R.id.ckb_include_notilist)
    CheckBox ckbIncludeNotilist;
    @BindView(R.id.rcv_include_notilist)
    RecyclerView rcvIncludeNotilist;
    @BindView(R.id.ll_notifi_nono)
    LinearLayout llNotifiNono;
    @BindView(R.id.btn_notilist)
    TextView btnNotilist;
    @BindView(R.id.rl_notifi_layout)
    LinearLayout notifyLayout;
    @BindView(R.id.btn_ok_act_noti_monitor)
    Button btnOkActNotiMonitor;
    @BindView(R.id.lin_act_noti_moni)
    LinearLayout linActNotiMoni;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.ad_scroll_view)
    ScrollView adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;
    @BindView(R.id.fl_notilist)
    FrameLayout flNotilist;
    @BindView(R.id.ll_notifi_whole)
    LinearLayout llNotifiWhole;
    @BindView(R.id.titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.ll_notifi_list)
    LinearLayout llNotifiList;
    @BindView(R.id.titlebar_btn)
    TextView titlebtn;
    /**
     * Set by the first btn_notilist tap and never reset here. It stops a second cleanup chain and
     * keeps onResume from calling showNotifyPage afterwards.
     */
    private boolean fromListButton = false;

    /**
     * Created in setupRecyclerView only when the loaded list has items. cleanNextBatch and code 20
     * call notifyDataSetChanged on it whenever notifiList has items.
     */
    private NotifiAdapter adapter;
    /**
     * Assigned on the worker thread in loadNotifications and read on the main thread after message
     * 10. The same list is handed to NotifiAdapter, and the cleanup loop edits it in place.
     */
    private List<NotifiInterModel> notifiList;
    /**
     * Set in onCreate before loadNotifications and checkNotificationAccess, both of which use it.
     */
    private Context context;
    /**
     * Created in initAd and released in onDestroy. It is also passed to showAdBanner and
     * showAdFrame.
     */
    private AdManager adLoader;

    /**
     * Created on the main thread along with the activity, so messages sent from the worker in
     * loadNotifications are handled on the main thread. Codes 10, 20 and 30 are sent in this class.
     * The handler is also given to adLoader in initAd.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Codes 6000 and 8000 come from adLoader. 6000 draws into template2AdContainer
                    // through showAdBanner and 8000 into template2AdBanner through showAdFrame;
                    // both also pass template2AdFrameLay.
                    case 6000:
                        showAdBanner(adLoader, template2AdFrameLay, template2AdContainer);
                        break;
                    case 8000:
                        showAdFrame(adLoader, template2AdFrameLay, template2AdBanner);
                        break;
                    // Sent once by the loader thread after notifiList has been assigned.
                    case 10:
                        showNotifiList();
                        break;
                    case 20:
                        // 移除本批已播放动画的通知，再处理下一批
                        try {
                            // Removes the same leading items that cleanNextBatch just marked. It counts
                            // down so that earlier removals don't shift the indexes still to go.
                            // For example, with 25 items pages is 2, so item 1 and then item 0 are
                            // removed. Below one full page, only item 0 goes.
                            if (notifiList != null && notifiList.size() > 0) {
                                // Uses the current size, which still equals the size
                                // cleanNextBatch used, so both compute the same count. Starting
                                // from 10 items, the batches are 1 (pagesize 10), then 3 of 9
                                // (pagesize 3), then 3 of 6 (pagesize 2), then one at a time for
                                // the last 3.
                                int pagesize = getPageSize(10);
                                int pages = notifiList.size() / pagesize;
                                if (pages > 0) {
                                    for (int i = pages - 1; i >= 0; i--) {
                                        notifiList.remove(i);
                                    }
                                } else {
                                    notifiList.remove(0);
                                }
                                // The list was edited directly, so the adapter has to be told to
                                // redraw.
                                adapter.notifyDataSetChanged();
                                tvIncludeNotilist.setText(getString(R.string.noti_clean_number, notifiList.size() + ""));
                            }
                            // Steps 20 and cleanNextBatch alternate every 200 ms until the list is
                            // empty.
                            cleanNextBatch();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        break;
                    case 30:
                        // Reached only after the list is empty and the table has been cleared.
                        // Both backgrounds are recolored before the finish page is shown.
                        flNotilist.setBackgroundColor(context.getResources().getColor(R.color.blue_007BEF));
                        baseCleanFinishLayout.setBackgroundColor(getResources().getColor(R.color.blue_007BEF));
                        showCleanFinishPage(baseCleanFinishLayout);
                        break;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Marks the same leading items that code 20 will remove (pages of them, or only item 0 when
     * pages is 0) so the adapter can animate them, and queues their removal 200 ms later. A null
     * or empty list ends the loop instead. Because getPageSize never returns less than 1, pages
     * never exceeds the size and every get(i) stays in range.
     */
    private void cleanNextBatch() {
        try {
            if (notifiList != null && notifiList.size() > 0) {
                int pagesize = getPageSize(10);
                int pages = notifiList.size() / pagesize;
                if (pages > 0) {
                    for (int i = 0; i < pages; i++) {
                        NotifiInterModel model = notifiList.get(i);
                        model.setShowAnim(true);
                    }
                } else {
                    NotifiInterModel model = notifiList.get(0);
                    model.setShowAnim(true);
                }
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(20, 200);
            } else {
                // The rows are deleted before code 30 is queued, so the finish page appears only
                // after the table is empty.
                HideNotification.getInstance(context).cancel();
                LitePal.deleteAll(NotifiInterModel.class);
                handler.sendEmptyMessageDelayed(30, 200);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds a fresh adapter over notifiList with a vertical LinearLayoutManager. It is called
     * from showNotifiList only when the list has items.
     */
    private void setupRecyclerView() {
        try {
            adapter = new NotifiAdapter(context, notifiList);
            rcvIncludeNotilist.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            rcvIncludeNotilist.setLayoutManager(manager);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The handler is set before loadNative and loadBanner are called, so adLoader holds it when
     * the loads start.
     */
    private void initAd() {
        adLoader = new AdManager(context, AdValues.PAGES.NOTIFI);
        adLoader.setHandler(handler);
        adLoader.loadNative(context, 2);
        adLoader.loadBanner(4);

    }

    /**
     * Without listener access, the lin_act_noti_moni prompt is shown and the title button is
     * hidden. The prompt's OK button leads to openNotificationSettings, and showNotifyPage
     * reverses both changes.
     */
    private void checkNotificationAccess() {
        if (AppUtils.isNotificationListenerEnabled(context)) {
            showNotifyPage();
        } else {
            linActNotiMoni.setVisibility(View.VISIBLE);
            titlebtn.setVisibility(View.GONE);
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(AppConstants.notificationSettingsAction);
        startActivity(intent);
    }

    /**
     * Returns early when no adapter exists. A tap on an item only checks whether its package is
     * still installed and shows mark_error if it is not; an installed package gets no response.
     */
    private void setItemClickListener() {
        if (adapter == null) {
            return;
        }
        adapter.setListener(new NotifiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                try {
                    // A position outside notifiList throws here and is logged by the catch.
                    String pname = notifiList.get(position).getPname();
                    if (!AppUtils.isAppInstalled(context, pname)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.mark_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Runs on the main thread for code 10. A null or empty list leaves every view as it is.
     * Otherwise the list views are shown, btn_notilist is enabled, the count label is set, and the
     * item listener is attached once the adapter exists.
     */
    private void showNotifiList() {
        try {
            if (notifiList != null && notifiList.size() > 0) {
                setupRecyclerView();
                llNotifiNono.setVisibility(View.GONE);
                llNotifiList.setVisibility(View.VISIBLE);
                btnNotilist.setVisibility(View.VISIBLE);
                btnNotilist.setClickable(true);
                btnNotilist.setBackgroundColor(getResources().getColor(R.color.blue_007BEF));
                tvIncludeNotilist.setText(getString(R.string.noti_clean_number, notifiList.size() + ""));
                setItemClickListener();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * @Method: showNotifyPage()
     * @Descr: 通知的界面
     */
    private void showNotifyPage() {
        // Reverses the no-access state set in checkNotificationAccess and shows the notification
        // layout.
        linActNotiMoni.setVisibility(View.GONE);
        titlebtn.setVisibility(View.VISIBLE);
        notifyLayout.setVisibility(View.VISIBLE);
        notifyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        llNotifiWhole.setBackgroundColor(getResources().getColor(R.color.blue_007BEF));
    }

    /**
     * Posted through handler, so the removeCallbacksAndMessages call in onDestroy cancels it if
     * the activity is destroyed within 1000 ms. The dialog gets auth type 30 and
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void delayedStartAuthDialog() {
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent authIntent = new Intent(
                        getApplicationContext(), SCAuthDialogActivity.class);
                authIntent.putExtra(AppConstants.IntentExtras.extraAuthType, 30);
                authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(authIntent);
            }
        }, 1000);
    }


    /**
     * @Method: loadNotifications()
     * @Descr: 在后台线程读取已拦截的通知
     */
    public void loadNotifications() {
        try {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    //获取已拦截的通知列表
                    notifiList = LitePal.findAll(NotifiInterModel.class);
                    // Posted after the assignment, so showNotifiList in handleMessage sees the
                    // loaded list.
                    handler.sendEmptyMessage(10);
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. Views are bound first, and context is set before loadNotifications,
        // checkNotificationAccess and initAd, all of which use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifi_list_interceptor);
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.notifi_monitor_title));
        titlebtn.setVisibility(View.VISIBLE);
        initViews(baseCleanFinishLayout);
        context = SCNotificationActivit.this;
        loadNotifications();
        checkNotificationAccess();
        initAd();
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message and runnable on handler. A
        // running cleanup loop, a queued finish page or a pending auth dialog therefore stops with
        // the activity.
        super.onDestroy();
        if (adLoader != null) {
            adLoader.release();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts MainActivity and finishes this one, then shows an interstitial. The key
        // event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityAndFinish(this, MainActivity.class);
            showInterstitialAd();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On return from the settings screen, shows the notification page if access is now on. This is
     * skipped once a cleanup has started through btn_notilist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (AppUtils.isNotificationListenerEnabled(context)) {
                if (!fromListButton) {
                    showNotifyPage();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Receives clicks from the four views wired in SCNotificationActivit_ViewBinding and tells
     * them apart by id.
     */
    @OnClick({R.id.titlebar_back, R.id.titlebar_btn, R.id.btn_notilist, R.id.btn_ok_act_noti_monitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.titlebar_btn:
                startActivity(new Intent(this, SCNotificationAppActivity.class));
                break;
            case R.id.btn_notilist:
                // A second tap would start a second cleanup chain.
                if (fromListButton) break;
                fromListButton = true;
                cleanNextBatch();
                break;
            case R.id.btn_ok_act_noti_monitor:
                // Settings open first; the auth dialog follows 1000 ms later through
                // delayedStartAuthDialog.
                openNotificationSettings();
                delayedStartAuthDialog();
                break;
        }
    }

    /**
     * Both ad helpers pass their arguments straight to inherited methods: showAdFrame to
     * loadNativeAd and showAdBanner to showNativeAd.
     */
    public void showAdFrame(AdManager adLoader, View drawFrameLay, LinearLayout bannerLayout) {
        loadNativeAd(adLoader, drawFrameLay, bannerLayout);
    }

    public void showAdBanner(AdManager adLoader, View drawFrameLay, LinearLayout contanierLayout) {
        showNativeAd(adLoader, drawFrameLay, contanierLayout);
    }

    // 每批清理的条数，列表较短时取三分之一
    private int getPageSize(int pagesize) {
        // Returns the given default unless the list holds 4 to 9 items, where it returns size / 3:
        // sizes 4 and 5 give 1, 6 to 8 give 2 and 9 gives 3. The result is never below 1, so the
        // divisions in cleanNextBatch and code 20 never divide by zero. Callers check notifiList
        // for null first, since its size is read here.
        int size = notifiList.size();
        if (size > 3 && size < 10) {
            pagesize = size / 3;
        }
        return pagesize;
    }
}

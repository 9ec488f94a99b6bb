/*
 * Lists stored intruder photos and lets the user delete them one at a time. loadPhotos queries the
 * LitePal rows of type IntruderCamera.TYPE_INTRUDER on a worker thread, drops rows whose file no
 * longer exists, and posts the rest as message 100 to uiHandler3. The handler copies them into
 * photoList and calls refreshEmptyState, which swaps the spinner for either the list or an empty
 * notice. Tapping a row opens the in-layout delete dialog and records the row in selectedIndex;
 * confirming removes the row from photoList, its database record and its file, then sends an empty
 * message 100 to redraw. onCreate also asks for the camera permission when it is missing and shows
 * a native ad.
 */
package com.zenrorix.supercleaner.applocker;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.adapter.PhotoAdapter;
import com.zenrorix.supercleaner.model.SdcardMediaModel;
import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SCAppLockerPhotoActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.locker_photo_ad_layout)
    LinearLayout lockerPhotoAdLayout;
    @BindView(R.id.locker_photo_ad_banner)
    LinearLayout lockerPhotoAdBanner;
    @BindView(R.id.locker_photo_recyclerView)
    RecyclerView lockerPhotoRecyclerView;
    @BindView(R.id.locker_photo_null)
    TextView lockerPhotoNull;
    @BindView(R.id.locker_photo_loading)
    ProgressBar lockerPhotoLoading;

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.locker_photo_del_dialog)
    LinearLayout lockerPhotoDelDialog;

    private PhotoAdapter photoAdapter;
    /**
     * The list the adapter reads; it changes only on the main thread, in the handler and in the
     * confirm-delete click.
     */
    private List<SdcardMediaModel> photoList = new ArrayList<SdcardMediaModel>();
    /**
     * The row chosen for deletion; it stays -1 until showDeleteDialog stores a position.
     */
    private int selectedIndex = -1;

    /**
     * A tap on a row only opens the confirmation; nothing is deleted until the confirm text is
     * clicked.
     */
    private PhotoAdapter.OnPhotoClickListener photoClickListener = new PhotoAdapter.OnPhotoClickListener() {
        @Override
        public void onPhotoClick(int position) {

            // 弹窗，并提示是否删除
            showDeleteDialog(position);

        }
    };

    /**
     * A no-argument Handler, so it runs on the looper of the thread that creates the activity, the
     * main thread.
     */
    private Handler uiHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case 100:
                        // A load hands its list over here, on the main thread; a delete sends none.
                        if (msg.obj != null) {
                            photoList.clear();
                            photoList.addAll((List<SdcardMediaModel>) msg.obj);
                        }
                        // Runs for both kinds of message 100, so after a delete it redraws from
                        // the already shortened photoList or shows the empty notice.
                        refreshEmptyState();
                        break;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    };

    /*-------------初始化view以及初始化数据操作逻辑方法等-------------*/

    private void initRecyclerView() {

        try {
            photoAdapter = new PhotoAdapter(this, photoList);
            lockerPhotoRecyclerView.setAdapter(photoAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            lockerPhotoRecyclerView.setLayoutManager(linearLayoutManager);

            // Row taps reach showDeleteDialog through this listener.
            photoAdapter.setOnPhotoClickListener(photoClickListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    private void loadPhotos() {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                // Built here and handed over whole: the list the adapter reads changes only on the
                // main thread.
                final List<SdcardMediaModel> photoList = new ArrayList<SdcardMediaModel>();
                try {
                    // photoList here is the worker's local list, which shadows the field, so this
                    // lock and clear touch only that new, empty list.
                    synchronized (photoList) {
                        photoList.clear();
                    }

                    // 从数据库加载

                    List<SdcardMediaModel> modelList = LitePal.where("type = ? ", String.valueOf(IntruderCamera.TYPE_INTRUDER)).find(SdcardMediaModel.class);

                    // Prunes before copying, so photos whose files are gone never reach the
                    // screen.
                    removeMissingFiles(modelList);

                    if (null != modelList && modelList.size() > 0) {
                        synchronized (photoList) {
                            photoList.addAll(modelList);

                        }
                    }

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                // 发送消息，刷新界面
                if (null != uiHandler3) {
                    uiHandler3.obtainMessage(100, photoList).sendToTarget();
                }

            }
        });

    }

    /*-------------通用方法以及内部类等-------------*/

    private boolean hasCameraPermission() {

        try {
            // Any failure during the check counts as no permission.
            boolean b1 = AppUtils.hasPermission(this, Manifest.permission.CAMERA);
            return b1;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return false;
    }

    private void refreshEmptyState() {
        try {
            // The spinner is hidden on every refresh; the first refresh is the answer to
            // loadPhotos.
            lockerPhotoLoading.setVisibility(View.GONE);
            // An empty list shows the notice text and hides the list; otherwise the list is shown
            // and the adapter redraws every row.
            if (null == photoList || photoList.size() <= 0) {
                lockerPhotoNull.setVisibility(View.VISIBLE);
                lockerPhotoRecyclerView.setVisibility(View.GONE);
            } else {
                lockerPhotoNull.setVisibility(View.GONE);
                lockerPhotoRecyclerView.setVisibility(View.VISIBLE);

                photoAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /*-------------生命周期方法-------------*/

    @Override
    protected void onAdWaitDone() {
        // Hooks overridden from BaseActivity: this one loads a native ad into the banner
        // container, and the next shows one in the ad layout.
        loadNativeAd(null, lockerPhotoAdBanner);
    }

    @Override
    protected void onAdRequested() {
        showNativeAd(null, lockerPhotoAdLayout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_photo_sclocker);

        ButterKnife.bind(this);

        titlebarTitle.setText(getString(R.string.txt_av_2));

        initRecyclerView();

        loadPhotos();

        if (!hasCameraPermission()) {
            // Request code 1; the permission is asked for only when the camera permission is
            // missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        showNativeAd(null, lockerPhotoAdLayout);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen, as the back arrow does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*-------------控件点击事件操作方法-------------*/

    @OnClick({R.id.titlebar_back, R.id.tv_sure, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_sure:
                try {
                    lockerPhotoDelDialog.setVisibility(View.GONE);

                    // Reads the chosen row before removing it, so the path is still at hand for
                    // deleting the file after the database record goes. If no row was chosen,
                    // selectedIndex is -1, get throws, and the catch logs it with nothing removed.
                    SdcardMediaModel model = photoList.get(selectedIndex);
                    String filePath = model.getPath();
                    // Removing from photoList first means the empty message 100 below redraws with
                    // one row fewer; with one photo left, the list becomes empty and the notice
                    // appears.
                    photoList.remove(selectedIndex);
                    model.delete();
                    new File(filePath).delete();
                    uiHandler3.sendEmptyMessage(100);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                break;
            case R.id.tv_cancel:
                lockerPhotoDelDialog.setVisibility(View.GONE);
                break;
        }
    }

    private void removeMissingFiles(List<SdcardMediaModel> modelList) {
        try {
            if (null != modelList && modelList.size() > 0) {
                // Walks from the end so that remove(i) only shifts entries already checked; a
                // record whose path no longer exists is also deleted from the database.
                for (int i = modelList.size() - 1; i >= 0; i--) {
                    SdcardMediaModel model = modelList.get(i);
                    String filePath = model.getPath();
                    File[] files = new File[]{new File(filePath)};
                    if (!files[0].exists()) {
                        modelList.remove(i);
                        model.delete();
                    }
                }

            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void showDeleteDialog(int position) {
        try {
            // Stored before the dialog shows, so the confirm click knows which row to delete.
            selectedIndex = position;
            lockerPhotoDelDialog.setVisibility(View.VISIBLE);
            SdcardMediaModel model = photoList.get(position);
            // Fills the dialog text with the photo's name through a format string resource.
            tvDialogContent.setText(getString(R.string.locker_photo_un, model.getName()));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

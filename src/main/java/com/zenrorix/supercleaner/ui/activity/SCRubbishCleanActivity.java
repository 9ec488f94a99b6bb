/*
 * Runs a junk-file screen in three stages: scan, pick and delete, with an optional interstitial ad
 * before scanning and before deleting. RubbishScanner reports per-category progress and finished
 * lists through scanCallback, which builds one RubbishType row per category for the RecyclerView
 * and maintains totalSize. EventBus path strings update the scanning label until every category
 * flag is set. Selection changes from the adapter arrive at checkListener, which keeps
 * selectedFiles, selectedSize and each RubbishType's count in step. Pressing the clean button
 * drains selectedFiles on a worker thread, and progress reaches the views through uiHandler6's
 * message codes.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrorix.supercleaner.MainActivity;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;
import com.zenrorix.supercleaner.adapter.RubbishTypeAdapter;
import com.zenrorix.supercleaner.adhelper.AdValues.PAGES;
import com.zenrorix.supercleaner.adhelper.AdManager2;
import com.zenrorix.supercleaner.callback.CleanListener;
import com.zenrorix.supercleaner.callback.ScanListener;
import com.zenrorix.supercleaner.scan.RubbishScanner;
import com.zenrorix.supercleaner.model.LabeledValue;
import com.zenrorix.supercleaner.model.RubbishFile;
import com.zenrorix.supercleaner.model.RubbishType;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.NumberUtils;
import com.zenrorix.supercleaner.utils.PrefUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;
import com.zenrorix.supercleaner.utils.AdShownChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the scan state, selection state and deletion for one visit to the screen. Its fields are
 * changed from scanner callbacks, adapter listeners and a worker thread.
 */
public class SCRubbishCleanActivity extends BaseActivity {

    /**
     * Holds one entry per finished category, appended in callback order. Code reads entries with
     * get(level), so the list index must equal the category level for levels 0 to 4.
     */
    private List<RubbishType> rubbishTypes = new ArrayList<>();
    /**
     * Obtained through RubbishScanner.getInstance. Its per-category size getters are the source
     * for the size fields below.
     */
    private RubbishScanner scanner;

    @BindView(R.id.titlebar_back)
    ImageView  titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView   titlebarTitle;
    @BindView(R.id.scanlottie)
    LottieAnimationView
               scanlottie;
    @BindView(R.id.rubbish_scan_num)
    TextView   rubbishScanNum;
    @BindView(R.id.rubbish_scan_unit)
    TextView   rubbishScanUnit;
    @BindView(R.id.rubbish_scan_path_text)
    TextView   rubbishScanPathText;
    @BindView(R.id.rubbish_scan_layout)
    FrameLayout
               rubbishScanLayout;
    @BindView(R.id.scan_finish_num)
    TextView   scanFinishNum;
    @BindView(R.id.scan_finish_unit)
    TextView   scanFinishUnit;
    @BindView(R.id.scan_finish_recycleView)
    RecyclerView
               scanFinishRecycleView;
    @BindView(R.id.scan_finish_btn)
    TextView   scanFinishBtn;
    @BindView(R.id.rubbish_scan_finish_layout)
    RelativeLayout rubbishScanFinishLayout;
    @BindView(R.id.cleanlottie)
    LottieAnimationView
               cleanlottie;
    @BindView(R.id.rubbish_cleaning_num)
    TextView   rubbishCleaningNum;
    @BindView(R.id.rubbish_cleaning_unit)
    TextView   rubbishCleaningUnit;
    @BindView(R.id.rubbish_cleaning_layout)
    LinearLayout rubbishCleaningLayout;
    @BindView(R.id.clean_finish_info)
    TextView   cleanFinishInfo;
    @BindView(R.id.clean_finish_layout)
    LinearLayout cleanFinishLayout;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.ad_scroll_view)
    ScrollView adScrollView;
    /**
     * Per-category file lists, each assigned when that level finishes in onFilesFound and null
     * until then.
     */
    private List<RubbishFile> apkFiles;
    private List<RubbishFile> videoFiles;
    private List<RubbishFile> bigFiles;
    private List<RubbishFile> logFiles;
    private List<RubbishFile> cacheFiles;
    private List<RubbishFile> otherFiles;
    /**
     * Last sizes read from the scanner by loadSizes. getCategoryDelta compares new progress values
     * against them.
     */
    private long apkSize;
    private long videoSize;
    private long logSize;
    private long bigFileSize;
    private long cacheSize;
    private long otherSize;
    /**
     * Running scanned total shown during and after the scan. onProgress adds deltas to it, and
     * sumSizes resets it to the sum of the recorded category sizes.
     */
    private long totalSize = 0;
    /**
     * Bytes currently picked for deletion. It is volatile because the delete worker lowers it
     * while the main thread reads it for display.
     */
    private volatile long selectedSize = 0;
    /**
     * Set when level 3 finishes. Like the scanned flags, it feeds allScansDone.
     */
    private boolean apkDone = false;
    private boolean logScanned;
    private boolean videoScanned;
    private boolean cacheScanned;
    private boolean otherScanned;
    private boolean apkScanned;
    /**
     * Set by the clean button, so that message 7030 after an ad continues to deletion instead of
     * scanning.
     */
    private boolean cleanRequested;
    /**
     * Files picked for deletion. The delete worker removes entries from its head while holding
     * this list's monitor.
     */
    private List<RubbishFile> selectedFiles = new ArrayList<>();
    private RubbishTypeAdapter typeAdapter;
    /**
     * Main-thread handler. Every case is wrapped, so a failing view update is logged rather than
     * thrown.
     */
    private Handler uiHandler6 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100://扫描Progress
                        setSizeText(rubbishScanNum, rubbishScanUnit);
                        break;
                    case 110://扫描结束
                        // When the scan finishes, this stops the scan animation, swaps to the
                        // result layout and shows the final totalSize.
                        scanlottie.cancelAnimation();
                        rubbishScanLayout.setVisibility(View.GONE);
                        rubbishScanFinishLayout.setVisibility(View.VISIBLE);
                        setSizeText(scanFinishNum, scanFinishUnit);
                        break;
                    case 120://删除进度
                        showCleaningSize();
                        break;
                    case 130:
                        showCleaningFinished();
                        break;
                    // 7030 arrives on this handler, which is the one passed to showInterstitial.
                    // It preloads the next interstitial and then resumes whichever step the ad
                    // stood in front of.
                    case 7030:
                        AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.JUNK,1,SCRubbishCleanActivity.this);
                        if(cleanRequested){
                            showCleaningLayout();
                            startDeleteTask();
                        }else{
                            startScanAnimation();
                            startScan();
                        }
                        break;
                }


            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

        }
    };
    private ScanListener scanCallback = new ScanListener() {

        // level selects the category: 0 apk, 1 video, 2 log, 3 big files, 4 cache, 5 other. A null
        // list still rebuilds the adapter and retries hiding the scan layout.
        @Override
        public void onFilesFound(int level, List<RubbishFile> rubbishes) {
            try {
                // Resets totalSize to the sum of the category sizes last read by loadSizes before
                // the new category is registered.
                sumSizes();
                if (rubbishes != null) {
                    switch (level) {
                        case 0:
                            apkFiles = rubbishes;
                            apkScanned = true;
                            rubbishTypes.add(new RubbishType("apk", apkFiles, getString(AppConstants.RUBBISH_TYPE_TITLES[level]), false, level));
                            // get(level) returns the entry just added only if levels 0 to 4 arrive
                            // in order, so that the list size equals the level before the add.
                            rubbishTypes.get(level).setTotalSize(scanner.getApkSize());
                            rubbishTypes.get(level).setMaxCount(apkFiles.size());
                            break;
                        case 1:
                            videoFiles = rubbishes;
                            videoScanned = true;
                            rubbishTypes.add(new RubbishType("video", videoFiles, getString(AppConstants.RUBBISH_TYPE_TITLES[level]), false, level));
                            rubbishTypes.get(level).setTotalSize(scanner.getVideoSize());
                            rubbishTypes.get(level).setMaxCount(videoFiles.size());
                            break;
                        case 2:
                            logFiles = rubbishes;
                            logScanned = true;
                            rubbishTypes.add(new RubbishType("log", logFiles, getString(AppConstants.RUBBISH_TYPE_TITLES[level]), false, level));
                            rubbishTypes.get(level).setTotalSize(scanner.getLogSize());
                            rubbishTypes.get(level).setMaxCount(logFiles.size());
                            break;
                        case 3:
                            bigFiles = rubbishes;
                            apkDone = true;
                            rubbishTypes.add(new RubbishType("bigfile", bigFiles, getString(AppConstants.RUBBISH_TYPE_TITLES[level]), false, level));
                            rubbishTypes.get(level).setTotalSize(scanner.getBigFileSize());
                            rubbishTypes.get(level).setMaxCount(bigFiles.size());

                            break;
                        case 4:
                            cacheFiles = rubbishes;
                            cacheScanned = true;
                            rubbishTypes.add(new RubbishType("cachefile", cacheFiles, getString(AppConstants.RUBBISH_TYPE_TITLES[level]), false, level));
                            rubbishTypes.get(level).setTotalSize(scanner.getCacheSize());
                            rubbishTypes.get(level).setMaxCount(cacheFiles.size());
                            break;
                        // Other files are stored and flagged but get no RubbishType row, so at
                        // most five rows reach the list.
                        case 5:
                            otherFiles = rubbishes;
                            otherScanned = true;
                    }
                }
                // A fresh adapter is built on every callback so the list shows all rows gathered
                // so far. Both of its listeners go to checkListener.
                typeAdapter = new RubbishTypeAdapter(rubbishTypes);
                typeAdapter.setChildListener(checkListener);
                typeAdapter.setGroupListener(checkListener);
                scanFinishRecycleView.setAdapter(typeAdapter);
                typeAdapter.notifyDataSetChanged();
                // Fades the scan layout only once all six flags are set; earlier calls do nothing.
                hideScanLayout();
                afterFilesFound();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        @Override
        public void onProgress(int progress, long curSize) {
            try {
                // Here progress carries the category level. For example, a recorded apkSize of
                // 1000 and a curSize of 1500 add 500 to totalSize, and then message 100 is posted
                // to redraw.
                totalSize += getCategoryDelta(progress, curSize);
                uiHandler6.sendEmptyMessage(100);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    };
    /**
     * Adapter listener that keeps file check flags, per-category counts, selectedFiles and
     * selectedSize together.
     */
    private CleanListener checkListener = new CleanListener() {
        @Override
        public void onFileProcessed(RubbishFile file, int newCount) {
            // isChecked reflects the state before the tap, so a checked file is being unchecked.
            // newCount is passed as the file's index within its category list.
            if (file.isChecked()) {
                setItemChecked(file.getLevel(), newCount, false);
                rubbishTypes.get(file.getLevel()).decrementCount();
                try {
                    if (selectedFiles == null) {
                        return;
                    }
                    selectedFiles.remove(file);
                    // Subtraction happens here without a membership check, while the add branch
                    // below only counts a file that is not already in the list.
                    selectedSize -= file.getSize();
                    rubbishTypes.get(file.getLevel()).setSelected(false);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            } else {
                setItemChecked(file.getLevel(), newCount, true);
                rubbishTypes.get(file.getLevel()).incrementCount();
                try {
                    if (selectedFiles == null) {
                        return;
                    }
                    // The contains check keeps a file from being counted twice when its whole
                    // category was already added.
                    if (!selectedFiles.contains(file)) {
                        selectedFiles.add(file);
                        selectedSize += file.getSize();
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
            // Both branches end here to show the new selectedSize and redraw the counts.
            refreshCleanButton();
            typeAdapter.notifyDataSetChanged();
        }

        // checked is the group's state before the tap: false selects the whole category, true
        // clears it.
        @Override
        public void onItemChecked(int level, boolean checked) {
            Log.i("fuck", "checked: " + level + ":" + checked);
            if (!checked) {
                rubbishTypes.get(level).setSelected(true);
                // Selecting a category sets its count to all of its files. addToSelected then adds
                // only files not yet selected, so selectedSize grows only by the sizes of newly
                // added files.
                rubbishTypes.get(level).setCount(rubbishTypes.get(level).getFiles().size());
                addToSelected(rubbishTypes.get(level).getFiles());
            } else {
                rubbishTypes.get(level).setSelected(false);
                // removeFromSelected drops the files without touching selectedSize, so the
                // category's total size is subtracted here instead.
                removeFromSelected(rubbishTypes.get(level).getFiles());
                rubbishTypes.get(level).setCount(0);
                selectedSize -= rubbishTypes.get(level).getTotalSize();
            }
            // Copies the group state onto each file, so later per-file taps see the right
            // isChecked.
            switch (level) {
                case 0:
                    setAllChecked(apkFiles, !checked);
                    break;
                case 1:
                    setAllChecked(videoFiles, !checked);
                    break;
                case 2:
                    setAllChecked(logFiles, !checked);
                    break;
                case 3:
                    setAllChecked(bigFiles, !checked);
                    break;
                case 4:
                    setAllChecked(cacheFiles, !checked);
                    break;
                case 5:
                    setAllChecked(otherFiles, !checked);
            }
            refreshCleanButton();
            typeAdapter.notifyDataSetChanged();
        }
    };

    //设置列表中所有文件的选中状态
    private void setAllChecked(List<RubbishFile> files, boolean checked) {
        // Throws on a null list. Callers pass a category list that its scan result has already
        // assigned.
        for (int i = 0; i < files.size(); i++) {
            files.get(i).setChecked(checked);
        }
    }

    //设置某类别中单个文件的选中状态
    private void setItemChecked(int level, int curIndex, boolean checked) {
        // curIndex must be a valid index in that category's list. An unknown level changes
        // nothing.
        switch (level) {
            case 0:
                apkFiles.get(curIndex).setChecked(checked);
                break;
            case 1:
                videoFiles.get(curIndex).setChecked(checked);
                break;
            case 2:
                logFiles.get(curIndex).setChecked(checked);
                break;
            case 3:
                bigFiles.get(curIndex).setChecked(checked);
                break;
            case 4:
                cacheFiles.get(curIndex).setChecked(checked);
                break;
            case 5:
                otherFiles.get(curIndex).setChecked(checked);
        }

    }

    //添加文件到选择框
    private void addToSelected(List<RubbishFile> files) {
        try {
            // Empty or null input leaves the selection and selectedSize unchanged.
            if (files == null || files.size() == 0) {
                return;
            }
            if (selectedFiles == null) {
                return;
            }
            for (int i = 0; i < files.size(); i++) {
                RubbishFile file = files.get(i);
                if (!selectedFiles.contains(file)) {
                    selectedFiles.add(file);
                    selectedSize += file.getSize();
                }
            }

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    //从选择框移除这个类别
    private void removeFromSelected(List<RubbishFile> files) {
        try {
            if (selectedFiles == null) {
                return;
            }
            if (files == null) {
                return;
            }
            // removeAll matches RubbishFile entries with equals. The caller adjusts selectedSize.
            selectedFiles.removeAll(files);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private void refreshCleanButton() {
        try {
            if (scanFinishBtn == null) {
                return;
            }
            // formatSize splits the byte count into a number and a unit label, which are appended
            // after the button caption.
            LabeledValue labeledValue = NumberUtils.formatSize(selectedSize, true);
            StringBuffer text = new StringBuffer(getString(R.string.scf_rubbish_clean_finished_content))
                    .append("  ")
                    .append(labeledValue.value)
                    .append(labeledValue.label);
            scanFinishBtn.setText(text);
            // The button stays disabled while nothing is selected, so deletion cannot start with
            // zero bytes picked.
            if (selectedSize <= 0) {
                scanFinishBtn.setEnabled(false);
            } else {
                scanFinishBtn.setEnabled(true);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);

        }

    }

    /**
     * Run from message 130 after the delete worker has drained the list.
     */
    private void showCleaningFinished() {
        try {
            rubbishCleaningLayout.setVisibility(View.GONE);
            cleanlottie.clearAnimation();
            showCleanFinishPage(cleanFinishLayout);

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Binds the views and sets up a vertical list, then either shows the entry ad or starts the
     * scan.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_rubbishclean);
        ButterKnife.bind(this);
        titlebarTitle.setText(R.string.scf_activity_title_4);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        scanFinishRecycleView.setLayoutManager(manager);
        startAdOrScan();
    }

    /**
     * Pairs with the registration done in onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key goes to MainActivity first, and super then handles the key as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if(typeAdapter != null){
                typeAdapter.onRestoreInstanceState(savedInstanceState);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    /**
     * Registers for path strings from the scanner while the screen is visible; onPause
     * unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Saves adapter state into the bundle only if a scan result has already created an adapter.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if(typeAdapter != null){
                typeAdapter.onSaveInstanceState(outState);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    /**
     * For the clean button, an interstitial that shows makes deletion wait for message 7030.
     * Otherwise the cleaning layout appears and deletion starts at once.
     */
    @OnClick({R.id.titlebar_back, R.id.scan_finish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                goBack();
                break;
            case R.id.scan_finish_btn:
                cleanRequested = true;
                if(AdManager2.getInstance(getApplicationContext()).showInterstitial(PAGES.JUNK,uiHandler6,SCRubbishCleanActivity.this)){
                    return;
                }
                ErrorLogger.log("SCRubbishCleanActivity ready for showCleaningLayout");
                showCleaningLayout();
                startDeleteTask();
                break;
        }
    }

    /**
     * Receives each scanned path on the main thread and shows it with the storage root replaced by
     * a caption and two spaces. Once all categories are done, it unsubscribes and ignores the
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFile(String filepath) {
        try {
            if (allScansDone()) {
                EventBus.getDefault().unregister(this);
                return;
            }
            if (rubbishScanPathText != null) {
                String filepathForAd = filepath.replace(AppConstants.ROOT_PATH, getString(R.string.scf_clean_finish) + "  ");
                rubbishScanPathText.setText(filepathForAd);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    private void afterFilesFound() {

    }

    /**
     * Refreshes the six recorded category sizes from the scanner. It fetches the instance itself
     * if startScan has not set it yet.
     */
    private void loadSizes() {
        try {
            if (scanner == null) {
                scanner = RubbishScanner.getInstance(this);
            }
            apkSize = scanner.getApkSize();
            videoSize = scanner.getVideoSize();
            logSize = scanner.getLogSize();
            bigFileSize = scanner.getBigFileSize();
            cacheSize = scanner.getCacheSize();
            otherSize = scanner.getOtherSize();

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }


    }

    /**
     * If the ad check allows it and an interstitial shows, the time is saved and the scan waits
     * for message 7030. Otherwise the ad is preloaded and scanning starts now.
     */
    private void startAdOrScan() {
        if(!AdShownChecker.shouldSkipAd(this, PAGES.JUNK)){
            if(AdManager2.getInstance(getApplicationContext()).showInterstitial(PAGES.JUNK,uiHandler6,SCRubbishCleanActivity.this)){
                PrefUtils.putLong(getApplicationContext(),AppConstants.JUNK_AD_SHOWN_TIME,System.currentTimeMillis());
                return;//如果广告展示了,就不走后面的逻辑
            }
        }
        AdManager2.getInstance(getApplicationContext()).preloadInterstitial(PAGES.JUNK,1,this);
        startScanAnimation();
        startScan();
    }

    private void sumSizes() {
        totalSize = apkSize + logSize + videoSize + bigFileSize + cacheSize + otherSize;
    }

    /**
     * Runs on ThreadUtils' pool. For each file it takes the head of selectedFiles under the list's
     * lock, deletes the file by path if it exists, lowers selectedSize and posts 120, pausing 100
     * ms per file.
     */
    private void startDeleteTask() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int delay = 0;
                    while (selectedFiles != null && selectedFiles.size() > 0) {
                        RubbishFile file = null;
                        synchronized (selectedFiles) {
                            file = selectedFiles.get(0);
                            selectedFiles.remove(0);
                        }
                        if (file != null) {
                            // getName supplies the path used to open the file. Only files that
                            // exist reduce selectedSize.
                            File f = new File(file.getName());
                            if (f.exists()) {
                                f.delete();
                                selectedSize -= file.getSize();
                            }
                        }
                        uiHandler6.sendEmptyMessage(120);
                        delay += 100;
                        Thread.sleep(100);
                    }
                    // The finish message waits the larger of delay and 2000 ms. For example, 5
                    // files give 500 ms, so 2000 is used, while 30 files give 3000 ms.
                    uiHandler6.sendEmptyMessageDelayed(130, delay > 2000 ? delay : 2000);

                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }


            }
        });
    }

    /**
     * Starts MainActivity and finishes this screen, then asks for an interstitial with no callback
     * handler.
     */
    private void goBack() {
        startActivityAndFinish(this, MainActivity.class);
        showInterstitialAd();
    }

    private void startScan() {
        scanner = RubbishScanner.getInstance(this);
        scanner.startScan(scanCallback);
    }


    //返回该类别当前大小相对上次记录的增量，并刷新记录的各类别大小
    private long getCategoryDelta(int progress, long curSize) {
        // Negative deltas are clamped to 0, so shrinking sizes never lower totalSize. loadSizes
        // runs after the difference is taken, so the next call compares against the newest values.
        // Unknown levels give 0.
        try {
            long toDel = 0;
            switch (progress) {
                case 0:
                    toDel = curSize - apkSize;
                    break;
                case 1:
                    toDel = curSize - videoSize;
                    break;
                case 2:
                    toDel = curSize - logSize;
                    break;
                case 3:
                    toDel = curSize - bigFileSize;
                    break;
                case 4:
                    toDel = curSize - cacheSize;
                    break;
                case 5:
                    toDel = curSize - otherSize;
                    break;
            }
            loadSizes();
            return toDel >= 0 ? toDel : 0;
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return 0;

    }

    /**
     * initViews receives the finish layout before the looping scan animation starts.
     */
    private void startScanAnimation() {
        try {
            initViews(cleanFinishLayout);
            scanlottie.setAnimation("junk_scan.json");
            scanlottie.loop(true);
            scanlottie.playAnimation();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * apkDone tracks level 3, and all six flags must be true.
     */
    private boolean allScansDone() {
        return apkScanned && apkDone && logScanned && videoScanned && otherScanned && cacheScanned;
    }

    /**
     * Shows the interstitial with a null handler, so no 7030 resume follows.
     */
    @Override
    protected void showInterstitialAd() {
        ErrorLogger.log("SCRubbishCleanActivity showIntersAd");
        AdManager2.getInstance(getApplicationContext()).showInterstitial(PAGES.JUNK,null,this);
    }

    /**
     * Shows the remaining selectedSize, which drops as the worker deletes files.
     */
    public void showCleaningSize() {
        try {
            LabeledValue labeledValue = NumberUtils.formatSize(selectedSize, true);
            if (rubbishCleaningNum != null) {
                rubbishCleaningNum.setText(String.valueOf(labeledValue.value));
            }
            if (rubbishCleaningUnit != null) {
                rubbishCleaningUnit.setText(String.valueOf(labeledValue.label));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }


    }

    /**
     * The finish text is built from selectedSize before deletion lowers it, so it states the
     * amount about to be freed.
     */
    public void showCleaningLayout() {
        try {
            rubbishCleaningLayout.setVisibility(View.VISIBLE);
            rubbishScanFinishLayout.setVisibility(View.GONE);
            cleanlottie.setAnimation("junk_clean.json");
            cleanlottie.loop(true);
            cleanlottie.playAnimation();
            if (cleanFinishInfo != null) {
                LabeledValue labeledValue = NumberUtils.formatSize(selectedSize, true);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(labeledValue.value).append(labeledValue.label);
                cleanFinishInfo.setText(String.format(getString(R.string.scf_rubbish_clean_finished_info), stringBuffer.toString()));
            }
            showCleaningSize();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Runs a 150 ms fade of the scan layout. When the fade ends it sends 110, which shows the
     * results with the final total.
     */
    public void hideScanLayout() {
        try {
            if (allScansDone()) {
                final AlphaAnimation animationHide = new AlphaAnimation(1.0f, 0.0f);
                animationHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            rubbishScanLayout.setVisibility(View.GONE);

                            if (uiHandler6 != null) {
                                uiHandler6.sendEmptyMessage(110);
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animationHide.setDuration(150);
                this.rubbishScanLayout.startAnimation(animationHide);

            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

    /**
     * Both scan progress and scan finish draw totalSize through this method.
     */
    private void setSizeText(TextView numText, TextView unitText) {
        try {
            LabeledValue labeledValue = NumberUtils.formatSize(totalSize, true);
            if (numText != null) {
                numText.setText(String.valueOf(labeledValue.value));
            }
            if (unitText != null) {
                unitText.setText(labeledValue.label);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

    }

}

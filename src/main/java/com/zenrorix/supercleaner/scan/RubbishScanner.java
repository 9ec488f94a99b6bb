/*
 * Walks external storage on a background thread, sorts each regular file into a category bucket,
 * and reports to one ScanListener through a Handler on the main looper. startScan zeroes the
 * running totals and marks a scan active. The worker then replaces the buckets and recurses from
 * the storage root down to depth 5. It records the scan time, then sorts and posts each bucket's
 * list. While a listener is set, each recorded file also posts a progress message, and the Handler
 * adds that file's size to its category total before calling the listener, so the totals are kept
 * on the main thread.
 */
package com.zenrorix.supercleaner.scan;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zenrorix.supercleaner.callback.ScanListener;
import com.zenrorix.supercleaner.model.RubbishFile;
import com.zenrorix.supercleaner.model.SdcardMediaModel;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.FileTypeUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Singleton that walks external storage, sorts files into buckets, and reports to a listener
 * through a main-thread Handler. Category keys are 0 media, 1 log, 2 apk, 3 cache, 4 thumbnail and
 * 5 other. The same keys are used in msg.arg1 and in addSize.
 * The listener and each file's level get typeIds[key] instead, the numbering of the junk screen:
 * 0 apk, 1 media, 2 log, 3 thumbnail, 4 cache and 5 other.
 */
public class RubbishScanner {
    /**
     * Context from the first getInstance call. Later calls do not replace it, and it is used to
     * store the last scan time.
     */
    private Context context;
    /**
     * Replaced on every startScan, even while a scan runs. The Handler reads this field when it
     * handles each message, so the newest caller receives the remaining messages of a scan already
     * under way.
     */
    private ScanListener listener;

    private static RubbishScanner instance;
    private static final Object lock = new Object();

    /**
     * Buckets hold the listed files as children, and each bucket's size is the category total.
     * resetFiles replaces all six on the worker thread at the start of each walk.
     */
    private RubbishFile mediaFiles = null;
    private RubbishFile cacheFiles = null;
    private RubbishFile apkFiles = null;
    private RubbishFile logFiles = null;
    private RubbishFile thumbnailFiles = null;
    private RubbishFile otherFiles = null;

    /**
     * Set true by resetCounters on the caller's thread and false by the worker once the walk ends.
     * While it is true, startScan only swaps the listener.
     */
    private boolean scanning;
    public static final int[] typeIds = {1, 2, 0, 4, 3, 5, 6};
    /**
     * Running totals in bytes, zeroed by resetCounters and raised only by addSize as the main
     * thread handles progress messages. The getters can therefore trail the walk until the queue
     * drains.
     */
    private long mediaSize = 0;
    private long cacheSize = 0;
    private long apkSize = 0;
    private long logSize = 0;
    private long thumbnailSize = 0;
    private long otherSize = 0;

    private RubbishScanner(Context context) {
        this.context = context;
    }

    public long getOtherSize() {
        return otherSize;
    }

    /**
     * The instance is created under the lock on first use, and the context passed in later calls
     * is ignored.
     */
    public static RubbishScanner getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new RubbishScanner(context);
            }
        }
        return instance;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public long getApkSize() {
        return apkSize;
    }

    public long getLogSize() {
        return logSize;
    }

    public long getThumbnailSize() {
        return thumbnailSize;
    }

    /**
     * Bound to the main looper, so both listener callbacks and addSize run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:    //某一类文件的列表
                {
                    int type = msg.arg1;
                    List<RubbishFile> result = (List<RubbishFile>) msg.obj;
                    // Converts the internal key to the junk-screen level: key 2 (apk) reaches the
                    // listener as 0.
                    listener.onFilesFound(typeIds[type], result);
                    break;
                }

                case 20:    //单个文件的进度
                {
                    int type = msg.arg1;
                    RubbishFile result = (RubbishFile) msg.obj;
                    // addSize returns the new running total for the category, so onProgress gets a
                    // cumulative value. Two 100-byte log files give 100, then 200, each with level
                    // 2.
                    listener.onProgress(typeIds[type], addSize(type, result));
                    break;
                }
            }
        }
    };

    public void startScan(ScanListener listener) {
        this.listener = listener;
        if (scanning)
            return;

        // Totals are zeroed before the worker starts, so progress from the new walk counts from
        // zero.
        resetCounters();

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // scanStorage catches its own exceptions, so scanning is cleared even after a
                // failed walk.
                scanStorage();
                scanning = false;
            }
        });
    }

    //发消息出来
    private void postEvent(String data) {
        EventBus.getDefault().post(data);
    }

    private void scanStorage() {
        try {
            // Fresh buckets, so the new walk does not add to the lists from the last scan.
            resetFiles();

            File root = Environment.getExternalStorageDirectory();
            if (root != null) {
                scanDirectory(root, 0);
            }

            // The stored time feeds ScanScheduler's one-hour idle check. It is written before the
            // lists are reported.
            AppUtils.setLastScanTime(context, System.currentTimeMillis());
            sortAndReport();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Lists are reported only after the full walk, in level order 0 to 5. Sorting uses RubbishFile's
     * natural ordering and happens before each list is handed to the main thread.
     */
    private void sortAndReport() {
        try {

            Collections.sort(apkFiles.getChildren());
            sendListMessage(2, apkFiles.getChildren());

            Collections.sort(mediaFiles.getChildren());
            sendListMessage(0, mediaFiles.getChildren());

            Collections.sort(logFiles.getChildren());
            sendListMessage(1, logFiles.getChildren());

            Collections.sort(thumbnailFiles.getChildren());
            sendListMessage(4, thumbnailFiles.getChildren());

            Collections.sort(cacheFiles.getChildren());
            sendListMessage(3, cacheFiles.getChildren());

            Collections.sort(otherFiles.getChildren());
            sendListMessage(5, otherFiles.getChildren());


        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private void addCache(File file, RubbishFile root) {
        RubbishFile f = createRubbishFile(file);
        // The bucket size grows even for a duplicate that is left out of the list, and the
        // progress message is sent either way.
        f.setLevel(typeIds[3]);

        if (!isDuplicate(f)) {
            cacheFiles.getChildren().add(f);
        }

        cacheFiles.setSize(cacheFiles.getSize() + f.getSize());
        sendItemMessage(f, 3);
    }

    private void addApk(File file, RubbishFile root) {
        RubbishFile f = createRubbishFile(file);
        if (!isDuplicate(f)) {
            apkFiles.getChildren().add(f);
        }
        apkFiles.setSize(apkFiles.getSize() + f.getSize());
        // The level is set after the add but before the message is queued, so the listener still
        // sees level 0.
        f.setLevel(typeIds[2]);
        sendItemMessage(f, 2);
    }

    private void addLog(File file, RubbishFile root) {
        RubbishFile f = createRubbishFile(file);
        f.setLevel(typeIds[1]);

        if (!isDuplicate(f)) {
            logFiles.getChildren().add(f);
        }
        logFiles.setSize(logFiles.getSize() + f.getSize());
        sendItemMessage(f, 1);
    }

    private void addThumbnail(File file, RubbishFile root) {
        try {
            RubbishFile f = createRubbishFile(file);
            f.setLevel(typeIds[4]);

            if (!isDuplicate(f)) {
                thumbnailFiles.getChildren().add(f);
            }

            thumbnailFiles.setSize(thumbnailFiles.getSize() + f.getSize());
            sendItemMessage(f, 4);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private void resetCounters() {
        scanning = true;
        mediaSize = 0;
        cacheSize = 0;
        apkSize = 0;
        logSize = 0;
        thumbnailSize = 0;
        otherSize = 0;
    }

    private void resetFiles() {
        mediaFiles = new RubbishFile();
        cacheFiles = new RubbishFile();
        apkFiles = new RubbishFile();
        logFiles = new RubbishFile();
        thumbnailFiles = new RubbishFile();
        otherFiles = new RubbishFile();
    }

    private void scanDirectory(File dir, int deep) {
        // Recursion only goes deeper while deep < 5, so the deep > 5 case is reached only by a
        // direct call. The root is depth 0.
        if (shouldSkip(dir, deep)) {
            return;
        }

        File[] files = dir.listFiles();
        if (files != null) {
            // Posts the current path on the event bus about ten times per directory, since
            // interval is ceil(len / 10). With 25 entries the interval is 3, giving posts at
            // entries 0, 3, … 24; with 5 entries every one is posted. An empty directory never
            // runs the loop, so its zero interval is never used as a divisor.
            long len = files.length;
            long block = 10;
            long interval = len / block;
            if (len % block != 0)
                interval += 1;

            long counter = 0;

            for (File file : files) {
                if (counter % interval == 0) {
                    postEvent(file.getPath());
                }
                counter += 1;

                if (file.isFile()) {
                    classifyFile(file);
                } else if (deep < 5) {
                    scanDirectory(file, deep + 1);
                }
            }
        }
    }

    /**
     * name holds the absolute path and path holds the bare file name. isDuplicate compares name,
     * and addMedia swaps the two back into SdcardMediaModel.
     */
    private RubbishFile createRubbishFile(File file) {
        RubbishFile f = new RubbishFile();
        f.setSize(file.length());
        f.setName(file.getAbsolutePath());
        f.setPath(file.getName());

        return f;
    }

    /**
     * Compares only against the apk bucket, by absolute path ignoring case. It reports no
     * duplicate if the lookup throws.
     */
    private boolean isDuplicate(RubbishFile f) {
        try {
            for (int index = 0; index < apkFiles.getChildren().size(); index += 1) {
                RubbishFile old = apkFiles.getChildren().get(index);
                if (old.getName().equalsIgnoreCase(f.getName()))
                    return true;
            }

            return false;

        } catch (Exception ex) {
            ErrorLogger.logError(ex);
            return false;
        }
    }

    private void classifyFile(File file) {
        try {

            // First match wins: media, then apk, then thumbnail (including names starting with
            // .thumbdata), then log, then cache. A file matching none is not recorded.
            if (FileTypeUtils.isMedia(file)) {
                addMedia(file, null);
            } else if (FileTypeUtils.isApk(file)) {
                addApk(file, null);
            } else if (FileTypeUtils.isThumbnail(file) || file.getName().startsWith(".thumbdata")) {
                addThumbnail(file, null);
            } else if (!FileTypeUtils.isThumbnail(file)) {
                if (FileTypeUtils.isLog(file)) {
                    addLog(file, null);
                } else if (FileTypeUtils.isCache(file)) {
                    addCache(file, null);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private void addMedia(File file, RubbishFile root) {
        try {
            RubbishFile f = createRubbishFile(file);
            f.setLevel(typeIds[0]);

            if (!isDuplicate(f)) {
                mediaFiles.getChildren().add(f);
            }

            mediaFiles.setSize(mediaFiles.getSize() + f.getSize());
            sendItemMessage(f, 0);

            // Each media file is also stored as a row with type 0, selected by its absolute path
            // through the path=? condition. A failure here is logged after the file has already
            // been reported.
            SdcardMediaModel sdcardMediaModel = new SdcardMediaModel();
            sdcardMediaModel.setName(f.getPath());
            sdcardMediaModel.setPath(f.getName());
            sdcardMediaModel.setType(0);
            sdcardMediaModel.saveOrUpdate("path=?", f.getName());

        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    private boolean shouldSkip(File dir, int deep) {
        // A null, missing or over-deep directory is skipped. An unreadable one passes this test
        // and then gets null from listFiles.
        return dir == null || !dir.exists() || deep > 5;
    }

    private void sendListMessage(int key, List<RubbishFile> result) {
        // Without a listener nothing is queued, so those files are also missing from the running
        // totals.
        if (listener != null) {
            android.os.Message msg = new android.os.Message();
            msg.what = 10;
            msg.arg1 = key;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    private void sendItemMessage(RubbishFile file, int type) {
        if (listener != null) {
            android.os.Message msg = new android.os.Message();
            msg.what = 20;
            msg.arg1 = type;
            msg.obj = file;
            handler.sendMessage(msg);
        }
    }

    private long addSize(int type, RubbishFile file) {
        try {
            // Keys outside 0 to 5 fall through and return 0. An exception, such as a null file, is
            // logged and also gives 0.
            switch (type) {
                case 0: {
                    mediaSize += file.getSize();
                    return mediaSize;
                }

                case 1: {
                    logSize += file.getSize();
                    return logSize;
                }
                case 2: {
                    apkSize += file.getSize();
                    return apkSize;
                }
                case 3: {
                    cacheSize += file.getSize();
                    return cacheSize;
                }
                case 4: {
                    thumbnailSize += file.getSize();
                    return thumbnailSize;
                }
                case 5: {
                    otherSize += file.getSize();
                    return otherSize;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }

        return 0;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    /** The junk screen's video list (level 1) is the media bucket, videos included. */
    public long getVideoSize() {
        return mediaSize;
    }

    /** The junk screen's big-file list (level 3) is the thumbnail bucket. */
    public long getBigFileSize() {
        return thumbnailSize;
    }
}

/*
 * Finds entries whose names contain a keyword among the direct children of the storage root and of
 * its DOWNLOAD folder. It can sum their sizes, or delete them on a background thread.
 * findMatchingFiles lists both directories without recursing and wraps each match in an
 * SdcardMediaModel with its path and size; a folder's size is the total of everything beneath it.
 * getMatchingSize runs the search on the caller's thread. deleteInBackground repeats the search on
 * a worker and removes each match, a folder along with all it holds.
 */
package com.zenrorix.supercleaner.scan;

import android.content.Context;
import android.text.TextUtils;

import com.zenrorix.supercleaner.model.SdcardMediaModel;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.StorageUtils;
import com.zenrorix.supercleaner.utils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdcardMediaCleaner {
    private Context context;
    private static final byte[] lock = new byte[0];
    private static SdcardMediaCleaner instance;

    public static SdcardMediaCleaner getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new SdcardMediaCleaner(context);
            }
        }

        return instance;
    }

    private SdcardMediaCleaner(Context context) {
        this.context = context;
    }

    //根据关键字去拿到对应文件的总大小
    public long getMatchingSize(String keyword) {
        // A null or empty keyword gives 0. Otherwise the result is the sum of the sizes of the
        // matching entries, a folder with all it holds.
        if (TextUtils.isEmpty(keyword))
            return 0;

        try {
            //从目录中找到匹配的文件
            List<SdcardMediaModel> mediaList = findMatchingFiles(keyword);
            // A search that finds nothing, or one that throws (which is logged), also gives 0.
            if (mediaList != null && mediaList.size() > 0) {
                long total = 0;
                for (int index = 0; index < mediaList.size(); index += 1) {
                    SdcardMediaModel model = mediaList.get(index);
                    total += model.getMediaSize();
                }

                return total;
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }

        return 0;
    }

    //根据关键字在后台删除相应的文件
    public void deleteInBackground(final String keyword) {
        // An empty keyword would match every name through contains, so it is rejected before any
        // work is queued.
        if (TextUtils.isEmpty(keyword))
            return;

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The search runs again on the worker, so entries created after an earlier
                // getMatchingSize call are included.
                deleteFilesMatching(keyword);
            }
        });
    }

    //删除名称包含关键字的文件
    private void deleteFilesMatching(String keyword) {
        try {
            //从目录中找到匹配的文件
            List<SdcardMediaModel> mediaList = findMatchingFiles(keyword);
            if (mediaList != null && mediaList.size() > 0) {
                for (int index = 0; index < mediaList.size(); index += 1) {
                    SdcardMediaModel model = mediaList.get(index);
                    deleteFile(model);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * The result of delete is ignored. A matching directory is removed with all it holds.
     */
    private void deleteFile(SdcardMediaModel model) {
        try {
            // The full path set in addFileModel.
            String path = model.getPath();
            File file = new File(path);

            if (file.exists()) {
                deleteAll(file);
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    //找到名称包含关键字的所有文件
    private List<SdcardMediaModel> findMatchingFiles(String keyword) {
        List<SdcardMediaModel> result = new ArrayList<SdcardMediaModel>();

        //从根上扫描
        final String storagePath = StorageUtils.getStoragePath();
        collectFromDirectory(keyword, result, storagePath);

        //从download下扫描
        final String keywordPath = new StringBuffer(StorageUtils.getStoragePath()).append(File.separator).append("DOWNLOAD").toString();
        collectFromDirectory(keyword, result, keywordPath);

        return result;
    }

    //从目录中得到名称包含关键字的files
    private void collectFromDirectory(String keyword, List<SdcardMediaModel> result, String path) {
        try {
            final File file = new File(path);
            final File[] files = file.listFiles();
            // Only direct children are checked, and names are matched case-sensitively with
            // contains.
            if (files != null && files.length > 0) {
                for (int index = 0; index < files.length; index += 1) {
                    File subFile = files[index];
                    if (!TextUtils.isEmpty(subFile.getName()) && subFile.getName().contains(keyword)) {
                        addFileModel(subFile, result);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    //加入list
    private void addFileModel(File subFile, List<SdcardMediaModel> result) {
        // A null file or list is ignored without logging.
        if (subFile == null)
            return;

        if (result == null)
            return;

        try {
            SdcardMediaModel model = new SdcardMediaModel();
            model.setPath(subFile.getPath());
            // sizeOf walks a matching folder's whole tree here, once for each match.
            model.setMediaSize(sizeOf(subFile));
            result.add(model);
            ErrorLogger.logDebug("File " + subFile.getPath() + " " + subFile.length());
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /** The length of a file, or the total of everything a folder holds. */
    private long sizeOf(File file) {
        // listFiles returns null for a plain file, and also for an unreadable folder, which then
        // counts as its own length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Deletes a file, or a folder after everything it holds. */
    private void deleteAll(File file) {
        // Children are removed first, since File.delete does not remove a non-empty directory. A
        // child that fails to delete leaves its parent in place, and the walk goes on.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}

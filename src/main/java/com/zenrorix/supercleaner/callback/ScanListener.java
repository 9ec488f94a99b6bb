/*
 * Receives found files grouped by an int type, and scan progress as a percent plus a size.
 */
package com.zenrorix.supercleaner.callback;

import com.zenrorix.supercleaner.model.RubbishFile;

import java.util.List;

/**
 * 扫描监听器接口
 */
public interface ScanListener {

    void onFilesFound(int type, List<RubbishFile> fileList);

    void onProgress(int percent, long size);
}

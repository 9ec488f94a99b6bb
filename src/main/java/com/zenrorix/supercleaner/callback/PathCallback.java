/*
 * Single-method callback that receives the selected file's path as a string.
 */
package com.zenrorix.supercleaner.callback;

/**
 * 选择文件后的回调
 */
public interface PathCallback {
    void onPathSelected(String path);
}

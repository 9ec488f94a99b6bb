package com.zenrorix.supercleaner.callback;

import com.zenrorix.supercleaner.model.RubbishFile;

/**
 * 清理监听器接口
 */
public interface CleanListener {

    /**
     * 某个文件处理完成
     */
    void onFileProcessed(RubbishFile rubbishFile, int freeSize);

    /**
     * 有项目被选中/取消了
     */
    void onItemChecked(int position, boolean isChecked);
}

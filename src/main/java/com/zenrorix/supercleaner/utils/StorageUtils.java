package com.zenrorix.supercleaner.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Paths and file reads on the device storage.
 */
public class StorageUtils {

    /**
     * The root of the shared external storage.
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The file's text without surrounding blanks, or null when it is missing or unreadable.
     */
    public static String readFileContent(String path) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return content.toString().trim();
    }
}

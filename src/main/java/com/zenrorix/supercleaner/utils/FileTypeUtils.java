package com.zenrorix.supercleaner.utils;

import java.io.File;
import java.util.Locale;

/**
 * Sorts files found on the storage into the junk categories by name and folder.
 */
public class FileTypeUtils {

    private static final String[] MEDIA_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp",
            ".mp4", ".3gp", ".mkv", ".avi", ".mov", ".wmv", ".flv", ".mp3", ".wav", ".aac", ".amr", ".ogg", ".flac", ".m4a"};
    private static final String[] CACHE_EXTENSIONS = {".tmp", ".temp", ".cache"};

    private static String name(File file) {
        return file.getName().toLowerCase(Locale.US);
    }

    private static boolean endsWithAny(String name, String[] extensions) {
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private static boolean parentNamed(File file, String... names) {
        File parent = file.getParentFile();
        if (parent == null) {
            return false;
        }
        String parentName = parent.getName().toLowerCase(Locale.US);
        for (String name : names) {
            if (parentName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pictures, videos and sound files.
     */
    public static boolean isMedia(File file) {
        return endsWithAny(name(file), MEDIA_EXTENSIONS);
    }

    public static boolean isApk(File file) {
        return name(file).endsWith(".apk");
    }

    /**
     * Files kept by galleries in a ".thumbnails" folder.
     */
    public static boolean isThumbnail(File file) {
        return parentNamed(file, ".thumbnails");
    }

    public static boolean isLog(File file) {
        return name(file).endsWith(".log") || parentNamed(file, "log", "logs");
    }

    /**
     * Temporary files, and files in a "cache" folder.
     */
    public static boolean isCache(File file) {
        return endsWithAny(name(file), CACHE_EXTENSIONS) || parentNamed(file, "cache", ".cache");
    }
}

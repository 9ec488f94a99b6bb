package com.zenrorix.supercleaner.utils;

import android.util.Log;

/**
 * Writes the app's messages and caught exceptions to the Android log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    /**
     * Logs a message at debug level.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs a message with the exception and its stack trace at error level.
     */
    public static void log(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /**
     * Logs an exception with its stack trace.
     */
    public static void log(Throwable e) {
        log(String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void logDebug(String message) {
        log(message);
    }

    public static void logInfo(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }
}

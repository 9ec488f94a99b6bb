package com.zenrorix.supercleaner.utils;

/**
 * Runs work off the main thread, on the pool of ThreadUtils.
 */
public class BackgroundTaskUtil {

    public static void execute(Runnable task) {
        ThreadUtils.execute(task);
    }
}

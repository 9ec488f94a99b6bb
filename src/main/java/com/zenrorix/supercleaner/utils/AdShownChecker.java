package com.zenrorix.supercleaner.utils;

import android.content.Context;

import com.zenrorix.supercleaner.adhelper.AdValues;
import com.zenrorix.supercleaner.config.AppConstants;

/**
 * Keeps a page's full-screen ad from showing again within a short while of the last one.
 */
public class AdShownChecker {

    private static final long MIN_INTERVAL = 3 * 60 * 1000L;

    /**
     * True when the page's ad was shown less than three minutes ago, by the time the page stored.
     * Only the junk page stores that time.
     */
    public static boolean shouldSkipAd(Context context, AdValues.PAGES page) {
        if (page != AdValues.PAGES.JUNK) {
            return false;
        }
        long shownTime = PrefUtils.getLong(context, AppConstants.JUNK_AD_SHOWN_TIME);
        return System.currentTimeMillis() - shownTime < MIN_INTERVAL;
    }
}

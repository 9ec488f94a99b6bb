package com.zenrorix.supercleaner.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Date and time texts in the user's locale and clock format.
 */
public class TimeUtils {

    /**
     * The date with year and the time of day of the given moment in milliseconds.
     */
    public static String formatTime(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
}

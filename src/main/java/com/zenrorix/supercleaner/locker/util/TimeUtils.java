package com.zenrorix.supercleaner.locker.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Texts of the lock screen's clock.
 */
public class TimeUtils {

    /** The time of day of the moment, in the user's 12- or 24-hour format, e.g. "14:05". */
    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}

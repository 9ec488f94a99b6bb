package com.zenrorix.supercleaner.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateUtils;

import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.model.LabeledValue;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Number formatting and random values, plus the small system actions the screens start (links,
 * feedback mail, usage-access settings, clipboard).
 */
public class NumberUtils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    private static final Random random = new Random();

    /**
     * Splits a byte count into a value and its unit (B, KB, MB, GB, TB), 1024 to a step. With
     * decimal the value keeps two decimals, otherwise it is a whole number.
     */
    public static LabeledValue formatSize(long bytes, boolean decimal) {
        float value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        LabeledValue result = new LabeledValue();
        result.value = decimal ? round(value, 2) : Math.round(value);
        result.label = SIZE_UNITS[unit];
        return result;
    }

    public static LabeledValue formatSize(long bytes) {
        return formatSize(bytes, true);
    }

    public static LabeledValue formatBytes(long bytes) {
        return formatSize(bytes, true);
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static float round(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float roundTo(float value, int decimals) {
        return round(value, decimals);
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static int randomBetween(int min, int max) {
        return randomInt(min, max);
    }

    /**
     * A random number from min (included) to max (excluded).
     */
    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /**
     * Pixels for the given dp on the device's screen.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The number of days a span covers, counting the day it started, e.g. "3 days".
     */
    public static String formatDuration(Context context, long millis) {
        int days = (int) (millis / DateUtils.DAY_IN_MILLIS) + 1;
        return context.getResources().getQuantityString(R.plurals.usage_days, days, days);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Lets the user write a feedback mail in a mail app, with the app's name and version as
     * subject.
     */
    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + AppUtils.getVersionName(context));
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Opens the usage-access settings, where the user grants what the app locker needs.
     */
    public static void requestAuth(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Empties the system clipboard when it still holds the given text.
     */
    public static void clearClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && String.valueOf(clip.getItemAt(0).getText()).equals(text)) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}

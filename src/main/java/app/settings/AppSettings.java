package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in their own SharedPreferences file: the lock screen's background image.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_SC_LOCKER_BACKGROUND = "sc_locker_background";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Path of the picked lock screen background, or def when none is stored. */
    public static String getScLockerBackground(Context context, String def) {
        return prefs(context).getString(KEY_SC_LOCKER_BACKGROUND, def);
    }

    /** Stores the picked image's path; null removes it, so the default background is used. */
    public static void setScLockerBackground(Context context, String path) {
        prefs(context).edit().putString(KEY_SC_LOCKER_BACKGROUND, path).apply();
    }
}

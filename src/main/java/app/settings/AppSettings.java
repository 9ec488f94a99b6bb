package app.settings;

import android.content.Context;

import com.zenrorix.supercleaner.utils.PrefUtils;

/**
 * App-wide settings: the lock screen's background image, kept with the app's other preferences.
 */
public class AppSettings {

    private static final String KEY_SC_LOCKER_BACKGROUND = "sc_locker_background";

    /** Path of the picked lock screen background, or def when none is stored. */
    public static String getScLockerBackground(Context context, String def) {
        return PrefUtils.getString(context, KEY_SC_LOCKER_BACKGROUND, def);
    }

    /** Stores the picked image's path; null removes it, so the default background is used. */
    public static void setScLockerBackground(Context context, String path) {
        PrefUtils.putString(context, KEY_SC_LOCKER_BACKGROUND, path);
    }
}

package com.zenrorix.supercleaner.config;

import android.os.Environment;
import android.provider.Settings;

import com.zenrorix.supercleaner.R;

/**
 * Intent extra keys, preference keys and fixed values shared by the screens. Where a value is
 * written under one name and read under another, the reader's name is defined as the writer's,
 * so both meet on one key.
 */
public class AppConstants {

    /** Temperature unit: pref key and values, as SCSetTempActivity stores them. */
    public static final String KEY_TEMP_UNIT = com.zenrorix.supercleaner.constants.AppConstants.PREF_NAME;
    public static final String TEMP_UNIT_CELSIUS = com.zenrorix.supercleaner.constants.AppConstants.KEY_TEMP_UNIT;
    public static final String TEMP_UNIT_FAHRENHEIT = com.zenrorix.supercleaner.constants.AppConstants.VALUE_FAHRENHEIT;
    public static final String TEMP_UNIT_KEY = KEY_TEMP_UNIT;
    public static final String TEMP_UNIT_DEFAULT = TEMP_UNIT_CELSIUS;
    public static final String KEY_TEMPERATURE_UNIT = KEY_TEMP_UNIT;
    public static final String DEFAULT_TEMPERATURE_UNIT = TEMP_UNIT_CELSIUS;
    public static final String TEMPERATURE_UNIT_FAHRENHEIT = TEMP_UNIT_FAHRENHEIT;

    /** Result extra of SCSetTempActivity: the label of the chosen unit. */
    public static final String TEMP_RESULT_EXTRA = com.zenrorix.supercleaner.constants.AppConstants.EXTRA_TEMP_UNIT;

    /** Switches of the settings screen. */
    public static final String APK_CLEAN_KEY = "apk_clean";
    public static final String UNINSTALL_KEY = "uninstall_clean";

    /** Times (ms) of the last clean or ad of each tool. */
    public static final String KEY_BOOST_CLEAN_TIME = "boost_clean_time";
    public static final String KEY_CPU_COOL_TIME = "cpu_cool_time";
    public static final String LAST_BATTERY_CLEAN_TIME = "battery_clean_time";
    public static final String JUNK_AD_SHOWN_TIME = "junk_ad_shown_time";

    /** Thermal files holding the temperature in millidegrees Celsius, tried in order. */
    public static final String[] CPU_TEMP_FILES = {
            "/sys/class/thermal/thermal_zone0/temp",
            "/sys/class/thermal/thermal_zone1/temp",
            "/sys/devices/virtual/thermal/thermal_zone0/temp",
            "/sys/class/hwmon/hwmon0/temp1_input"
    };

    /** Titles of the junk categories, by the level SCRubbishCleanActivity gets them under. */
    public static final int[] RUBBISH_TYPE_TITLES = {
            R.string.rubbish_type_apk,
            R.string.rubbish_type_media,
            R.string.rubbish_type_log,
            R.string.rubbish_type_thumbnail,
            R.string.rubbish_type_cache
    };

    /** Root of the scanned storage, cut from the path shown while scanning. */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();

    /** Opens the system list of notification listeners. */
    public static final String notificationSettingsAction = Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS;

    /** Intent extras. */
    public static final String EXTRA_NAVIGATION = "navigation";
    public static final String EXTRA_BOOKMARK_URL = "bookmark_url";
    public static final String EXTRA_SMS_NAME = "sms_name";
    public static final String EXTRA_SMS_CONTENT = "sms_content";
    public static final String EXTRA_SMS_PKG = "sms_pkg";
    public static final String EXTRA_PKG_NAME = "pkg_name";
    public static final String EXTRA_PACKAGE_NAME = EXTRA_PKG_NAME;
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_CLEAN_TYPE = "clean_type";
    public static final String EXTRA_APP_SIZE = "app_size";
    public static final String EXTRA_AD_SIZE = "ad_size";
    public static final String EXTRA_MEMORY_SIZE = "memory_size";

    /**
     * Extras of the permission dialog.
     */
    public static class IntentExtras {
        public static final String extraAuthType = "auth_type";
        public static final String DIALOG_TYPE = extraAuthType;
    }

    /**
     * Extras of the locker screens and the built-in charge item list.
     */
    public static class IntentKeys {
        public static final String EXTRA_TYPE = "type";
        /** Fallback charge items; their content is not part of the project, so it is empty. */
        public static final byte[][] encodedItems = new byte[0][];
    }

    /**
     * Preset package list used when no running packages were collected.
     */
    public static class DefaultPackages {
        /** Its content is not part of the project, so it is empty. */
        public static final byte[][] names = new byte[0][];
    }
}

package com.zenrorix.supercleaner.constants;

import com.zenrorix.supercleaner.R;

/**
 * Preference keys, extras and values of the temperature, package, traffic and scan screens.
 * Names read here but written through config.AppConstants are defined as the writer's.
 */
public class AppConstants {

    /** Pref key of the temperature unit. */
    public static final String PREF_NAME = "temperature_unit";
    /** Stored value for Celsius (SCSetTempActivity stores it under PREF_NAME). */
    public static final String KEY_TEMP_UNIT = "celsius";
    /** Stored value for Fahrenheit. */
    public static final String VALUE_FAHRENHEIT = "fahrenheit";
    /** Result extra: the label of the chosen unit. */
    public static final String EXTRA_TEMP_UNIT = "temp_unit";

    /** Package extras, as SCPkgAddActivity sends them. */
    public static final String EXTRA_PACKAGE_NAME = com.zenrorix.supercleaner.config.AppConstants.EXTRA_PKG_NAME;
    public static final String EXTRA_PERMISSIONS = com.zenrorix.supercleaner.config.AppConstants.EXTRA_PERMISSIONS;

    /** Permission names, by the indexes passed in EXTRA_PERMISSIONS. */
    public static final int[] PERMISSION_NAMES = {
            R.string.permission_name_calendar,
            R.string.permission_name_camera,
            R.string.permission_name_contacts,
            R.string.permission_name_location,
            R.string.permission_name_microphone,
            R.string.permission_name_phone,
            R.string.permission_name_sensors,
            R.string.permission_name_sms,
            R.string.permission_name_storage
    };

    /** Bundle keys of the traffic counters. */
    public static final String txBytesKey = "tx_bytes";
    public static final String rxBytesKey = "rx_bytes";

    /** Times (ms) of the last periodic checks. */
    public static final String LAST_HOURLY_CHECK = "last_hourly_check";
    public static final String LAST_FOUR_HOUR_CHECK = "last_four_hour_check";
    public static final String LAST_TWELVE_HOUR_CHECK = "last_twelve_hour_check";

    /**
     * Keys of the app locker.
     */
    public static class IntentKeys {
        /** Pref key of the lock pattern; empty until one is set. */
        public static final String passwordKey = "app_lock_password";
    }
}

package com.zenrorix.supercleaner.config.keys;

import com.zenrorix.supercleaner.config.AppConstants;

/**
 * Extras of the lock password screen.
 */
public class IntentKeys {
    /** Result extra: the password was set. */
    public static final String passwordSetKey = "password_set";
    /** Screen mode, as SCAppLockerHomeActivity sends it. */
    public static final String modeKey = AppConstants.IntentKeys.EXTRA_TYPE;
}

package com.zenrorix.supercleaner.adhelper;

/**
 * Screens that can request ads; AdFactory maps each one to its own array of unit ids.
 */
public enum AdValues$PAGES {
    HOME, ADVANCED, PERSONAL, JUNK, BOOST, BATTERY, CPU, NOTIFI, EXTRA_INS, EXTRA_UNINS, APPLOCK, BROWSER, CLIPBOARD, UNLOCK, APP_MANAGER, CHARGE, SETTING, SMS, NET, TEMP, SPLASH
}

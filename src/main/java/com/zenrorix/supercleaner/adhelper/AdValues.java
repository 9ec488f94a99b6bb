package com.zenrorix.supercleaner.adhelper;

/**
 * Values of the ad layer.
 */
public class AdValues {

    /**
     * Screens that can request ads; AdFactory maps each one to its own array of unit ids.
     */
    public enum PAGES {
        HOME, ADVANCED, PERSONAL, JUNK, BOOST, BATTERY, CPU, NOTIFI, EXTRA_INS, EXTRA_UNINS, APPLOCK, BROWSER, CLIPBOARD, UNLOCK, APP_MANAGER, CHARGE, SETTING, SMS, NET, TEMP, SPLASH
    }
}

/*
 * Two ad unit ids, held in a public array for the setting page.
 */
package com.zenrorix.supercleaner.adhelper;

public class SettingAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_T_1",
            "YOUR_PLACEMENT_ID_T_2"
    };
}

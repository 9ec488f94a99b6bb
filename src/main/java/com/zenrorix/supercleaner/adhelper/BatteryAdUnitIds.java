/*
 * Three ad unit ids, held in a public array for the battery page's ads.
 */
package com.zenrorix.supercleaner.adhelper;

public class BatteryAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_L_1",
            "YOUR_PLACEMENT_ID_L_2",
            "YOUR_PLACEMENT_ID_L_3"
    };
}

/*
 * Three ad unit ids, held in a public array for the unlock page's ads.
 */
package com.zenrorix.supercleaner.adhelper;

public class UnlockAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_P_1",
            "YOUR_PLACEMENT_ID_P_2",
            "YOUR_PLACEMENT_ID_P_3"
    };
}

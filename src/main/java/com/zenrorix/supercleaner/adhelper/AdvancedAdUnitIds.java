/*
 * Two ad unit ids, held in a public array for the advanced page's ads.
 */
package com.zenrorix.supercleaner.adhelper;

public class AdvancedAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_D2_1",
            "YOUR_PLACEMENT_ID_D2_2"
    };
}

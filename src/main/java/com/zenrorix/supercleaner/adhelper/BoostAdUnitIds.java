/*
 * Three ad unit ids, held in a public array for the boost page.
 */
package com.zenrorix.supercleaner.adhelper;

public class BoostAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_J_1",
            "YOUR_PLACEMENT_ID_J_2",
            "YOUR_PLACEMENT_ID_J_3"
    };
}

/*
 * Three ad unit ids, held in a public array for the net page.
 */
package com.zenrorix.supercleaner.adhelper;

public class NetAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_D_1",
            "YOUR_PLACEMENT_ID_D_2",
            "YOUR_PLACEMENT_ID_D_3"
    };
}

/*
 * Two ad unit ids, held in a public array for the temperature page.
 */
package com.zenrorix.supercleaner.adhelper;

public class TempAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_W_1",
            "YOUR_PLACEMENT_ID_W_2"
    };
}

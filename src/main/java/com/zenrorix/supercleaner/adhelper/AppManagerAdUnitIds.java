/*
 * Two ad unit ids, held in a public array for the app manager page.
 */
package com.zenrorix.supercleaner.adhelper;

public class AppManagerAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_S_1",
            "YOUR_PLACEMENT_ID_S_2"
    };
}

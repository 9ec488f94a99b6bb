/*
 * Two ad unit ids, held in a public array for the browser page.
 */
package com.zenrorix.supercleaner.adhelper;

public class BrowserAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_I_1",
            "YOUR_PLACEMENT_ID_I_2"
    };
}

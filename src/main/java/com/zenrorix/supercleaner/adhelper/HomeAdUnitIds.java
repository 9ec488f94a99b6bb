/*
 * Three ad unit ids, held in a public array for the home page.
 */
package com.zenrorix.supercleaner.adhelper;

public class HomeAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_G_1",
            "YOUR_PLACEMENT_ID_G_2",
            "YOUR_PLACEMENT_ID_G_3"
    };
}

/*
 * Three ad unit ids, held in a public array for the extra-uninstall page's ads.
 */
package com.zenrorix.supercleaner.adhelper;

public class ExtraUninsAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_O_1",
            "YOUR_PLACEMENT_ID_O_2",
            "YOUR_PLACEMENT_ID_O_3"
    };
}

/*
 * Two ad unit ids, held in a public array for the personal page.
 */
package com.zenrorix.supercleaner.adhelper;

public class PersonalAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_F_1",
            "YOUR_PLACEMENT_ID_F_2"
    };
}

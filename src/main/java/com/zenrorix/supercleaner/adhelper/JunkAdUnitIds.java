/*
 * Three ad unit ids, held in a public array for the junk page.
 */
package com.zenrorix.supercleaner.adhelper;

public class JunkAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_H_1",
            "YOUR_PLACEMENT_ID_H_2",
            "YOUR_PLACEMENT_ID_H_3"
    };
}

/*
 * Three ad unit ids, held in a public array for the charge page's ads.
 */
package com.zenrorix.supercleaner.adhelper;

public class ChargeAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_Q_1",
            "YOUR_PLACEMENT_ID_Q_2",
            "YOUR_PLACEMENT_ID_Q_3"
    };
}

/*
 * Three ad unit ids, held in a public array for the SMS page.
 */
package com.zenrorix.supercleaner.adhelper;

public class SmsAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_U_1",
            "YOUR_PLACEMENT_ID_U_2",
            "YOUR_PLACEMENT_ID_U_3"
    };
}

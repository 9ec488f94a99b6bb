/*
 * Eight ad unit ids for the app lock page: the first four entries are identical to each other, and
 * so are the last four.
 */
package com.zenrorix.supercleaner.adhelper;

public class AppLockAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_E_1",
            "YOUR_PLACEMENT_ID_E_1",
            "YOUR_PLACEMENT_ID_E_1",
            "YOUR_PLACEMENT_ID_E_1",
            "YOUR_PLACEMENT_ID_E_2",
            "YOUR_PLACEMENT_ID_E_2",
            "YOUR_PLACEMENT_ID_E_2",
            "YOUR_PLACEMENT_ID_E_2"
    };
}

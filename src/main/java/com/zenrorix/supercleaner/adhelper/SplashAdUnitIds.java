/*
 * One ad unit id, held in a public array for the splash ad.
 */
package com.zenrorix.supercleaner.adhelper;

public class SplashAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_V_1"
    };
}

/*
 * Three ad unit ids, held in a public array for the CPU page.
 */
package com.zenrorix.supercleaner.adhelper;

public class CpuAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_M_1",
            "YOUR_PLACEMENT_ID_M_2",
            "YOUR_PLACEMENT_ID_M_3"
    };
}

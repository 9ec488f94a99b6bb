/*
 * Five ad unit ids for the clipboard page; they are the same five strings that NotifiAdUnitIds
 * holds, in the same order.
 */
package com.zenrorix.supercleaner.adhelper;

public class ClipboardAdUnitIds {
    public static final String[] adUnitIds =  new String[]{
            "YOUR_PLACEMENT_ID_K_1",
            "YOUR_PLACEMENT_ID_K_2",
            "YOUR_PLACEMENT_ID_K_3",
            "YOUR_PLACEMENT_ID_K_4",
            "YOUR_PLACEMENT_ID_K_5"
    };
}

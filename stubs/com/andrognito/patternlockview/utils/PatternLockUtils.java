/* Stand-in for the PatternLockView library (not served by any registry): turns a drawn pattern into a string. */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * The pattern as the ids of its dots in order, one digit each (row * 3 + column, so "0124"
     * is top-left, top-middle, top-right, middle-middle). The view is the one it was drawn on.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getId());
        }
        return builder.toString();
    }
}

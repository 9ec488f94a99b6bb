package com.zenrorix.supercleaner.locker.util;

import android.content.Context;

import com.zenrorix.supercleaner.locker.CpuTempView;

/**
 * Converts density-independent sizes to pixels.
 */
public class DensityUtils {

    /** Pixels for the given dp on the context's display, rounded. */
    public static int dp2px(Context context, float dp) {
        return CpuTempView.dpToPx(context, dp);
    }
}
